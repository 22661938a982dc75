/*
 * Runs a flash-card review of phrases for one chapter, chosen by the intent extras. onCreate wires
 * the views, then initPhrase loads the phrase list and shows the first entry. Each button click
 * goes through smButtonClick, which uses iState to step from a phrase to its meaning and on to the
 * next phrase or the end screen. While a meaning is shown, the "next" button adds the phrase to
 * the database review list and the "remember" button deletes it.
 */
package tw.com.quameza.HighSchoolEnglish;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import tw.com.quameza.chunhan_util.Vocabulary;

public class PhraseReview extends Activity {
	// Main constant
	public static final int REVIEW_ALL = 1;
	public static final int REVIEW_ERR = 2;

	// UI component
	private TextView txtTranslate;
	private TextView txtVocabulary;
	private Button btnNextTrans;
	private Button btnRemember;
	@SuppressWarnings("unused")
	private ImageButton btnVoice;

	private String strTitle;
	private String strFile;
	private int revType;
	/**
	 * Besides the states 1 and 0, state 2 means the list is used up; any click in that state
	 * closes the activity.
	 */
	private int iState;

	private MyDbHelper db;
	private MyFileIO fileIO;
	/**
	 * Consumed from the front; each phrase is removed when shown, so each entry appears once per
	 * session.
	 */
	private List<String> listPhrase;
	private String strVocShow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voc_review);

		setupViewComponent();
		initPhrase();
	}

	private void setupViewComponent() {

		Bundle bundle = getIntent().getExtras();
		strTitle = bundle.getString("CHAPTER_NAME");
		strFile = bundle.getString("CHAPTER_FILE");
		revType = bundle.getInt("REVIEW_TYPE");

		setTitle("句型／片語複習 " + strTitle);

		txtVocabulary = (TextView) findViewById(R.id.txtVolcabulary);
		txtVocabulary.setTextColor(Color.RED);

		txtTranslate = (TextView) findViewById(R.id.txtTranslate);
		txtTranslate.setTextColor(Color.BLUE);

		btnNextTrans = (Button) findViewById(R.id.btnNextTrans);
		btnNextTrans.setOnClickListener(btnNextVocOnClick);

		btnRemember = (Button) findViewById(R.id.btnRemember);
		btnRemember.setOnClickListener(btnRememberOnClick);

		findViewById(R.id.speakButton).setVisibility(View.GONE);
	}

	private void initPhrase() {
		db = new MyDbHelper(this);
		fileIO = new MyFileIO(this);
		Log.d("English", "Review Type:" + revType + ", file:" + strFile);
		// REVIEW_ALL takes the lines tagged [片語] from the chapter file, split on commas;
		// REVIEW_ERR asks the database for the entries saved under this chapter file.
		switch (revType) {
		case REVIEW_ALL:
			listPhrase = fileIO.getChapterVoc(strFile, "[片語]", ",");
			break;
		case REVIEW_ERR:
			listPhrase = db.getVocReviewErr(strFile);
			break;
		}
		if (listPhrase.isEmpty()) {
			Log.d("English", "file not exist");
		}
		showNextPhrase();
	}

	private void showNextPhrase() {
		if (!listPhrase.isEmpty()) {
			strVocShow = listPhrase.remove(0);
			txtVocabulary.setText(strVocShow);
			txtTranslate.setText("");
			btnNextTrans.setText("字義");
			iState = 1;
		} else {
			txtVocabulary.setText("複習結束");
			txtTranslate.setText("");
			btnNextTrans.setText("回上一頁");
			iState = 2;
		}
		// Remember stays hidden until showTranslate reveals it, so in state 1 only the "next"
		// button can act.
		btnRemember.setVisibility(View.INVISIBLE);
	}

	private View.OnClickListener btnNextVocOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			smButtonClick(1);
		}
	};
	private View.OnClickListener btnRememberOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			smButtonClick(2);
		}
	};

	private void showTranslate() {
		// Index 1 of the translate result is the meaning; a null meaning shows 查無意思 instead.
		String strTranslate = Vocabulary.translate(strVocShow)[1];
		Log.d("English", strVocShow + " => " + strTranslate);
		if (strTranslate == null) {
			txtTranslate.setText("查無意思");
		} else {
			// Puts each bracketed part on its own line, e.g. "a[b]c[d]" becomes "a\n[b]c\n[d]".
			String strTrans = strTranslate.replace("[", "\n[");
			txtTranslate.setText(strTrans);
		}
		btnNextTrans.setText("不熟，下個單字");
		btnRemember.setVisibility(View.VISIBLE);
	}

	// State 1 shows the phrase, state 0 shows its translation; button 1 is "next", button 2 is "remember"
	private void smButtonClick(int btnID) {
		// In state 0 the label still holds the phrase from showNextPhrase, so this is the phrase
		// the buttons act on.
		String strVoc = (String) txtVocabulary.getText();
		switch (iState) {
		case 0:
			if (btnID == 1) {
				// Not yet known: saved for later review; remember removes it from the same list.
				db.addVocReview(strVoc, strFile);
				showNextPhrase();
			} else if (btnID == 2) {
				db.delVocReview(strVoc);
				showNextPhrase();
			} else {
				Log.d("English", "smButtonClick wrong button in state 0");
			}
			break;
		case 1:
			if (btnID == 1) {
				showTranslate();
				iState = 0;
			} else {
				Log.d("English", "smButtonClick wrong button in state 1");
			}
			break;
		default:
			// Reached in state 2, where the "next" button reads 回上一頁.
			finish();
		}
	}
}
