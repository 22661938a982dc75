/*
 * Checks the multiple-choice word test in both directions and its requeue of missed questions,
 * finding the right option from the dictionary in Vocabulary instead of from the screen's state.
 * answer taps the right option or a different one, reads the result button, then taps it to go on,
 * so each call uses up one question.
 */
package tw.com.quameza.HighSchoolEnglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import tw.com.quameza.chunhan_util.Vocabulary;

@RunWith(RobolectricTestRunner.class)
public class VocTestTest {
	/**
	 * Option text views and buttons share indexes 0 to 5, so one index names both and the letter
	 * at that index in "ABCDEF".
	 */
	static final int[] TXT = {R.id.txtOptionA, R.id.txtOptionB, R.id.txtOptionC, R.id.txtOptionD, R.id.txtOptionE, R.id.txtOptionF};
	static final int[] BTN = {R.id.btnOptionA, R.id.btnOptionB, R.id.btnOptionC, R.id.btnOptionD, R.id.btnOptionE, R.id.btnOptionF};

	/** The option that answers the question shown: its meaning (英選中) or its word (中選英). */
	static int rightOption(VocTest test) {
		String question = Flow.text(test, R.id.txtQuestion);
		// A known word means the English-to-Chinese direction, so the right option is its meaning;
		// null means the question is a meaning, so the right option is the word that translates to
		// it.
		String meaning = Vocabulary.translate(question)[1];
		for (int i = 0; i < 6; i++) {
			String option = Flow.text(test, TXT[i]);
			if (meaning != null ? option.equals(meaning) : question.equals(Vocabulary.translate(option)[1]))
				return i;
		}
		throw new AssertionError("no option answers " + question);
	}

	/** Answers the question shown, right or wrong, and returns the result button's text. */
	static String answer(VocTest test, boolean right) {
		int i = rightOption(test);
		// (i + 1) % 6 picks the next option, wrapping 5 round to 0, so a wrong answer is always a
		// different option from the right one.
		Flow.click(test, BTN[right ? i : (i + 1) % 6]);
		String result = Flow.text(test, R.id.btnTestResult);
		// Tapping the result button moves on to the next question or, after the last, to the end.
		Flow.click(test, R.id.btnTestResult);
		return result;
	}

	@Test
	public void anEnglishToChineseTestAsksEachWordAndEnds() {
		VocTest test = Flow.open("Lesson 1 A New", "單字英選中測驗1", VocTest.class);
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		List<String> asked = new ArrayList<String>();
		for (int n = 0; n < 6; n++) {
			String question = Flow.text(test, R.id.txtQuestion);
			asked.add(question);
			assertEquals(question, Flow.lastSpoken());
			int right = rightOption(test);
			// The result text names the right option's letter.
			assertEquals("正確。 答案" + "ABCDEF".charAt(right) + "，下一個單字", answer(test, true));
		}
		// Only the set of words is checked, not their order.
		assertTrue(asked.containsAll(Arrays.asList("school", "teacher", "student", "friend", "book", "library")));
		assertEquals("單字測驗結束。回上一頁", Flow.text(test, R.id.btnTestResult));
		// The end state waits for its button and does not finish by itself.
		assertFalse(test.isFinishing());
		Flow.click(test, R.id.btnTestResult);
		assertTrue(test.isFinishing());
		Flow.destroy(test);
		assertTrue(shadowOf(tts).isShutdown());
	}

	@Test
	public void aChineseToEnglishTestShowsTheMeaningAndOffersWords() {
		VocTest test = Flow.open("Lesson 2", "單字中選英測驗2", VocTest.class);
		String question = Flow.text(test, R.id.txtQuestion);
		// A meaning question begins with its part-of-speech bracket.
		assertTrue(question.startsWith("["));
		int right = rightOption(test);
		// A wrong answer's message names the right letter too.
		assertEquals("錯誤。 答案" + "ABCDEF".charAt(right) + "，下一個單字", answer(test, false));
	}

	@Test
	public void aMissedQuestionIsAskedAgainAfterTheOthers() {
		VocTest test = Flow.open("Lesson 1 A Healthy", "片語英選中測驗", VocTest.class);
		String missed = Flow.text(test, R.id.txtQuestion);
		answer(test, false);
		// Five other questions come before the missed one returns as the sixth.
		for (int n = 0; n < 5; n++) {
			assertFalse(missed.equals(Flow.text(test, R.id.txtQuestion)));
			answer(test, true);
		}
		assertEquals(missed, Flow.text(test, R.id.txtQuestion));
		answer(test, true);
		assertEquals("單字測驗結束。回上一頁", Flow.text(test, R.id.btnTestResult));
	}
}
