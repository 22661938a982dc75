/*
 * Exercises FileUtil's readers of bundled text files under Robolectric, each call taking the
 * shared application Context and a relative path such as "b2/l1_voc.txt". The expectations fix how
 * tagged lines, delimited lines, titled sections and generated quizzes come out. A missing file
 * yields null from every reader except getTitleTagList, which yields an empty list.
 */
package tw.com.quameza.chunhan_util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
	/**
	 * Robolectric's application context is what every FileUtil call below opens its files through.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void taggedLinesGiveTheirTrimmedText() {
		assertEquals("英文、英語會話", FileUtil.getStringStartWith(ctx, "teacher/lin.txt", "[科目]"));
		// A tag that is present with nothing after it gives an empty string, unlike a missing
		// file, which gives null.
		assertEquals("", FileUtil.getStringStartWith(ctx, "teacher/lin.txt", "[經歷]"));
		assertEquals(Arrays.asList("health", "exercise", "vegetable", "fruit", "sleep", "water"),
				FileUtil.getTagDelim(ctx, "b2/l1_voc.txt", "[單字]", ","));
		// An absent tag gives an empty list rather than null.
		assertEquals(new ArrayList<String>(), FileUtil.getTagDelim(ctx, "b2/l1_voc.txt", "[單字1]", ","));
	}

	@Test
	public void delimitedLinesKeepTheFieldCountsTheyAsk() {
		List<String[]> atLeastTwo = FileUtil.getDelimString(ctx, "book_list.txt", "\\|");
		assertEquals(5, atLeastTwo.size());
		// The delimiter is a regex, and splitting on "|" alone leaves the colon inside the first
		// field.
		assertArrayEquals(new String[] {"三民: 第一冊", "第二冊"}, atLeastTwo.get(0));
		List<Chapter> exactlyTwo = FileUtil.getChapterList(ctx, "book_list.txt", "\\|");
		assertEquals(5, exactlyTwo.size());
		assertEquals("B2L1: Lesson 1 A Healthy Life", exactlyTwo.get(4).name);
		assertEquals("b2/l1", exactlyTwo.get(4).file);
		// Once ":" is also a delimiter, only one of the five lines still yields a chapter.
		List<Chapter> splitTwice = FileUtil.getChapterList(ctx, "book_list.txt", "[:|]");
		assertEquals(1, splitTwice.size());
		assertEquals("第二冊", splitTwice.get(0).name);
	}

	@Test
	public void quizzesOfferTheWordAndItsNeighboursWrapping() {
		// The last argument sets how many options each quiz carries.
		List<Quiz> quizzes = FileUtil.getQuizFromDelimString(ctx, "b1/l1_voc.txt", "[單字2]", ",", 6);
		assertEquals(6, quizzes.size());
		Quiz last = quizzes.get(5);
		assertEquals("answer", last.question);
		// The word's own meaning sits at index 0, and the following words' meanings fill the rest,
		// wrapping to the start of the list after the last word.
		assertEquals(0, last.answer);
		assertArrayEquals(new String[] {"[n.] 答案[v.] 回答", "[n.] 早上", "[v.] 讀書[n.] 研究", "[n.] 班級；課", "[n.] 午餐",
				"[adj.] 快樂的"}, last.arrOpt);
		// Asking for four options gives the first four of the same six, so the count truncates
		// rather than reshuffles.
		assertArrayEquals(Arrays.copyOf(last.arrOpt, 4),
				FileUtil.getQuizFromDelimString(ctx, "b1/l1_voc.txt", "[單字2]", ",", 4).get(5).arrOpt);
		// A file without the [單字2] tag gives null instead of an empty list.
		assertNull(FileUtil.getQuizFromDelimString(ctx, "b2/l1_voc.txt", "[單字2]", ",", 6));

		ArrayList<Vocabulary> listVoc = new ArrayList<Vocabulary>(Arrays.asList(
				new Vocabulary("park", "公園", null), new Vocabulary("river", "河", null)));
		// With reverse set, the Chinese meaning becomes the question and the English words become
		// the options.
		Quiz reverse = FileUtil.listVocToQuiz(listVoc, 3, true).get(1);
		assertEquals("河", reverse.question);
		// Three options drawn from two words wrap around, so "river" appears again at the end.
		assertArrayEquals(new String[] {"river", "park", "river"}, reverse.arrOpt);
		assertArrayEquals(new String[] {"公園", "河", "公園"}, FileUtil.listVocToQuiz(listVoc, 3, false).get(0).arrOpt);
	}

	@Test
	public void titledSectionsEndAtTheNextHeader() {
		// None of these titles yields anything from teacher/wang.txt: the list readers give empty
		// lists and the single-value reader gives null.
		assertEquals(new ArrayList<Vocabulary>(), FileUtil.getVocList(ctx, "teacher/wang.txt", "科目"));
		assertNull(FileUtil.getTitleTag(ctx, "teacher/wang.txt", "學歷", "b"));
		assertEquals(new ArrayList<String>(), FileUtil.getTitleTagList(ctx, "teacher/wang.txt", "照片", "b"));
	}

	@Test
	public void aMissingFileGivesNullOrNothing() {
		assertNull(FileUtil.getStringStartWith(ctx, "none.txt", "[科目]"));
		assertNull(FileUtil.getTagDelim(ctx, "none.txt", "[單字]", ","));
		assertNull(FileUtil.getDelimString(ctx, "none.txt", ","));
		assertNull(FileUtil.getChapterList(ctx, "none.txt", ","));
		assertNull(FileUtil.getVocList(ctx, "none.txt", "單字"));
		assertNull(FileUtil.getTitleTag(ctx, "none.txt", "單字", "b"));
		// getTitleTagList is the one reader that answers a missing file with an empty list instead
		// of null.
		assertEquals(new ArrayList<String>(), FileUtil.getTitleTagList(ctx, "none.txt", "單字", "b"));
	}
}
