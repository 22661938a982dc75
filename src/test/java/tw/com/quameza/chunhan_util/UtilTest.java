/*
 * Checks three small parsers that need no Android context: Sscanf.scan matching a line against a
 * %s pattern, Vocabulary.translate looking up built-in words, and Quiz turning an answer letter
 * into an option index.
 */
package tw.com.quameza.chunhan_util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilTest {
	@Test
	public void scanReadsFieldsUpToTheNextLiteralAndTheLastTakesTheRest() {
		assertArrayEquals(new Object[] {"單字"}, Sscanf.scan("[單字]", "[%s]", "1"));
		// The final %s has no literal after it, so it keeps the later ": " as well.
		assertArrayEquals(new Object[] {"apple", "[n.] 蘋果: 水果"}, Sscanf.scan("apple:[n.] 蘋果: 水果", "%s:%s", "1", "2"));
		assertArrayEquals(new Object[] {"b", "台大"}, Sscanf.scan("<b>台大", "<%s>%s", "1", "2"));
	}

	@Test
	public void scanGivesNothingWhenTheLineDoesNotFit() {
		// When any literal of the pattern is missing from the line, even just the closing "]", the
		// result is an empty array rather than partial fields.
		assertEquals(0, Sscanf.scan("apple:[n.] 蘋果", "[%s]", "1").length);
		assertEquals(0, Sscanf.scan("[單字", "[%s]", "1").length);
		assertEquals(0, Sscanf.scan("apple", "%s:%s", "1", "2").length);
	}

	@Test
	public void translateIgnoresCaseAndKnowsNoOtherWords() {
		assertArrayEquals(new String[] {"Teacher", "[n.] 老師"}, Vocabulary.translate("Teacher"));
		assertArrayEquals(new String[] {"Take Care Of", "照顧"}, Vocabulary.translate("Take Care Of"));
		// The first element is the input as given, and an unknown word gets null for its meaning.
		assertArrayEquals(new String[] {"Amy", null}, Vocabulary.translate("Amy"));
	}

	@Test
	public void quizLettersAreZeroBasedAndAnythingElseIsA() {
		// Letters are matched ignoring case and surrounding spaces, "A" to 0 up to "F" to 5, so
		// "c" gives 2.
		assertEquals(2, new Quiz("q", "c", "1", "2", "3", "4").answer);
		assertEquals(5, new Quiz("q", " F ", new String[6]).answer);
		// A letter outside A to F falls back to 0, the same as "A".
		assertEquals(0, new Quiz("q", "Z", "1", "2", "3", "4").answer);
	}
}
