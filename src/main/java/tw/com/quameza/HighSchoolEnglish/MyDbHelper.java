/*
 * Manages a private SQLite file that stores the learner's error lists: words to review in
 * voc_review and missed test questions in voc_test, each row tagged with a source. The constructor
 * opens the file and creates both tables if they are missing, and every other method works through
 * that one myDB handle. Insert and delete methods log and swallow SQLiteException, then call
 * selectAll to dump the table to the log. The readers and the counter filter by source when it is
 * non-empty and otherwise cover every row.
 */
package tw.com.quameza.HighSchoolEnglish;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MyDbHelper {
	private static final String DB_FILE = "english.db";
	public static final String TBL_VOC_REVIEW = "voc_review";
	public static final String TBL_VOC_TEST = "voc_test";
	public static final String TBL_PHRASE_REVIEW = "phrase_review";
	
	
	private SQLiteDatabase myDB ;
		
	
	public MyDbHelper(Context context){
		try{
			// 開啟或建立資料庫
			myDB = context.openOrCreateDatabase(DB_FILE, Context.MODE_PRIVATE, null);
			// 建立資料表
			myDB.execSQL(
			        "CREATE TABLE IF NOT EXISTS " + TBL_VOC_REVIEW + " (name VARCHAR, source VARCHAR, UNIQUE(name) ON CONFLICT FAIL);");
			
			// There are eight option columns, but addVocTest fills only mode, optA–optF and
			// source, so optG and optH stay null. UNIQUE on optA permits one row per optA value.
			String strSQL = 
					"CREATE TABLE IF NOT EXISTS " + TBL_VOC_TEST + " " +
							"(mode VARCHAR, optA VARCHAR, optB VARCHAR, optC VARCHAR, optD VARCHAR, optE VARCHAR, optF VARCHAR, optG VARCHAR, optH VARCHAR," + 
							" source VARCHAR, UNIQUE(optA) ON CONFLICT FAIL);";
			myDB.execSQL(strSQL);
    	}catch(SQLiteException ex){
    		Log.d("English",ex.toString());
    	}		
	}

	
	public void addVocReview(String strVoc,String source){
    	try{
    		String strSQL = "INSERT INTO " + TBL_VOC_REVIEW + " (name,source) VALUES (?,?);";
            Log.d("English",strSQL);
        	myDB.execSQL(strSQL, new Object[]{strVoc, source});
    	}catch(SQLiteException ex){
    		Log.d("English",ex.toString());
    	}
		selectAll(TBL_VOC_REVIEW);
	}
	
	/**
	 * Deletes the word under every source, because only name is matched.
	 */
	public void delVocReview(String strVoc){
    	try{
    		String strSQL = "DELETE FROM " + TBL_VOC_REVIEW + " WHERE name=?;";
            Log.d("English",strSQL);
        	myDB.execSQL(strSQL, new Object[]{strVoc});
    	}catch(SQLiteException ex){
    		Log.d("English",ex.toString());
    	}
		selectAll(TBL_VOC_REVIEW);
	}
	
	/**
	 * String.valueOf turns a null argument into the text "null", which is then looked up as a
	 * literal name.
	 */
	public boolean VocReviewExist(String strVoc){
		boolean hasData = false;
		String strSQL = "SELECT * FROM " + TBL_VOC_REVIEW + " WHERE name=?;";
    	Cursor c = myDB.rawQuery(strSQL, new String[]{String.valueOf(strVoc)});
    	hasData = c.getCount() > 0;
    	c.close();
    	
    	return hasData;
	}
	
	/**
	 * tbl is pasted into the SQL as a table name, so callers pass one of the TBL_ constants. A
	 * null or empty source counts every row in that table, and any other value counts only its
	 * matching rows.
	 */
	public int getCountVocErr(String tbl,String source){
		Cursor c;
		if ( source != null && source.length()>0){
			String strSQL = "SELECT * FROM " + tbl + " WHERE source=?;";
			c = myDB.rawQuery(strSQL, new String[]{source});
    		Log.d("English",strSQL);
		}else{
			c = myDB.rawQuery("SELECT * FROM " + tbl + ";", null);
		}
		int loop = (c==null?0:c.getCount());
		if (c != null) c.close();
		return loop;   		 
	}
	
	/**
	 * Collects column 0 (name) of each matching row in cursor order, and returns an empty list
	 * when nothing matches.
	 */
	public List<String> getVocReviewErr(String source){
    	
    	Cursor c;
    	if ( source != null && source.length()>0){
    		String strSQL = "SELECT * FROM " + TBL_VOC_REVIEW + " WHERE source=?;";
    		c = myDB.rawQuery(strSQL, new String[]{source});
    		Log.d("English",strSQL);
    	}else{
    		c = myDB.rawQuery("SELECT * FROM " + TBL_VOC_REVIEW + ";", null);
    	}
		int loop = (c==null?0:c.getCount());
		List<String> list = new ArrayList<String>();
		if ( loop > 0 ){
    		c.moveToFirst();
    		do{
    			list.add(c.getString(0)); 			
    		}while (c.moveToNext());
    	}
		if (c != null) c.close();
		return list;
    	
	}
	
	/**
	 * arr must hold at least seven elements: arr[0] goes to mode and arr[1]..arr[6] to optA..optF.
	 * A shorter array throws ArrayIndexOutOfBoundsException, which this SQLiteException handler
	 * does not catch.
	 */
	public void addVocTest(String[] arr,String source){
    	try{
    		String strSQL = "INSERT INTO " + TBL_VOC_TEST + 
    				" (mode,optA,optB,optC,optD,optE,optF,source) " +
    				"VALUES "+
    				"(?,?,?,?,?,?,?,?);";
            Log.d("English",strSQL);
        	myDB.execSQL(strSQL, new Object[]{arr[0], arr[1], arr[2], arr[3],
        			arr[4], arr[5], arr[6], source});
    	}catch(SQLiteException ex){
    		Log.d("English",ex.toString());
    	}
		selectAll(TBL_VOC_TEST);		
	}
	
	public void delVocTest(String strVoc,String source){
    	try{
    		String strSQL;
    		Object[] args;
    		// When source is given, only that source's row is removed; otherwise every row with
    		// this optA goes, whatever its source.
    		if ( source != null && source.length()>0){
    				strSQL = "DELETE FROM " + TBL_VOC_TEST + " WHERE optA=? AND source=?;";
    				args = new Object[]{strVoc, source};
    		}else{
    				strSQL = "DELETE FROM " + TBL_VOC_TEST + " WHERE optA=?;";
    				args = new Object[]{strVoc};
    		}
            Log.d("English",strSQL);
        	myDB.execSQL(strSQL, args);
    	}catch(SQLiteException ex){
    		Log.d("English",ex.toString());
    	}
		selectAll(TBL_VOC_TEST);		
	}
	
	public List<String[]> getVocTestErr(String source){
    	
    	Cursor c;
    	if ( source != null && source.length()>0){
    		Log.d("English","getVocTestErr::1");
    		c = myDB.rawQuery("SELECT * FROM " + TBL_VOC_TEST + " WHERE source=?;", new String[]{source});
    	}else{
    		Log.d("English","getVocTestErr::2");
    		c = myDB.rawQuery("SELECT * FROM " + TBL_VOC_TEST + ";", null);
    	}
		int loop = (c==null?0:c.getCount());
		List<String[]> list = new ArrayList<String[]>();
		
		if ( loop > 0 ){
			Log.d("English","getVocTestErr::count=" + loop);
    		c.moveToFirst();
    		do{
    			// Copies the first nine columns in table order: index 0 is mode and 1–8 are
    			// optA–optH. The source column at index 9 is left out.
    			String[] arr = new String[9];
    			for (int i=0;i<9;i++)
    				arr[i] = c.getString(i);
    			Log.d("English","err:"+arr[1]+","+arr[2]+","+arr[3]+","+arr[4]+","+arr[5]+","+arr[6]+","+arr[7]+","+arr[8]);
    			list.add(arr); 			
    		}while (c.moveToNext());
    	}
		if (c != null) c.close();
		return list;
    	
	}
	
	/**
	 * Logs the first two columns of each row as "c0/c1," pairs, which for voc_test means mode and
	 * optA. Any failure, including a bad table name, is only logged.
	 */
	public void selectAll(String strTable){
		try{
			String strSQL = "SELECT * FROM " + strTable;
			Log.d("English",strSQL);
			Cursor c = myDB.rawQuery(strSQL, null);
			
			if (c!=null && c.getCount() > 0){
				String strAll = "";
				c.moveToFirst();
				//將指標移至第一筆資料
				do{
					strAll = strAll + c.getString(0) + "/" + c.getString(1) + ","; 	
				}while (c.moveToNext());
				Log.d("English","selectAll: " + strAll);
			}
			c.close();
		}catch(Exception e){
			Log.d("English",e.toString());
		}
		
	}
	
}
