/*
 * Builds the home screen as an ExpandableListView of Volume groups holding Chapter entries, after
 * checking authorization through MyAuth. createData fills listVol with keys counted up from 0 in
 * this order: an optional group for the review and test error counts from MyDbHelper, a fixed exam
 * group, one group per volume found through MyFileIO tag lookups, and a fixed teacher group.
 * onActivityResult reruns createData so the counts refresh after a child screen returns.
 */
package tw.com.quameza.HighSchoolEnglish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.widget.ExpandableListView;

public class MainActivity extends Activity {
	  private MyDbHelper db;
	  private MyFileIO fileIO;
	  SparseArray<Volume> listVol = new SparseArray<Volume>();
	  
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  // Without authorization it opens AuthActivity and returns before the layout, db and list
		  // are set up, so db stays null here.
		  boolean bAuth = MyAuth.checkAuth(this);		  
		  if(!bAuth) {
			  Intent it = new Intent();
			  it.setClass(this, AuthActivity.class);
			  startActivity(it);
			  return;
		  }
		  setContentView(R.layout.activity_main);
		  db = new MyDbHelper(this);
		  createData();
	  }
	  
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        Log.d("English", "onActivityResult");
			createData();
	    }    
	  
	  public void createData() {
		  int iGroup = 0;
		  // Clearing first and restarting iGroup at 0 lets repeated calls rebuild the groups
		  // without duplicates, with keys 0, 1, 2 in display order.
		  listVol.clear();
		  int countReview = db.getCountVocErr("voc_review", null);
		  int countTest = db.getCountVocErr("voc_test", null);
		  if(countReview > 0 || countTest > 0) {		  
			  Volume volume = new Volume("錯誤/不熟 單字複習"); 
			  if(countReview > 0) {
				  Chapter chapterReview = new Chapter("不熟單字複習(" + countReview + ")", null);
				  volume.children.add(chapterReview);
			  }
			  if(countTest > 0) {
				  Chapter chapterTest = new Chapter("測驗錯誤單字複習("+ countTest + ")", null);
				  volume.children.add(chapterTest);
			  }
			  listVol.append(iGroup++, volume);
		  }
		  Volume volume = new Volume("月考英雄/英雌榜");
		  Chapter chapter = new Chapter("第一次月考", "teacher/exam1.txt");
		  volume.children.add(chapter);
		  listVol.append(iGroup++, volume);
		  fileIO = new MyFileIO(this);
		  String strLabel = "三民";
		  // There are three levels of tag lookups: the label yields volume names, each volume name
		  // yields chapter tags, and each chapter tag must yield exactly a name and a path.
		  String arrVolume[] = fileIO.readLineTag(strLabel);
		  for(int j = 0; j < arrVolume.length; j++) {
			  String arrChapter[] = fileIO.readLineTag(arrVolume[j]);
			  if(arrChapter == null || arrChapter.length <= 0)
				  continue;
			  volume = new Volume(arrVolume[j]);
			  for(int i = 0; i < arrChapter.length; i++) {				  
				  String arrName[] = fileIO.readLineTag(arrChapter[i]);
				  // Malformed chapter entries are skipped, but a volume with a non-empty chapter
				  // list is still added even if every one of its entries was skipped.
				  if(arrName == null || arrName.length != 2)
					  continue;
				  if(arrName[0] == null || arrName[1] == null)
					  continue;
				  Log.d("English", "Add Child:" + arrName[0]);
				  chapter = new Chapter(arrName[0], arrName[1]);
				  volume.children.add(chapter);
			  }
			  Log.d("English", "Add Group " + iGroup + ":" + arrVolume[j]);
			  listVol.append(iGroup++, volume);
		  }
		  volume = new Volume("老師介紹");
		  chapter = new Chapter("王大明 老師", "teacher/wang.txt");
		  volume.children.add(chapter);
		  chapter = new Chapter("林小華 老師", "teacher/lin.txt");
		  volume.children.add(chapter);
		  listVol.append(iGroup++, volume);		  
		  ExpandableListView listView = (ExpandableListView) findViewById(R.id.listView);
		  // Create our list adapter.
		  MyExpandableListAdapter adapter = new MyExpandableListAdapter(this, listVol);
		  listView.setAdapter(adapter);
	  }
}
