/*
 * Holds one word with its meaning and, shared by all instances, a small word-to-meaning table that
 * translate queries. The table is copied into a HashMap once when the class loads, so each later
 * lookup is a single map read, and the order of the pairs is not kept.
 */
package tw.com.quameza.chunhan_util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A word or phrase with its meaning. Meanings are written one part of speech after another, as
 * "[n.] 答案[v.] 回答". translate looks words up in the dictionary of the shipped chapters.
 */
public class Vocabulary {
	public String voc;
	public String meaning;

	/**
	 * Each row is {word, meaning}; words are stored lowercase, as the lookup needs, and phrases
	 * have no part-of-speech tag.
	 */
	private static final String[][] arrDictionary = {
		{"school", "[n.] 學校"}, {"teacher", "[n.] 老師"}, {"student", "[n.] 學生"},
		{"friend", "[n.] 朋友"}, {"book", "[n.] 書[v.] 預訂"}, {"library", "[n.] 圖書館"},
		{"morning", "[n.] 早上"}, {"study", "[v.] 讀書[n.] 研究"}, {"class", "[n.] 班級；課"},
		{"lunch", "[n.] 午餐"}, {"happy", "[adj.] 快樂的"}, {"answer", "[n.] 答案[v.] 回答"},
		{"get up", "起床"}, {"look for", "尋找"}, {"take care of", "照顧"},
		{"be good at", "擅長"}, {"on time", "準時"}, {"make friends", "交朋友"},
		{"weekend", "[n.] 週末"}, {"park", "[n.] 公園[v.] 停車"}, {"movie", "[n.] 電影"},
		{"family", "[n.] 家人"}, {"dinner", "[n.] 晚餐"}, {"weather", "[n.] 天氣"},
		{"sunny", "[adj.] 晴朗的"}, {"river", "[n.] 河"}, {"picnic", "[n.] 野餐[v.] 去野餐"},
		{"bicycle", "[n.] 腳踏車"}, {"travel", "[v.] 旅行[n.] 旅遊"}, {"visit", "[v.] 拜訪[n.] 參觀"},
		{"go shopping", "去購物"}, {"at home", "在家"}, {"have fun", "玩得開心"},
		{"take a walk", "散步"}, {"in the afternoon", "在下午"}, {"play basketball", "打籃球"},
		{"health", "[n.] 健康"}, {"exercise", "[n.] 運動[v.] 運動"}, {"vegetable", "[n.] 蔬菜"},
		{"fruit", "[n.] 水果"}, {"sleep", "[v.] 睡覺[n.] 睡眠"}, {"water", "[n.] 水[v.] 澆水"},
		{"stay up late", "熬夜"}, {"work out", "健身；解決"}, {"give up", "放棄"},
		{"be full of", "充滿"}, {"keep fit", "保持健康"}, {"a lot of", "許多"}
	};
	private static final Map<String, String> mapDictionary = new HashMap<String, String>();
	static {
		for (String[] entry : arrDictionary) {
			// A repeated word would keep only its later meaning, since put replaces the value
			// stored before.
			mapDictionary.put(entry[0], entry[1]);
		}
	}

	/**
	 * @param example an example sentence; not kept
	 */
	public Vocabulary(String voc, String meaning, String example) {
		this.voc = voc;
		this.meaning = meaning;
	}

	/**Look a word up, ignoring case.
	 * @param word the word or phrase
	 * @return {word, meaning}; the meaning is null when the word is unknown
	 */
	public static String[] translate(String word) {
		// Trimming and lowercasing with the fixed US locale, whatever the device's default, lets "
		// Teacher " find "teacher" and give "[n.] 老師"; the returned word is the caller's text
		// unchanged, spaces included.
		return new String[] {word, mapDictionary.get(word.trim().toLowerCase(Locale.US))};
	}
}
