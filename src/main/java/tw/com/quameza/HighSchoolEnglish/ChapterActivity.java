/*
 * Shows one chapter's study menu and launches the matching review, test or reading screen.
 * setupViewComponent reads the chapter name and base path from the starting intent and derives the
 * vocabulary and text file names. It then fills the list from getChapterList, which counts tagged
 * entries through MyFileIO and voc_review rows through MyDbHelper. A click is dispatched by the
 * label prefix of the tapped row, which picks the target activity and its extras. When that
 * activity returns, the list is rebuilt so the counts are current.
 */
package tw.com.quameza.HighSchoolEnglish;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ChapterActivity extends ListActivity {
	/**
	 * Each label is both the start of a row's text and the prefix the click listener matches, so
	 * editing one changes both what is shown and which branch handles it.
	 */
	public static String strReviewWhole = "單字複習";
	public static String strReviewWhole1 = "單字複習1";
	public static String strReviewWhole2 = "單字複習2";
	public static String strReviewPhrase = "片語複習";
	public static String strReviewError = "單字複習－不熟";
	public static String strTestEWhole = "單字英選中測驗";
	public static String strTestEWhole1 = "單字英選中測驗1";
	public static String strTestEWhole2 = "單字英選中測驗2";
	public static String strTestPhrase = "片語英選中測驗";
	public static String strTestCWhole = "單字中選英測驗";
	public static String strTestCWhole1 = "單字中選英測驗1";
	public static String strTestCWhole2 = "單字中選英測驗2";
	public static String strTestError = "單字測驗－錯誤題目";
	public static String strClassText = "課文閱讀";
	private MyDbHelper db;
	private String strTitle;
	private String strFile;
	private String strFileVoc;
	private String strFileText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chapter);
		db = new MyDbHelper(this);
		setupViewComponent();
	}
	
	private void setupViewComponent() {
		// The starting intent must carry CHAPTER_NAME and CHAPTER_DIR extras; getExtras returns
		// null when there are none.
		Bundle bundle = this.getIntent().getExtras();			
		strTitle = bundle.getString("CHAPTER_NAME");	
		strFile = bundle.getString("CHAPTER_DIR");
		// For a CHAPTER_DIR of "ch1" this gives "ch1_voc.txt" and "ch1_text.txt".
		strFileVoc = strFile + "_voc" + ".txt";
		strFileText = strFile + "_text" + ".txt";
		Log.d("English", strTitle + "," + strFile);
		this.setTitle(strTitle);
		ArrayAdapter<String> arrAdapter = getChapterList();
		this.setListAdapter(arrAdapter);
		ListView listReview = getListView();
		listReview.setTextFilterEnabled(true);
		listReview.setOnItemClickListener(listReviewOnItemClkLis);
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list is rebuilt whatever the request or result code, so counts changed by a review
        // or test show on return.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("English", "onActivityResult");
		ArrayAdapter<String> arrAdapter = getChapterList();
		this.setListAdapter(arrAdapter);    
    }    	

    OnItemClickListener listReviewOnItemClkLis = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// Rows come from simple_list_item_1, whose views are TextViews, so the cast yields the
			// full row text including the count suffix.
			String strAction  = (((TextView) v).getText()).toString();
			Log.d("English", "click => " + strAction);
			Intent it = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("CHAPTER_NAME", strTitle);

			// Order matters because some labels are prefixes of others: strReviewError and
			// strReviewWhole1 both start with strReviewWhole, so a row like strReviewWhole1 + "
			// (5)" would land in the plain branch if that were tested first.
			if(strAction.startsWith(strReviewError)) {
				bundle.putString("CHAPTER_FILE", strFileVoc);
				bundle.putInt("REVIEW_TYPE", PhraseReview.REVIEW_ERR);
				it.setClass(ChapterActivity.this, PhraseReview.class);
			}
			else if(strAction.startsWith(strReviewWhole1)) {
				Log.d("English", "Found" + strReviewWhole1);
				bundle.putString("CHAPTER_FILE", strFileVoc);
				bundle.putString("FILE_TAG", "[單字1]");	
				it.setClass(ChapterActivity.this, VocReview.class);							
			}
			else if(strAction.startsWith(strReviewWhole2)) {
				Log.d("English", "Found" + strReviewWhole2);
				bundle.putString("CHAPTER_FILE", strFileVoc);
				bundle.putString("FILE_TAG", "[單字2]");	
				it.setClass(ChapterActivity.this, VocReview.class);							
			}
			else if(strAction.startsWith(strReviewWhole)) {
				Log.d("English", "Found" + strReviewWhole);
				bundle.putString("CHAPTER_FILE", strFileVoc);
				bundle.putString("FILE_TAG", "[單字]");	
				it.setClass(ChapterActivity.this, VocReview.class);							
			}
			else if(strAction.startsWith(strReviewPhrase)) {
				Log.d("English", "Found" + strReviewPhrase);				
				bundle.putString("CHAPTER_FILE", strFileVoc);
				bundle.putString("FILE_TAG", "[片語]");
				it.setClass(ChapterActivity.this, VocReview.class);
				Log.d("English", "Line 1");								
			}
			else if(strAction.startsWith(strTestEWhole1)) {
				bundle.putString("CHAPTER_FILE", strFileVoc);
				bundle.putString("FILE_TAG", "[單字1]");
				// TEST_ENGLISH marks the 英選中 tests and TEST_CHINESE the 中選英 tests; FILE_TAG uses the
				// same tags that getChapterList counts.
				bundle.putInt("TEST_TYPE", VocTest.TEST_ENGLISH);
				it.setClass(ChapterActivity.this, VocTest.class);									
				Log.d("English", "Line 2");								
			}
			else if(strAction.startsWith(strTestEWhole2)) {
				bundle.putString("CHAPTER_FILE", strFileVoc);
				bundle.putString("FILE_TAG", "[單字2]");
				bundle.putInt("TEST_TYPE", VocTest.TEST_ENGLISH);
				it.setClass(ChapterActivity.this, VocTest.class);									
				Log.d("English", "Line 3");								
			}
			else if(strAction.startsWith(strTestEWhole)) {
				bundle.putString("CHAPTER_FILE", strFileVoc);
				bundle.putString("FILE_TAG", "[單字]");
				bundle.putInt("TEST_TYPE", VocTest.TEST_ENGLISH);
				it.setClass(ChapterActivity.this, VocTest.class);									
				Log.d("English", "Line 4");								
			}
			else if(strAction.startsWith(strTestPhrase)) {
				bundle.putString("CHAPTER_FILE", strFileVoc);
				bundle.putString("FILE_TAG","[片語]");
				bundle.putInt("TEST_TYPE", VocTest.TEST_ENGLISH);
				it.setClass(ChapterActivity.this, VocTest.class);									
				Log.d("English", "Line 5");								
			}
			else if(strAction.startsWith(strTestCWhole1)) {
				bundle.putString("CHAPTER_FILE", strFileVoc);
				bundle.putString("FILE_TAG","[單字1]");
				bundle.putInt("TEST_TYPE", VocTest.TEST_CHINESE);
				it.setClass(ChapterActivity.this, VocTest.class);									
			}
			else if(strAction.startsWith(strTestCWhole2)) {
				bundle.putString("FILE_TAG","[單字2]");
				bundle.putInt("TEST_TYPE", VocTest.TEST_CHINESE);
				bundle.putString("CHAPTER_FILE", strFileVoc);
				it.setClass(ChapterActivity.this, VocTest.class);									
			}
			else if(strAction.startsWith(strTestCWhole)) {
				bundle.putString("CHAPTER_FILE", strFileVoc);
				bundle.putString("FILE_TAG", "[單字]");
				bundle.putInt("TEST_TYPE", VocTest.TEST_CHINESE);
				it.setClass(ChapterActivity.this, VocTest.class);									
			} else if(strAction.startsWith(strClassText)) {
				bundle.putString("CHAPTER_FILE", strFileText);
				it.setClass(ChapterActivity.this, TextRead.class);									
			} else {
				// A row that matches no label starts nothing.
				Log.d("English", "Found none");							
				return;
			}			
			it.putExtras(bundle);						
			// Request code 1 is not checked in onActivityResult; any return refreshes the list.
			startActivityForResult(it,1);				
		}
	};
	private ArrayAdapter<String> getChapterList() {	
		ArrayList<String> listChapter = new  ArrayList<String>();
		// The tag counts from MyFileIO decide which rows appear: a count of 0 hides a row, and a
		// count of 12 for [單字] gives strReviewWhole + " (12)".
		int countVoc = MyFileIO.getCount(this, strFileVoc, "[單字]");
		if(countVoc > 0){
			listChapter.add(strReviewWhole + " (" + countVoc + ")");
		}
		int countVoc1 = MyFileIO.getCount(this, strFileVoc, "[單字1]");
		if(countVoc1 > 0){
			listChapter.add(strReviewWhole1 + " (" + countVoc1 + ")");
		}		
		int countVoc2 = MyFileIO.getCount(this, strFileVoc, "[單字2]");
		if(countVoc2 > 0){
			listChapter.add(strReviewWhole2 + " (" + countVoc2 + ")");
		}		
		int countPhrase = MyFileIO.getCount(this, strFileVoc, "[片語]");
		if(countPhrase > 0){
			listChapter.add(strReviewPhrase + " (" + countPhrase + ")");
		}
		// Counts the voc_review rows for this chapter, keyed by the chapter file that the reviews
		// store.
		int countErr = db.getCountVocErr("voc_review", strFileVoc);
		if(countErr > 0){
			listChapter.add(strReviewError + "(" + countErr + ")");
		}
		// Test rows reuse the review counts, so each test row appears exactly when its review row
		// does. Phrases get only strTestPhrase, with no Chinese-choice counterpart. The error
		// label has no space before its count.
		if(countVoc > 0)
			listChapter.add(strTestEWhole + " (" + countVoc + ")");
		if(countVoc1 > 0)
			listChapter.add(strTestEWhole1 + " (" + countVoc1 + ")");
		if(countVoc2 > 0)
			listChapter.add(strTestEWhole2 + " (" + countVoc2 + ")");
		if(countPhrase > 0)
			listChapter.add(strTestPhrase + " (" + countPhrase + ")");
		if(countVoc > 0)
			listChapter.add(strTestCWhole + " (" + countVoc + ")");
		if(countVoc1 > 0)
			listChapter.add(strTestCWhole1 + " (" + countVoc1 + ")");
		if(countVoc2 > 0)
			listChapter.add(strTestCWhole2 + " (" + countVoc2 + ")");		
		// The reading row is always added, so the list is never empty even when every count is 0.
		listChapter.add(strClassText);
		ArrayAdapter<String> arrAdapter = 
				new ArrayAdapter<String> (this, android.R.layout.simple_list_item_1, listChapter);
		return arrAdapter;		
	}
}
