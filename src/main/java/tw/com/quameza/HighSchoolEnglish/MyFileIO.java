/*
 * Reads UTF-8 text assets line by line and pulls out the lines that begin with a given tag.
 * readLineTag takes the first book_list.txt line that starts with a tag and splits its content on
 * '|'. getChapterVoc and the static getChapterVocS gather trimmed, non-blank items from every
 * tagged line, and getVocCount and getCount count those items. Every reader logs and swallows
 * exceptions, returning null or whatever it gathered before the failure.
 */
package tw.com.quameza.HighSchoolEnglish;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MyFileIO {
	Context context;
	private final String FILE_BOOK_LIST = "book_list.txt";
	
	public static final String TAG_VOC = "[單字]";
	public static final String TAG_PHRASE = "[片語]";
	public static final String TAG_VOC1 = "[單字1]";
	public static final String TAG_VOC2 = "[單字2]";
	
	public static final String APPEND_TEXT = "_text";
	public static final String APPEND_PHRASE = "_phrase";
	public static final String APPEND_VOC = "_voc";
	
	public MyFileIO(Context ctext){
		context = ctext;
	}
		
	/**
	 * Returns null when the asset cannot be read or no line starts with strTag.
	 */
	public String[] readLineTag(String strTag) {
		String[] ss = null;
		try {
			InputStream in = context.getAssets().open(FILE_BOOK_LIST);
			BufferedReader br = new BufferedReader(new InputStreamReader(
					in, "utf-8"));
			String line;
			// Stops at the first line that starts with the tag, so any later matching lines are
			// ignored.
			do{
				line = br.readLine();
				if (line==null) break;
			}while ( !line.startsWith(strTag) );
			if (line!=null){
				String regex = "^\\s*"+strTag+"\\s*[:]";
				line = line.replaceAll(regex, "").trim();
				// Every '|' and the spaces around it become one split point, so "a | b|c" yields
				// the three items a, b and c.
				line = line.replaceAll("\\s*[|]\\s*", "@@");
				Log.d("English", "=>"+line);
				ss = line.split("@@");
			}
			br.close();
				
		} catch (Exception e) {
			Log.d("English",e.toString());
		}
		return ss;
	}
	
	/**
	 * strDelim is a regular expression for String.split, and items from all matching lines are
	 * appended in file order. For example, with tag T and delimiter ",", the line "Tapple, ,pear"
	 * gives [apple, pear], because blank pieces are dropped and the rest are trimmed.
	 */
	public List<String> getChapterVoc(String strFile,String strTag,String strDelim){
		List<String> myList = new ArrayList<String>();
		try {
			Log.d("English","open File:"+ strFile + ",tag:" + strTag);
			InputStream in = context.getAssets().open(strFile);
			BufferedReader br = new BufferedReader(new InputStreamReader(
					in, "utf-8"));
			String line;
			while( (line = br.readLine()) != null ){
				if (line.startsWith(strTag)){
					// The tag is removed by length only, so any text right after it stays part of
					// the first item.
					line = line.substring(strTag.length());
					String[] arrStr = line.split(strDelim);
					for (String s:arrStr){
						if ( s.trim().length()>0 ){
							myList.add(s.trim());
						}
					}
				}	
			}
			br.close();

		} catch (Exception e) {
			Log.d("English",e.toString());
		}
		return myList;
	}


	
	/**
	 * Returns the whole asset with each line ended by "\n", or null if reading failed.
	 */
	public String getStringFromFile(String filename,String strTag,String strDelim){
		String s = null;
		InputStream in;
		try {
			in = context.getAssets().open(filename);
			BufferedReader br = new BufferedReader(new InputStreamReader(
					in, "utf-8"));
			
			StringBuilder sb = new StringBuilder();
			String line;
			while( (line = br.readLine()) != null ){
				sb.append(line).append("\n");
			}
			br.close();
			s = sb.toString();
		} catch (Exception e) {
			Log.d("English",e.toString());
		}
		
		return s;
	
	}

	/**
	 * Does the same as getChapterVoc but needs no instance, because the Context is a parameter; it
	 * also logs each matched line.
	 */
	public static List<String> getChapterVocS(Context ctext,String strFile,String strTag,String strDelim){
		List<String> myList = new ArrayList<String>();
		try {
			Log.d("English","open File:"+ strFile + ",tag:" + strTag);
			InputStream in = ctext.getAssets().open(strFile);
			BufferedReader br = new BufferedReader(new InputStreamReader(
					in, "utf-8"));
			String line;
			while( (line = br.readLine()) != null ){
				if (line.startsWith(strTag)){
					line = line.substring(strTag.length());
					String[] arrStr = line.split(strDelim);
					Log.d("English","getChapterVoc:" + line);
					for (String s:arrStr){
						if ( s.trim().length()>0 ){
							myList.add(s.trim());
						}
					}
				}	
			}
			br.close();

		} catch (Exception e) {
			Log.d("English",e.toString());
		}
		return myList;
	}
	
	/**
	 * Counts the comma-separated items on every line tagged TAG_VOC.
	 */
	public static int getVocCount(Context ctext,String strFile){
		
		List<String> listVoc = getChapterVocS(ctext,strFile,TAG_VOC,",");
		return listVoc.size();
	}
	public static int getCount(Context ctext,String strFile,String strTag){
		
		List<String> listVoc = getChapterVocS(ctext,strFile,strTag,",");
		return listVoc.size();
	}
}
