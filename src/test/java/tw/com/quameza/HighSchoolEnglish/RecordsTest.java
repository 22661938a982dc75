/*
 * Follows a word and a test question through the records kept between screens. Leaving a word
 * unremembered in a review adds an unfamiliar-word item to the chapter menu and a group at the top
 * of the launcher, a missed test question adds a test-error row, and getting each right again
 * removes it until the launcher matches a fresh launch. Each screen change is reported back with
 * Flow.returned so the menus rebuild.
 */
package tw.com.quameza.HighSchoolEnglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
	@Test
	public void anUnfamiliarWordIsCountedReviewedAndClearedByRemember() {
		MainActivity main = Flow.launch();
		ChapterActivity chapter = Flow.chapter(main, "Lesson 2");
		Flow.tapItem(chapter, "單字複習2");
		VocReview review = Flow.started(chapter, VocReview.class);
		// The first tap shows the translation; the second moves on without remember and leaves the
		// word marked unfamiliar.
		Flow.click(review, R.id.btnNextTrans);
		Flow.click(review, R.id.btnNextTrans);
		Flow.returned(chapter);
		// Index 4 is right after the four review items, ahead of the tests.
		assertEquals("單字複習－不熟(1)", Flow.items(chapter).get(4));

		Flow.tapItem(chapter, "單字複習－不熟");
		PhraseReview err = Flow.started(chapter, PhraseReview.class);
		assertEquals("sunny", Flow.text(err, R.id.txtVolcabulary));
		// The error review hides the speak button.
		assertFalse(err.findViewById(R.id.speakButton).isShown());
		Flow.click(err, R.id.btnNextTrans);
		Flow.click(err, R.id.btnNextTrans);
		assertEquals("複習結束", Flow.text(err, R.id.txtVolcabulary));
		Flow.returned(chapter);
		// Both screens return in turn, chapter menu first, so the launcher rebuilds.
		Flow.returned(main);
		// The new error group sits above the honour list.
		assertEquals(Arrays.asList("錯誤/不熟 單字複習", "  不熟單字複習(1)"), Flow.mainList(main).subList(0, 2));

		Flow.tapChild(main, "不熟單字複習");
		PhraseReview all = Flow.started(main, PhraseReview.class);
		assertEquals("sunny", Flow.text(all, R.id.txtVolcabulary));
		Flow.click(all, R.id.btnNextTrans);
		assertEquals("\n[adj.] 晴朗的", Flow.text(all, R.id.txtTranslate));
		// Remember clears the only word, so the review ends at once and its button turns into the
		// back button.
		Flow.click(all, R.id.btnRemember);
		assertEquals("回上一頁", Flow.text(all, R.id.btnNextTrans));
		Flow.click(all, R.id.btnNextTrans);
		assertTrue(all.isFinishing());
		Flow.returned(main);
		// Compared with a fresh launch, so no error group is left once the record is empty.
		assertEquals(Flow.mainList(Flow.launch()), Flow.mainList(main));
		assertEquals("月考英雄/英雌榜", Flow.mainList(main).get(0));
	}

	@Test
	public void aMissedTestQuestionIsAskedAgainFromTheMainListInItsOwnType() {
		MainActivity main = Flow.launch();
		ChapterActivity chapter = Flow.chapter(main, "Lesson 1 A Healthy");
		Flow.tapItem(chapter, "單字英選中測驗");
		VocTest test = Flow.started(chapter, VocTest.class);
		String missed = Flow.text(test, R.id.txtQuestion);
		// Exactly one question is missed on purpose; every other one is answered right.
		VocTestTest.answer(test, false);
		// The option buttons stay visible while questions remain, so the loop ends when the test
		// shows its end.
		while (test.findViewById(R.id.btnOptionA).getVisibility() == android.view.View.VISIBLE) {
			VocTestTest.answer(test, true);
		}
		Flow.returned(chapter);
		Flow.returned(main);
		assertTrue(Flow.mainList(main).contains("  測驗錯誤單字複習(1)"));

		Flow.tapChild(main, "測驗錯誤單字複習");
		VocTest again = Flow.started(main, VocTest.class);
		assertEquals(missed, Flow.text(again, R.id.txtQuestion));
		// Getting the single re-asked question right ends this test.
		assertEquals("正確。 答案" + "ABCDEF".charAt(VocTestTest.rightOption(again)) + "，下一個單字",
				VocTestTest.answer(again, true));
		assertEquals("單字測驗結束。回上一頁", Flow.text(again, R.id.btnTestResult));
		Flow.returned(main);
		assertFalse(Flow.mainList(main).contains("  測驗錯誤單字複習(1)"));
		assertEquals("月考英雄/英雌榜", Flow.mainList(main).get(0));
	}
}
