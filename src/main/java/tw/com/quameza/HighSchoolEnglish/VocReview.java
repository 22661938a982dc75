/*
 * Runs a flash-card review of single words for one chapter, with speech output and an optional
 * speech recognizer. onCreate builds the views, starts TextToSpeech, disables the speak button
 * when no recognizer activity exists, then loads the words tagged by FILE_TAG from the chapter
 * file and shows the first. smButtonClick uses iState to step from a word to its meaning; "next"
 * on a meaning puts the word back at the end of the queue and records it in the database, while
 * "remember" only moves on, so the session ends once every word has been marked remembered.
 */
package tw.com.quameza.HighSchoolEnglish;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tw.com.quameza.chunhan_util.Vocabulary;

public class VocReview extends Activity {
	// Main constant
	public static final int REVIEW_ALL = 1;
	public static final int REVIEW_ALL1 = 2;
	public static final int REVIEW_ALL2 = 3;
	public static final int REVIEW_ERR = 4;
	public static final int REVIEW_ERR_ALL = 5;

	/**
	 * Matches the recognizer's reply in onActivityResult to the request started here.
	 */
	private static final int REQUEST_CODE = 1234;

	// UI component
	private TextView txtTranslate;
	private TextView txtVocabulary;
	private Button btnNextTrans;
	private Button btnRemember;
	private ImageButton btnVoice;

	private String strTitle;
	private String strFile;
	private String strTag;
	private int revType;
	/**
	 * 1 means a word is shown, 0 means its meaning is shown, 2 means the queue is empty and a
	 * click closes the activity.
	 */
	private int iState;

	private MyFileIO fileIO;
	private MyDbHelper db;
	/**
	 * Queue of words still to learn: taken from the front, and words not yet known are appended to
	 * the back.
	 */
	private List<String> listVoc;
	private String strVocShow;

	private TextToSpeech ttsSpeech;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voc_review);
		db = new MyDbHelper(this);

		setupViewComponent();
		initTextToSpeech();
		initVoiceRecognization();
		initVocabulary();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void setupViewComponent() {

		Bundle bundle = getIntent().getExtras();
		strTitle = bundle.getString("CHAPTER_NAME");
		strFile = bundle.getString("CHAPTER_FILE");
		strTag = bundle.getString("FILE_TAG");

		setTitle("單字複習 " + strTitle);

		btnVoice = (ImageButton) findViewById(R.id.imgVoice2);
		btnVoice.setOnClickListener(btnVoiceOnClick);

		txtVocabulary = (TextView) findViewById(R.id.txtVolcabulary);
		txtVocabulary.setTextColor(Color.RED);

		txtTranslate = (TextView) findViewById(R.id.txtTranslate);
		txtTranslate.setTextColor(Color.BLUE);

		btnNextTrans = (Button) findViewById(R.id.btnNextTrans);
		btnNextTrans.setOnClickListener(btnNextVocOnClick);

		btnRemember = (Button) findViewById(R.id.btnRemember);
		btnRemember.setOnClickListener(btnRememberOnClick);
	}

	private void initVocabulary() {
		fileIO = new MyFileIO(this);
		listVoc = fileIO.getChapterVoc(strFile, strTag, ",");
		if (listVoc.isEmpty()) {
			Log.d("English", "file not exist");
		}
		showNextVoc();
	}

	private void initTextToSpeech() {
		ttsSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
			public void onInit(int status) {
				if (status != TextToSpeech.ERROR) {
					ttsSpeech.setLanguage(Locale.US);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		ttsSpeech.shutdown();
		super.onDestroy();
	}

	private void initVoiceRecognization() {
		// Check to see if a recognition activity is present
		Button speakButton = (Button) findViewById(R.id.speakButton);

		PackageManager pm = getPackageManager();
		// Looks for any activity that handles the speech recognition intent; with none, the speak
		// button is disabled and labeled.
		List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		if (activities.size() == 0) {
			speakButton.setEnabled(false);
			speakButton.setText("Recognizer not present");
		}

	}

	private void showNextVoc() {
		if (!listVoc.isEmpty()) {
			strVocShow = listVoc.remove(0);
			Log.d("English", "showNextVoc - " + strVocShow);

			txtVocabulary.setText(strVocShow);
			txtTranslate.setText("");
			btnNextTrans.setText("字義");
			iState = 1;
			// Each word is spoken as it appears; QUEUE_FLUSH cuts off whatever was still playing.
			ttsSpeech.speak(strVocShow, TextToSpeech.QUEUE_FLUSH, null);
			btnRemember.setVisibility(View.INVISIBLE);
		} else {
			txtVocabulary.setText("複習結束");
			txtTranslate.setText("");
			btnNextTrans.setText("回上一頁");
			iState = 2;
			btnRemember.setVisibility(View.INVISIBLE);
		}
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

	private View.OnClickListener btnVoiceOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			// Speaks the label text, which is the current word in states 0 and 1 and the end
			// message in state 2.
			ttsSpeech.speak((String) txtVocabulary.getText(), TextToSpeech.QUEUE_FLUSH, null);
		}
	};

	private void showTranslate() {
		// Index 1 of the translate result is the meaning; null shows 查無意思, and brackets start new
		// lines, e.g. "a[b]" becomes "a\n[b]".
		String strTranslate = Vocabulary.translate(strVocShow)[1];
		Log.d("English", strVocShow + " => " + strTranslate);
		if (strTranslate == null) {
			txtTranslate.setText("查無意思");
		} else {
			String strTrans = strTranslate.replace("[", "\n[");
			txtTranslate.setText(strTrans);
		}
		btnNextTrans.setText("不熟，下個單字");
		btnRemember.setVisibility(View.VISIBLE);
		ttsSpeech.speak((String) txtVocabulary.getText(), TextToSpeech.QUEUE_FLUSH, null);
	}

	// State 1 shows the word, state 0 its translation, state 2 the end of the review;
	// button 1 is "next", button 2 is "remember"
	private void smButtonClick(int btnID) {
		String strVoc = (String) txtVocabulary.getText();
		switch (iState) {
		case 1:
			if (btnID == 1) {
				showTranslate();
				iState = 0;
			} else {
				Log.d("English", "smButtonClick wrong button in state 1");
			}
			break;
		case 0:
			if (btnID == 1) {
				// not yet known: queue the word again
				listVoc.add(strVoc);
				db.addVocReview(strVoc, strFile);
				showNextVoc();
			} else if (btnID == 2) {
				// Remembered: the word is simply dropped, since it was already removed from the
				// queue when shown.
				showNextVoc();
			} else {
				Log.d("English", "smButtonClick wrong button in state 0");
			}
			break;
		default:
			finish();
		}
	}

	/**
	 * Takes a View like a click handler and only starts the recognizer.
	 */
	public void speakButtonClicked(View v) {
		startVoiceRecognitionActivity();
	}

	private void startVoiceRecognitionActivity() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.US.toString());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "語音辦試中...");
		// Asks the recognizer for at most three guesses in US English.
		intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
		startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			TextView tv = (TextView) findViewById(R.id.txtRecog);
			// Shows all guesses as the list's string form, e.g. "[apple, apples]"; other request
			// codes and cancelled results are ignored.
			tv.setText(matches.toString());
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

}
