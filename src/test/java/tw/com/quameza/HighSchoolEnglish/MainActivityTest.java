/*
 * Checks the launcher list built from the book list and what tapping each kind of row opens: a
 * chapter menu whose item counts come from the chapter's word file, a teacher page, and the exam
 * honour list, which reuses the teacher page with its own picture and text.
 */
package tw.com.quameza.HighSchoolEnglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void launcherListsTheVolumesOfTheBookListWithTheirChapters() {
		// The honour-list group comes first, the volumes follow in order, and the teacher rows
		// come last.
		assertEquals(Arrays.asList(
				"月考英雄/英雌榜", "  第一次月考",
				"第一冊", "  Lesson 1 A New School Year", "  Lesson 2 The Weekend",
				"第二冊", "  Lesson 1 A Healthy Life",
				"老師介紹", "  王大明 老師", "  林小華 老師"), Flow.mainList(Flow.launch()));
	}

	@Test
	public void tappingAChapterOpensItsMenuWithTheCountsOfItsFile() {
		MainActivity main = Flow.launch();
		Flow.tapChild(main, "Lesson 2");
		Intent it = Flow.startedIntent(main, ChapterActivity.class);
		assertEquals("Lesson 2 The Weekend", it.getStringExtra("CHAPTER_NAME"));
		// The chapter's directory goes along as CHAPTER_DIR, so the menu can find its files.
		assertEquals("b1/l2", it.getStringExtra("CHAPTER_DIR"));
		// The counts add up: the two numbered lists of 6 together make the 12 of the whole list.
		assertEquals(Arrays.asList("單字複習 (12)", "單字複習1 (6)", "單字複習2 (6)", "片語複習 (6)",
				"單字英選中測驗 (12)", "單字英選中測驗1 (6)", "單字英選中測驗2 (6)", "片語英選中測驗 (6)",
				"單字中選英測驗 (12)", "單字中選英測驗1 (6)", "單字中選英測驗2 (6)", "課文閱讀"),
				Flow.items(Flow.started(main, ChapterActivity.class)));
	}

	@Test
	public void aChapterWithoutNumberedWordListsLeavesTheirItemsOut() {
		// With no numbered word lists in the file, only the unnumbered items appear, and there is
		// still no phrase item for the second test direction.
		assertEquals(Arrays.asList("單字複習 (6)", "片語複習 (6)", "單字英選中測驗 (6)", "片語英選中測驗 (6)",
				"單字中選英測驗 (6)", "課文閱讀"), Flow.items(Flow.chapter(Flow.launch(), "Lesson 1 A Healthy")));
	}

	@Test
	public void tappingATeacherOpensTheTeacherPage() {
		MainActivity main = Flow.launch();
		Flow.tapChild(main, "王大明");
		TeacherActivity teacher = Flow.started(main, TeacherActivity.class);
		// The page title is the teacher row's name with a suffix added.
		assertEquals("王大明 老師 簡介", teacher.getTitle());
		assertEquals("王大明 老師", Flow.text(teacher, R.id.txtName));
		assertEquals("英文", Flow.text(teacher, R.id.txtSubject));
		assertEquals("國立臺灣師範大學 英語學系碩士", Flow.text(teacher, R.id.txtEducation));
		BitmapDrawable photo = (BitmapDrawable) ((ImageView) teacher.findViewById(R.id.imgTeacher)).getDrawable();
		assertNotNull(photo);
		// Checking the drawable's source resource proves the teacher's own picture was loaded, not
		// just some image.
		assertEquals(R.drawable.wang, shadowOf(photo).getCreatedFromResId());
	}

	@Test
	public void theExamHonourListIsATeacherPageToo() {
		MainActivity main = Flow.launch();
		Flow.tapChild(main, "第一次月考");
		TeacherActivity exam = Flow.started(main, TeacherActivity.class);
		assertTrue(Flow.text(exam, R.id.txtEducation).startsWith("第一名 陳小美 100 分"));
		// The exam page shows its picture in the same image view the teacher page uses.
		assertEquals(R.drawable.exam1, shadowOf(((ImageView) exam.findViewById(R.id.imgTeacher)).getDrawable()).getCreatedFromResId());
	}
}
