/*
 * Holds one multiple-choice question: its text, its option strings and the zero-based index of the
 * correct option. Constructors take the answer either as an index or as a letter that strToInt
 * converts, and the options as four strings, an array or a list. The question text is always
 * trimmed.
 */
package tw.com.quameza.chunhan_util;

import java.util.ArrayList;

public class Quiz {
	public String question;
	public String [] arrOpt;
	public int answer;
	public String explain;
	
	/**
	 * Maps a trimmed letter A–F, in either case, to 0–5, so "  c " gives 2; any other string falls
	 * back to 0, the same as "A".
	 */
	private int strToInt(String ans) {
		int iAns = 0;
		if (ans.trim().equalsIgnoreCase("A") || ans.trim().equalsIgnoreCase("a")) {
			iAns = 0;
		} else if (ans.trim().equalsIgnoreCase("B") || ans.trim().equalsIgnoreCase("b")) {
			iAns = 1;
		} else if (ans.trim().equalsIgnoreCase("C") || ans.trim().equalsIgnoreCase("c")) {
			iAns = 2;
		} else if (ans.trim().equalsIgnoreCase("D") || ans.trim().equalsIgnoreCase("d")) {
			iAns = 3;
		} else if (ans.trim().equalsIgnoreCase("E") || ans.trim().equalsIgnoreCase("e")) {
			iAns = 4;
		} else if (ans.trim().equalsIgnoreCase("F") || ans.trim().equalsIgnoreCase("f")) {
			iAns = 5;
		}
		return iAns;
	}
	
	public Quiz(String q, String ans, String A, String B, String C, String D) {
		this.question = q.trim();
		// This form always yields exactly four options, each trimmed.
		arrOpt = new String [4];
		arrOpt[0] = A.trim();
		arrOpt[1] = B.trim();
		arrOpt[2] = C.trim();
		arrOpt[3] = D.trim();
		this.answer = strToInt(ans);
	}
	
	public Quiz(String q, int ans, String [] arrOptions) {
		this.question = q.trim();
		this.answer = ans;
		// The caller's array is stored by reference, so later changes to it show through arrOpt.
		this.arrOpt = arrOptions;
	}
	
	public Quiz(String q, String ans, String [] arrOptions) {
		this.question = q.trim();
		this.answer = strToInt(ans);
		this.arrOpt = arrOptions;
	}
	
	public Quiz(String q, int ans, ArrayList<String> listOpt) {
		this.question = q.trim();
		this.answer = ans;
		// The list is copied into a new array, so later changes to the list do not affect arrOpt.
		this.arrOpt = listOpt.toArray(new String[listOpt.size()]) ;
	}

}
