package tw.com.quameza.chunhan_util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Static readers for UTF-8 text files in the app's assets. Any exception is logged, not thrown.
 */
public class FileUtil {
	/**Retrieve the String before the delimiter. If the number of string is <2, ignore the line.
	 * @param ctext context from activity 
	 * @param strFile the asset file
	 * @param strDelim the delimiter string
	 * @return List<String[]>, return null on error
	 */
	public static ArrayList<String[]> getDelimString(Context ctext, String strFile, String strDelim) {
		ArrayList<String[]> list;
		String line;

		try  {
			Log.d("English", "getDelimString:" + strFile);
			list = new ArrayList<String[]>();
			InputStream in;
			in = ctext.getAssets().open(strFile);
			BufferedReader br = new BufferedReader(new InputStreamReader(in, "utf-8"));
			while ((line = br.readLine()) != null) {
				// split takes a regular expression, so delimiters such as "." or "|" must be
				// escaped. Trailing empty fields are dropped.
				String [] arrRet = line.split(strDelim);
				if (arrRet.length >= 2) {
					for (int i=0; i< arrRet.length; i++) {
						arrRet[i] = arrRet[i].trim();
					}
					list.add(arrRet);				
				}
			}
			br.close();
		} catch (Exception e) {
			Log.d("English", e.toString());
			list = null;
		}
		return list;
	}

	/**Retrieve the strings after the tag, split by the delimiter. Lines without the tag are ignored.
	 * @param ctext context from activity 
	 * @param strFile the asset file
	 * @param strTag the string start with the tag
	 * @param strDelim the delimiter string
	 * @return list of strings, empty if not found, null on error
	 */
	public static ArrayList<String> getTagDelim(Context ctext, String strFile, String strTag, String strDelim) {
		ArrayList<String> list;
		String line;

		try  {
			Log.d("English", "getTagDelim:" + strFile);
			list = new ArrayList<String>();
			InputStream in;
			in = ctext.getAssets().open(strFile);
			BufferedReader br = new BufferedReader(new InputStreamReader(in, "utf-8"));
			while ((line = br.readLine()) != null) {
				// remove white space
				line = line.trim();
				// The line is trimmed first, so leading spaces before the tag still match.
				if (line.startsWith(strTag)) {
					line = line.substring(strTag.length());	

					String [] arrStr = line.split(strDelim);
					for(String str : arrStr) {
						// Empty fields are skipped: "a,,b" yields a and b.
						if (str.trim().length()>0) {
							list.add(str.trim());
						}
					}
				}
			}
			br.close();
		} catch (Exception e) {
			Log.d("English", e.toString());
			list = null;
		}
		return list;
	}
	
	/**Build a list of quiz from the tagged strings. Each quiz uses the next strings as options.
	 * @param ctext context from activity 
	 * @param strFile the asset file
	 * @param strTag the string start with the tag
	 * @param strDelim the delimiter string
	 * @param numOpts the number of options
	 * @return List<Quiz>, return null if nothing found
	 */
	public static ArrayList<Quiz> getQuizFromDelimString(Context ctext, String strFile, String strTag, String strDelim, int numOpts) {
		ArrayList<String> list;
		ArrayList<Quiz> listQuiz = null;
		
		Log.d("English", "getQuizFromDelimString:"+strFile+", tag:"+strTag);
		list = FileUtil.getTagDelim(ctext, strFile, strTag, strDelim);
	    // create quiz
	    if (list != null && !list.isEmpty()) {
	    	listQuiz = new ArrayList<Quiz>();
			String [] arr = list.toArray(new String[list.size()]);
			// Options are the meanings of the word itself and the next numOpts-1 words, wrapping
			// around. With 3 words and numOpts 6, word 0 gets words 0,1,2,0,1,2. The answer is
			// always index 0.
			for (int i=0; i<arr.length; i++) {
				String [] arrOpt = new String [numOpts];
				int j,k;
				for (j=i,k=0; k<numOpts;) {
					if (j >= arr.length) j = 0;
					String [] arrTran = Vocabulary.translate(arr[j++]);
					arrOpt[k++] = arrTran[1]; 		// translated meaning
				}
				Log.d("English", arr[i] + Arrays.toString(arrOpt));
		
				Quiz quiz = new Quiz(arr[i], 0, arrOpt);
				listQuiz.add(quiz);
			}
	    }
		// Null when getTagDelim returns null or an empty list.
		return listQuiz;
	}
	
	
	/**Retrieve a list of chapter. Lines that do not split into exactly 2 strings are ignored.
	 * @param ctext context from activity 
	 * @param strFile the asset file
	 * @param strDelim the delimiter string
	 * @return List<Chapter>, return null if file not found
	 */
	public static ArrayList<Chapter> getChapterList(Context ctext, String strFile, String strDelim) {
		ArrayList<Chapter> list;
		String line;

		try  {
			list = new ArrayList<Chapter>();
			InputStream in;
			in = ctext.getAssets().open(strFile);
			BufferedReader br = new BufferedReader(new InputStreamReader(in, "utf-8"));
			while ((line = br.readLine()) != null) {
				// split takes a regular expression, so delimiters such as "." or "|" must be
				// escaped.
				String [] arrRet = line.split(strDelim);
				Log.d("English",line);
				// A line is kept only with exactly two fields, so a name containing the delimiter
				// drops the line.
				if (arrRet.length == 2) {
					Chapter chapter = new Chapter(arrRet[0], arrRet[1]);
					list.add(chapter);				
				}
			}
			br.close();
		} catch (Exception e) {
			Log.d("English", e.toString());
			list = null;
		}
		return list;
	}
	
	/**Concatenate the text after the tag from every line starting with the tag.
	 * @param ctext context from activity 
	 * @param strFile the asset file
	 * @param strTag the string start with the tag
	 * @return String, "" if not found, null on error
	 */
	public static String getStringStartWith(Context ctext, String strFile, String strTag) {
		String line;
		String strRet;

		try  {
			Log.d("English", "getStringStartWith:" + strFile+"-"+strTag);
			InputStream in;
			in = ctext.getAssets().open(strFile);
			BufferedReader br = new BufferedReader(new InputStreamReader(in, "utf-8"));
			// Matches are joined with no separator between them.
			strRet = "";
			while ((line = br.readLine()) != null) {
				Log.d("English", "readLine:" + line);
				// The line is not trimmed here, unlike getTagDelim, so leading spaces stop a
				// match.
				if (line.startsWith(strTag)) {
					line = line.substring(strTag.length());	
					strRet += line.trim();
				}
			}
			br.close();
		} catch (Exception e) {
			Log.d("English", e.toString());
			strRet = null;
		}
		return strRet;
	}
	
	/**Retrieve a vocabulary list from the section of a file marked by the tag.
	 * @param ctext context from activity 
	 * @param strFile the asset file
	 * @param strTag the vocabulary tag
	 * @return List<Vocabulary>, return null if file not found
	 */
	public static ArrayList<Vocabulary> getVocList(Context ctext, String strFile, String strTag) {
		ArrayList<Vocabulary> list;
		Vocabulary voc;
		String line;

		try  {
			list = new ArrayList<Vocabulary>();
			InputStream in;
			in = ctext.getAssets().open(strFile);
			BufferedReader br = new BufferedReader(new InputStreamReader(in, "utf-8"));
			// State 0 searches for the "[tag]" header. State 1 reads entries until the next
			// header.
			int state = 0;
			while ((line = br.readLine()) != null) {
			    // A non-empty result is treated as a header line.
			    Object[] vars = Sscanf.scan(line.trim(), "[%s]", "1");
			    if (state == 0) {
			    	if (vars.length>=1 && ((String)vars[0]).trim().equals(strTag)) {
			    		// find the volume tag
			    		state = 1;
			    		Log.d("English", "initVocabulary: chage to state 1");
			    	}
			    	continue;
			    }
			    
			    // state is 1
			    if (vars.length>=1) {
			    	// find next tag, end of searching
			    	Log.d("English", "initVocabulary: end");
			    	break;
			    }
			    
			    // state is 1, read vocabulary
			    vars = Sscanf.scan(line.trim(), "%s:%s", "1", "2");
			    // Lines yielding fewer than two parts are skipped.
			    if (vars.length>=2) {
			    	Log.d("English", "initVocabulary: add voc"+vars[0]);
					voc = new Vocabulary((String)vars[0], (String)vars[1], null);
					list.add(voc);				
			    }
			}
			br.close();
			
		} catch (Exception e) {
			Log.d("English", e.toString());
			list = null;
		}
		return list;
	}
	
	/**Retrieve the text of the first matching tag in a title. 
	 * @param ctext context from activity 
	 * @param strFile the asset file
	 * @param strTitle the title
	 * @param strTag the tag name
	 * @return String, null if not found
	 */
	public static String getTitleTag(Context ctext, String strFile, String strTitle, String strTag) {
		String line;
		String strRet = null;

		try  {
			InputStream in;
			in = ctext.getAssets().open(strFile);
			BufferedReader br = new BufferedReader(new InputStreamReader(in, "utf-8"));
			int state = 0;
			while ((line = br.readLine()) != null) {
				line = line.trim();
			    Object[] vars = Sscanf.scan(line, "[%s]", "1");
			    if (state == 0) {
			    	// The title is compared exactly after trimming. The tag name below is compared
			    	// ignoring case.
			    	if (vars.length>=1 && ((String)vars[0]).trim().equals(strTitle)) {
			    		// find the volume tag
			    		state = 1;
			    		Log.d("English", "getTitleTag: chage to state 1");
			    	}
			    	continue;
			    }
			    
			    // state is 1
			    
			    if (vars.length>=1) {
			    	// find next tag, end of searching
			    	Log.d("English", "getTitleTag: end");
			    	break;
			    }
			    
			    // state is 1, read the tag
			    vars = Sscanf.scan(line, "<%s>%s", "1", "2");
			    if (vars.length>=2 && ((String)vars[0]).trim().equalsIgnoreCase(strTag)) {
			    	Log.d("English", "getTitleTag: <"+strTag+">"+vars[1]);
					strRet = ((String)vars[1]).trim();	
					// Only the first matching tag is returned.
					break;
			    }
			}
			br.close();
			
		} catch (Exception e) {
			Log.d("English", e.toString());
		}
		// Null both when nothing matches and on error.
		return strRet;
	}
	
	/**Retrieve the texts of all matching tags in a title.
	 * @param ctext context from activity 
	 * @param strFile the asset file
	 * @param strTitle the title
	 * @param strTag the tag name
	 * @return List<String>
	 */
	public static ArrayList<String> getTitleTagList(Context ctext, String strFile, String strTitle, String strTag) {
		String line;
		// Never null. On error, the entries collected so far are returned.
		ArrayList<String> listTag = new ArrayList<String>();

		try  {
			InputStream in;
			in = ctext.getAssets().open(strFile);
			BufferedReader br = new BufferedReader(new InputStreamReader(in, "utf-8"));
			int state = 0;
			while ((line = br.readLine()) != null) {
				line = line.trim();
			    Object[] vars = Sscanf.scan(line, "[%s]", "1");
			    if (state == 0) {
			    	if (vars.length>=1 && ((String)vars[0]).trim().equals(strTitle)) {
			    		// find the volume tag
			    		state = 1;
			    		Log.d("English", "getTitleTag: chage to state 1");
			    	}
			    	continue;
			    }
			    
			    // state is 1
			    
			    if (vars.length>=1) {
			    	// find next tag, end of searching
			    	Log.d("English", "getTitleTag: end");
			    	break;
			    }
			    
			    // state is 1, read the tag
			    vars = Sscanf.scan(line, "<%s>%s", "1", "2");
			    if (vars.length>=2 && ((String)vars[0]).trim().equalsIgnoreCase(strTag)) {
			    	Log.d("English", "getTitleTag: <"+strTag+">"+vars[1]);
			    	listTag.add(((String)vars[1]).trim());	
			    }
			}
			br.close();
			
		} catch (Exception e) {
			Log.d("English", e.toString());
		}
		return listTag;
	}
	
	/**Transform a list of vocabulary to a list of quiz. 
	 * @param listVoc the vocabulary list
	 * @param nNumOptions the number of options
	 * @param bReverseQuestion ask the meaning and offer vocabularies as options
	 * @return List<Quiz>
	 */
    public static ArrayList<Quiz> listVocToQuiz(ArrayList<Vocabulary> listVoc, int nNumOptions, 
    		boolean bReverseQuestion) {
    	ArrayList<Quiz> listQuiz = new ArrayList<Quiz>();
    	for (int i=0; i<listVoc.size(); i++) {
    		ArrayList<String> listOpt = new ArrayList<String>();
    		// k starts at i, so option 0 is the word's own entry, matching answer 0. Later options
    		// wrap to the list's start.
    		for (int j=0,k=i; j<nNumOptions; j++,k++) {
    			if (k>=listVoc.size()) {
    				k=0;
    			}
    			// Reverse mode shows the meaning and offers words. Otherwise it shows the word and
    			// offers meanings.
    			if (bReverseQuestion) {
    				listOpt.add(listVoc.get(k).voc);
    			} else {
    				listOpt.add(listVoc.get(k).meaning);
    			}
    		}
    		Quiz quiz;
    		if (bReverseQuestion) {
    	    	quiz = new Quiz(listVoc.get(i).meaning, 0, listOpt);
    		} else {
    	    	quiz = new Quiz(listVoc.get(i).voc, 0, listOpt);
    		}
    		listQuiz.add(quiz);
    	}
    	return listQuiz;
    }
	
}
