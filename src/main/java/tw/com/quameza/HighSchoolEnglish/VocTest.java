/*
 * Runs a six-choice vocabulary quiz for one chapter. onCreate reads the intent extras, then builds
 * the question queue: from the chapter file when a tag is given, or from the stored missed
 * questions when the tag is null. It shuffles the queue and shows the first question. An option
 * click grades the answer against strAnswer, requeues and stores misses, and reveals the result
 * button, which then advances or closes the activity. iState gates the two listeners: 1 accepts an
 * option click, 2 lets the result button advance, and any other value makes it finish.
 */
package tw.com.quameza.HighSchoolEnglish;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import tw.com.quameza.chunhan_util.Vocabulary;

public class VocTest extends Activity {
	/**
	 * Choices per question; each queued row holds NUM_OPTION+1 entries: the test type, then six
	 * words, the first of which is the correct one.
	 */
	private static final int NUM_OPTION = 6;
	public static final int TEST_ENGLISH = 1;
	public static final int TEST_CHINESE = 2;
	/**
	 * Quiz phase: 1 waiting for an option, 2 answered, 3 finished.
	 */
	private int iState;

	private TextToSpeech ttsSpeech;
	
	private TextView txtQuestion;
	private TextView txtOptA;
	private TextView txtOptB;
	private TextView txtOptC;
	private TextView txtOptD;
	private TextView txtOptE;
	private TextView txtOptF;
	private Button btnOptA;
	private Button btnOptB;
	private Button btnOptC;
	private Button btnOptD;
	private Button btnOptE;
	private Button btnOptF;
	private Button btnResult;

	private MyFileIO fileIO;
	private MyDbHelper db;
	
	/**
	 * Pending questions in ask order; wrong answers are appended again at the tail, so the quiz
	 * ends only when every row has been answered correctly once.
	 */
	private List<String []> listVoc; 
	private String [] arrVocTest;
	private String strTag;
	private int testType;
	private String strTitle;
	private String strFile;
	private String strQuestion;
	/**
	 * Letter of the button whose option matches strQuestion, set in testNextVoc.
	 */
	private String strAnswer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		iState = 1;
		setContentView(R.layout.voc_test);
		setupViewComponent();
		db = new MyDbHelper(this);
		fileIO = new MyFileIO(this);
		// Initialisation is asynchronous; the US locale is set only when the engine reports no
		// error.
		ttsSpeech = new TextToSpeech(getApplicationContext(),
				new TextToSpeech.OnInitListener() {
	                public void onInit(int status) {
	                    if (status != TextToSpeech.ERROR)
	                    	ttsSpeech.setLanguage(Locale.US);
	                }
		});
		getTestVoc();
	}

	@Override
	protected void onDestroy() {
		// Releases the speech engine before the activity is torn down.
		ttsSpeech.shutdown();
		super.onDestroy();
	}

	private void setupViewComponent() {
		// A null FILE_TAG extra selects retest mode in getTestVoc.
		Bundle bundle = getIntent().getExtras();
		testType = bundle.getInt("TEST_TYPE");
		strTitle = bundle.getString("CHAPTER_NAME");
		strFile = bundle.getString("CHAPTER_FILE");
		strTag = bundle.getString("FILE_TAG");
		
		Log.d("English","TestType="+testType);
		setTitle("測驗:"+strTitle);

		txtQuestion = (TextView) findViewById(R.id.txtQuestion);
		txtQuestion.setTextColor(Color.BLUE);

		txtOptA = (TextView) findViewById(R.id.txtOptionA);
		txtOptB = (TextView) findViewById(R.id.txtOptionB);
		txtOptC = (TextView) findViewById(R.id.txtOptionC);
		txtOptD = (TextView) findViewById(R.id.txtOptionD);
		txtOptE = (TextView) findViewById(R.id.txtOptionE);
		txtOptF = (TextView) findViewById(R.id.txtOptionF);
		
		btnOptA = (Button) findViewById(R.id.btnOptionA);
		btnOptA.setOnClickListener(btnOptionOnClick);
		btnOptB = (Button) findViewById(R.id.btnOptionB);
		btnOptB.setOnClickListener(btnOptionOnClick);
		btnOptC = (Button) findViewById(R.id.btnOptionC);
		btnOptC.setOnClickListener(btnOptionOnClick);
		btnOptD = (Button) findViewById(R.id.btnOptionD);
		btnOptD.setOnClickListener(btnOptionOnClick);
		btnOptE = (Button) findViewById(R.id.btnOptionE);
		btnOptE.setOnClickListener(btnOptionOnClick);
		btnOptF = (Button) findViewById(R.id.btnOptionF);
		btnOptF.setOnClickListener(btnOptionOnClick);
		btnResult = (Button) findViewById(R.id.btnTestResult);
		btnResult.setOnClickListener(btnResultOnClick);
	}
	
	/**
	 * Builds one row per word, taking the five following words as distractors and wrapping to the
	 * start. With words w0..w3 and i=3, the row is [type, w3, w0, w1, w2, w3, w0], so a chapter
	 * shorter than six words repeats words, the answer among them.
	 */
	private void getVocFromFile(String strTag) {
	    List<String> list = fileIO.getChapterVoc(strFile, strTag, ",");
		if (list.isEmpty()) {
			Log.d("English", "file not exist");
			listVoc = new ArrayList<String[]>();
		} else {
		    String [] arr = list.toArray(new String[list.size()]);
			listVoc = new ArrayList<String[]>();
			for (int i=0; i<arr.length; i++) {
				String [] arrVoc = new String [NUM_OPTION+1];
				// The type is stored per row because testNextVoc reads it back from the row rather
				// than from the intent.
				arrVoc[0] = Integer.toString(testType);
				arrVoc[1] = arr[i];
				
				for (int j=2,k=i+1; j<NUM_OPTION+1; j++,k++) {
					if (k >= arr.length) k = 0;
					arrVoc[j] = arr[k];
				}
				listVoc.add(arrVoc);
			}
		}
	}

	private void getTestVoc() {
		// Without a tag, the stored missed questions are asked again.
		if (strTag == null) {
			listVoc = new ArrayList<String[]>();
			for (String[] arr : db.getVocTestErr(strFile))
				listVoc.add(Arrays.copyOf(arr, NUM_OPTION+1));
		} else
			getVocFromFile(strTag);
		Collections.shuffle(listVoc);
		testNextVoc();
	}

	private void testNextVoc() {
		if (!listVoc.isEmpty()) {
			// Takes the head of the queue; the row is kept in arrVocTest so a miss can be requeued
			// and stored.
			arrVocTest = listVoc.remove(0);
			testType = Integer.parseInt(arrVocTest[0]);
			strQuestion = arrVocTest[1];
			if (testType == TEST_ENGLISH) {
				txtQuestion.setText(strQuestion);
				ttsSpeech.speak(strQuestion, TextToSpeech.QUEUE_FLUSH, null);
			} else {
				// In Chinese mode the question shows element 1 of Vocabulary.translate's result,
				// and the options below stay as English words.
				String [] strTranslate = Vocabulary.translate(strQuestion); 
				txtQuestion.setText(strTranslate[1]);
			}
			
			// A LinkedList copy is needed because Arrays.asList is fixed-size and rejects remove;
			// dropping element 0 leaves the six words, which are then shuffled.
			List<String> listOpt = new LinkedList<String>(Arrays.asList(arrVocTest));
			listOpt.remove(0);
			Collections.shuffle(listOpt);
			String[] arrVoc = listOpt.toArray(new String[listOpt.size()]) ;
			
			for(int i=0; i<NUM_OPTION; i++) {
				String ans = "";
				String strOpt;
				// show translated option
				if (testType == TEST_ENGLISH) {
					String [] strTranslate = Vocabulary.translate(arrVoc[i]); 
					strOpt = strTranslate[1]; 
				} else {
					strOpt = arrVoc[i]; 
				}
				switch (i) {
				case 0:
					txtOptA.setText(strOpt);
					ans = "A";
					break;
				case 1:
					txtOptB.setText(strOpt);
					ans = "B";
					break;
				case 2:
					txtOptC.setText(strOpt);
					ans = "C";
					break;
				case 3:
					txtOptD.setText(strOpt);
					ans = "D";
					break;
				case 4:
					txtOptE.setText(strOpt);
					ans = "E";
					break;
				case 5:
					txtOptF.setText(strOpt);
					ans = "F";
					break;
				}
				// The answer word is always among the six, so strAnswer is always set; if it
				// appears twice, the later letter wins.
				if (strQuestion.equalsIgnoreCase(arrVoc[i])) {
					strAnswer = ans;
				}
			}
			
			iState = 1;
			// The result button stays hidden until an option is chosen.
			btnResult.setVisibility(View.INVISIBLE);
		} else {
			// test complete
			iState = 3;
			txtQuestion.setText("");
			txtOptA.setText("");
			txtOptB.setText("");
			txtOptC.setText("");
			txtOptD.setText("");
			txtOptE.setText("");
			txtOptF.setText("");
			btnOptA.setVisibility(View.INVISIBLE);
			btnOptB.setVisibility(View.INVISIBLE);
			btnOptC.setVisibility(View.INVISIBLE);
			btnOptD.setVisibility(View.INVISIBLE);
			btnOptE.setVisibility(View.INVISIBLE);
			btnOptF.setVisibility(View.INVISIBLE);
			btnResult.setText("單字測驗結束。回上一頁");
		}
	}

	private View.OnClickListener btnOptionOnClick =
			new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (iState == 1) {
				// The button's own label is the compared value, so a match needs a label equal to
				// the letter, ignoring case.
				String answer = (String) ((Button) v).getText();

				if (strAnswer.equalsIgnoreCase(answer)) {
					btnResult.setText("正確。 答案"+strAnswer+"，下一個單字");
					// In retest mode, a correct answer removes the word from the stored misses for
					// this file.
					if (strTag == null)
						db.delVocTest(arrVocTest[1], strFile);
				} else {
					btnResult.setText("錯誤。 答案"+strAnswer+"，下一個單字");
					// A wrong answer is requeued at the tail and also recorded in the database, in
					// both modes.
					listVoc.add(arrVocTest);
					db.addVocTest(arrVocTest, strFile);
				}
				btnResult.setVisibility(View.VISIBLE);
				// Further option clicks are ignored until the next question resets iState to 1.
				iState = 2;
			}
		}
	};
	
	private View.OnClickListener btnResultOnClick =
			new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (iState == 2) {
				// Any state other than 2 closes the activity.
				testNextVoc();
			} else {
				finish();
			}
		}
	};

}
