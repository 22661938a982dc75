/*
 * Taps every item of one chapter's menu and records the screen, file, tag and test type each tap
 * starts with, so the mapping from menu item to extras is fixed in one list.
 */
package tw.com.quameza.HighSchoolEnglish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChapterActivityTest {
	@Test
	public void eachItemStartsItsScreenWithTheExtrasItReads() {
		ChapterActivity chapter = Flow.chapter(Flow.launch(), "Lesson 1 A New");
		List<String> started = new ArrayList<String>();
		for (String item : Flow.items(chapter)) {
			Flow.tapItem(chapter, item);
			// getNextStartedActivityForResult removes the intent it returns, so each pass reads
			// the intent its own tap started and not an earlier one.
			Intent it = shadowOf(chapter).getNextStartedActivityForResult().intent;
			Bundle b = it.getExtras();
			assertEquals("Lesson 1 A New School Year", b.getString("CHAPTER_NAME"));
			// Missing extras read as null for strings and 0 for ints, which is why the reading
			// item shows "null 0".
			started.add(it.getComponent().getShortClassName() + " " + b.getString("CHAPTER_FILE") + " "
					+ b.getString("FILE_TAG") + " " + b.getInt("TEST_TYPE"));
		}
		// Type 0 goes with the reviews and the reading, 1 and 2 with the two test directions, and
		// only type 1 has a phrase item.
		assertEquals(Arrays.asList(
				".VocReview b1/l1_voc.txt [單字] 0",
				".VocReview b1/l1_voc.txt [單字1] 0",
				".VocReview b1/l1_voc.txt [單字2] 0",
				".VocReview b1/l1_voc.txt [片語] 0",
				".VocTest b1/l1_voc.txt [單字] 1",
				".VocTest b1/l1_voc.txt [單字1] 1",
				".VocTest b1/l1_voc.txt [單字2] 1",
				".VocTest b1/l1_voc.txt [片語] 1",
				".VocTest b1/l1_voc.txt [單字] 2",
				".VocTest b1/l1_voc.txt [單字1] 2",
				".VocTest b1/l1_voc.txt [單字2] 2",
				".TextRead b1/l1_text.txt null 0"), started);
	}
}
