/*
 * Helpers that reach each screen as a user would: launch builds MainActivity, tapChild and tapItem
 * click rows of the launcher's expandable list and of a chapter's menu, and started builds the
 * activity whose intent the previous screen recorded. Robolectric does not start activities by
 * itself, so opening a screen is always a tap followed by started, and returned feeds a cancelled
 * result back so the caller rebuilds its list. started only peeks at the recorded intent while
 * returned pops it, so for the same tap started must come before returned.
 */
package tw.com.quameza.HighSchoolEnglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Walks the app as a user does: from the launcher through the taps that start each screen. */
final class Flow {
	static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Group names, each followed by its children's names indented. */
	static List<String> mainList(MainActivity main) {
		ExpandableListAdapter adapter = ((ExpandableListView) main.findViewById(R.id.listView)).getExpandableListAdapter();
		List<String> rows = new ArrayList<String>();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			// A null view to reuse makes the adapter inflate a fresh row each time, which is
			// enough for reading its text.
			rows.add(((TextView) adapter.getGroupView(g, true, null, null)).getText().toString());
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				rows.add("  " + ((TextView) adapter.getChildView(g, c, false, null, null)).getText());
			}
		}
		return rows;
	}

	/** Taps the first child of the main list whose name starts with prefix. */
	static void tapChild(MainActivity main, String prefix) {
		ExpandableListView listView = (ExpandableListView) main.findViewById(R.id.listView);
		ExpandableListAdapter adapter = listView.getExpandableListAdapter();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				// The fresh row carries the click listener the adapter set, so clicking it starts
				// the child's screen without the list being laid out.
				View child = adapter.getChildView(g, c, false, null, listView);
				if (((TextView) child).getText().toString().startsWith(prefix)) {
					child.performClick();
					return;
				}
			}
		}
		// The failure message lists every row, so a misspelled prefix shows what was there.
		fail("no child " + prefix + " in " + mainList(main));
	}

	/** Items of a chapter menu. */
	static List<String> items(ChapterActivity chapter) {
		ListAdapter adapter = chapter.getListView().getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(adapter.getItem(i).toString());
		}
		return rows;
	}

	/** Taps the first item of a chapter menu that starts with prefix. */
	static void tapItem(ChapterActivity chapter, String prefix) {
		ListView listView = chapter.getListView();
		List<String> rows = items(chapter);
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).startsWith(prefix)) {
				// The position doubles as the id; performItemClick runs the list's item click
				// listener as a real tap would.
				listView.performItemClick(listView.getAdapter().getView(i, null, listView), i, i);
				return;
			}
		}
		fail("no item " + prefix + " in " + rows);
	}

	/** The intent that from started last, which must be for cls. */
	static Intent startedIntent(Activity from, Class<?> cls) {
		// Peeking leaves the intent queued, so a later returned on the same activity can still pop
		// it.
		Intent it = shadowOf(from).peekNextStartedActivityForResult().intent;
		assertEquals(cls.getName(), it.getComponent().getClassName());
		return it;
	}

	/** Starts the screen that from asked for last. */
	static <T extends Activity> T started(Activity from, Class<T> cls) {
		// The recorded intent is handed on, so the new screen reads the same extras it was started
		// with.
		return Robolectric.buildActivity(cls, startedIntent(from, cls)).setup().get();
	}

	/** The screen that from started returns, as it does when it finishes. */
	static void returned(Activity from) {
		Intent it = shadowOf(from).getNextStartedActivityForResult().intent;
		// A cancelled result with no data, as the back key gives; the popped intent tells which
		// request this result answers.
		shadowOf(from).receiveResult(it, Activity.RESULT_CANCELED, null);
	}

	/** Opens a chapter's menu from the launcher. */
	static ChapterActivity chapter(MainActivity main, String name) {
		tapChild(main, name);
		return started(main, ChapterActivity.class);
	}

	/** Opens a chapter menu's item from the launcher. */
	static <T extends Activity> T open(String chapterName, String item, Class<T> cls) {
		ChapterActivity chapter = chapter(launch(), chapterName);
		tapItem(chapter, item);
		return started(chapter, cls);
	}

	/** The system destroys a, as it does once a finishes or is left with back. */
	static void destroy(Activity a) {
		// Calls onDestroy directly, which the speech checks use to see each screen shut its engine
		// down.
		new Instrumentation().callActivityOnDestroy(a);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String lastSpoken() {
		// This is the engine created last, so it belongs to the current screen only when no later
		// screen has made its own.
		TextToSpeech tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
		return shadowOf(tts).getLastSpokenText();
	}
}
