/*
 * Checks the reading screen: one TextView a paragraph, each word a ClickableSpan that shows a
 * toast with its meaning and speaks the word, and a long press that opens a screen listing that
 * paragraph's sentences in blue followed by their translations. It also checks that each screen
 * keeps its own speech engine and shuts down only that one when destroyed.
 */
package tw.com.quameza.HighSchoolEnglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextReadTest {
	static TextView paragraph(TextRead read, int i) {
		// Paragraphs are the layout's children in order, so i is the paragraph's index.
		return (TextView) ((LinearLayout) read.findViewById(R.id.linearLayout)).getChildAt(i);
	}

	/** The paragraph translation screen opened by a long press on paragraph i. */
	static List<String> longPress(TextRead read, int i) {
		paragraph(read, i).performLongClick();
		ParagraphActivity page = Flow.started(read, ParagraphActivity.class);
		LinearLayout ll = (LinearLayout) page.findViewById(R.id.linearLayout);
		List<String> lines = new ArrayList<String>();
		for (int j = 0; j < ll.getChildCount(); j++) {
			TextView tv = (TextView) ll.getChildAt(j);
			// Text lines are told from translation lines only by colour: blue is the text, any
			// other colour a translation.
			lines.add((tv.getCurrentTextColor() == Color.BLUE ? "課文 " : "翻譯 ") + tv.getText());
		}
		return lines;
	}

	@Test
	public void theTextShowsOneViewAParagraphAndATapTranslatesAWord() {
		TextRead read = Flow.open("Lesson 1 A New", "課文閱讀", TextRead.class);
		assertEquals(2, ((LinearLayout) read.findViewById(R.id.linearLayout)).getChildCount());
		TextView first = paragraph(read, 0);
		String text = first.getText().toString();
		// The paragraph begins with four spaces of indent, so offset 4 is the first word.
		assertEquals("    It is the first morning of the new school year. Amy gets up early and meets her teacher on time.", text);
		Spannable spans = (Spannable) first.getText();
		int at = text.indexOf("teacher");
		// A one-character range inside the word finds the single span that covers it.
		ClickableSpan[] tapped = spans.getSpans(at, at + 1, ClickableSpan.class);
		assertEquals(1, tapped.length);
		tapped[0].onClick(first);
		// The toast reads word, colon, meaning, and the same word goes to speech.
		assertEquals("teacher : [n.] 老師", ShadowToast.getTextOfLatestToast());
		assertEquals("teacher", Flow.lastSpoken());
	}

	@Test
	public void aLongPressShowsThatParagraphAndItsTranslationUpToTheNext() {
		TextRead read = Flow.open("Lesson 1 A New", "課文閱讀", TextRead.class);
		// Each long press shows only that paragraph, one line a sentence, then the translations in
		// the same order.
		assertEquals(Arrays.asList(
				"課文 It is the first morning of the new school year.",
				"課文 Amy gets up early and meets her teacher on time.",
				"翻譯 這是新學年的第一個早上。",
				"翻譯 Amy 早早起床，準時見到她的老師。"), longPress(read, 0));
		assertEquals(Arrays.asList(
				"課文 At lunch, Amy and her friend go to the library.",
				"課文 They look for a book and study together.",
				"翻譯 午餐時，Amy 和她的朋友去圖書館。",
				"翻譯 她們找了一本書，一起讀書。"), longPress(read, 1));
	}

	@Test
	public void aWordTappedAfterTheParagraphScreenIsSpokenAndEachScreenEndsItsSpeech() {
		TextRead read = Flow.open("Lesson 1 A New", "課文閱讀", TextRead.class);
		// Kept before the long press, because the paragraph screen makes its own engine and the
		// last instance would then be that one.
		TextToSpeech readSpeech = ShadowTextToSpeech.getLastTextToSpeechInstance();
		paragraph(read, 0).performLongClick();
		ParagraphActivity page = Flow.started(read, ParagraphActivity.class);
		TextToSpeech pageSpeech = ShadowTextToSpeech.getLastTextToSpeechInstance();
		Flow.destroy(page);
		// Destroying the paragraph screen shuts down its own engine.
		assertTrue(shadowOf(pageSpeech).isShutdown());
		Flow.returned(read);
		TextView first = paragraph(read, 0);
		((Spannable) first.getText()).getSpans(4, 5, ClickableSpan.class)[0].onClick(first);
		assertEquals("It", shadowOf(readSpeech).getLastSpokenText());
		// The reading screen's engine still speaks and is still running after the paragraph screen
		// is gone.
		assertFalse(shadowOf(readSpeech).isShutdown());
		Flow.destroy(read);
		// It shuts down only when the reading screen itself is destroyed.
		assertTrue(shadowOf(readSpeech).isShutdown());
	}
}
