/*
 * Exercises the flashcard review: each word is shown and spoken, next reveals the meaning one part
 * of speech a line, remember moves on and drops the word, and next on a revealed card moves on and
 * puts that word at the back. It also checks the end state and its back button, speech shutdown,
 * the voice button, and the recognizer button with and without a recognizer installed.
 */
package tw.com.quameza.HighSchoolEnglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class VocReviewTest {
	@Test
	public void flashcardsShowSpeakAndTranslateEachWordUntilTheEnd() {
		VocReview review = Flow.open("Lesson 1 A New", "單字複習2", VocReview.class);
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertEquals("morning", Flow.text(review, R.id.txtVolcabulary));
		assertEquals("morning", Flow.lastSpoken());
		Flow.click(review, R.id.btnNextTrans);
		// A newline goes before each bracketed part of speech, so the text starts with one, and
		// "[v.] 讀書[n.] 研究" below becomes two lines.
		assertEquals("\n[n.] 早上", Flow.text(review, R.id.txtTranslate));
		// Remember appears only once the meaning is shown.
		assertEquals(View.VISIBLE, review.findViewById(R.id.btnRemember).getVisibility());
		Flow.click(review, R.id.btnRemember);
		assertEquals("study", Flow.text(review, R.id.txtVolcabulary));
		Flow.click(review, R.id.btnNextTrans);
		assertEquals("\n[v.] 讀書\n[n.] 研究", Flow.text(review, R.id.txtTranslate));
		// Four rounds of remember then next clear the second to fifth words and reveal the sixth;
		// the remember after the loop empties the deck.
		for (int i = 0; i < 4; i++) {
			Flow.click(review, R.id.btnRemember);
			Flow.click(review, R.id.btnNextTrans);
		}
		Flow.click(review, R.id.btnRemember);
		assertEquals("複習結束", Flow.text(review, R.id.txtVolcabulary));
		assertEquals("回上一頁", Flow.text(review, R.id.btnNextTrans));
		// The end card waits for its back button and does not finish by itself.
		assertFalse(review.isFinishing());
		Flow.click(review, R.id.btnNextTrans);
		assertTrue(review.isFinishing());
		Flow.destroy(review);
		// Destroying the review shuts its speech engine down.
		assertTrue(shadowOf(tts).isShutdown());
	}

	@Test
	public void aWordMarkedNextComesBackAfterTheOthers() {
		VocReview review = Flow.open("Lesson 1 A Healthy", "片語複習", VocReview.class);
		assertEquals("stay up late", Flow.text(review, R.id.txtVolcabulary));
		// The first tap reveals the phrase, the second moves on without remember and puts it
		// behind the other five.
		Flow.click(review, R.id.btnNextTrans);
		Flow.click(review, R.id.btnNextTrans);
		ArrayList<String> shown = new ArrayList<String>();
		for (int i = 0; i < 6; i++) {
			shown.add(Flow.text(review, R.id.txtVolcabulary));
			Flow.click(review, R.id.btnNextTrans);
			Flow.click(review, R.id.btnRemember);
		}
		// The marked phrase comes back only after all the others are remembered, and remembering
		// it ends the review.
		assertEquals(Arrays.asList("work out", "give up", "be full of", "keep fit", "a lot of", "stay up late"), shown);
		assertEquals("複習結束", Flow.text(review, R.id.txtVolcabulary));
	}

	@Test
	public void theVoiceButtonSpeaksTheWordShown() {
		VocReview review = Flow.open("Lesson 2", "單字複習1", VocReview.class);
		Flow.click(review, R.id.btnNextTrans);
		Flow.click(review, R.id.btnRemember);
		// With the first card remembered, the voice button speaks the second word.
		Flow.click(review, R.id.imgVoice2);
		assertEquals("park", Flow.lastSpoken());
	}

	@Test
	public void withoutARecognizerTheSpeakButtonIsOff() {
		Button speak = (Button) Flow.open("Lesson 2", "單字複習", VocReview.class).findViewById(R.id.speakButton);
		// Robolectric's package manager resolves no recognizer by default, so the button is
		// disabled and relabelled.
		assertFalse(speak.isEnabled());
		assertEquals("Recognizer not present", speak.getText().toString());
	}

	@Test
	public void theRecognizersResultsShowUnderTheWord() {
		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new ActivityInfo();
		recognizer.activityInfo.packageName = "speech.recognizer";
		recognizer.activityInfo.name = "Recognizer";
		// Registering a ResolveInfo for the recognize action gives the query one match, so the
		// button is enabled.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
		VocReview review = Flow.open("Lesson 2", "單字複習", VocReview.class);
		Button speak = (Button) review.findViewById(R.id.speakButton);
		assertTrue(speak.isEnabled());
		speak.performClick();
		Intent asked = shadowOf(review).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
		// The request asks for US English.
		assertEquals("en_US", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
		Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("weekend", "week end")));
		// Delivered as a recognizer would send it; every candidate shows, in the bracketed form
		// ArrayList's toString gives.
		shadowOf(review).receiveResult(asked, Activity.RESULT_OK, heard);
		assertEquals("[weekend, week end]", Flow.text(review, R.id.txtRecog));
	}
}
