/*
 * Turns a SparseArray of Volume objects into rows of an ExpandableListView, reading groups by
 * index with valueAt, so the array's key order sets the group order and each Volume's children
 * list gives its rows. Rows use the platform's simple layouts and show only names. Each child row
 * carries its own click listener, which builds an Intent from the Chapter's directory and name and
 * starts the matching screen with startActivityForResult.
 */
package tw.com.quameza.HighSchoolEnglish;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

/**
 * Shows each Volume as a group and its Chapters as children. Tapping a child starts its screen
 * for a result, so MainActivity rebuilds the list when the screen returns.
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {
	private final Activity activity;
	/**
	 * Held by reference, not copied, so later changes the caller makes to this array are what the
	 * adapter reads.
	 */
	private final SparseArray<Volume> groups;

	public MyExpandableListAdapter(Activity act, SparseArray<Volume> groups) {
		activity = act;
		this.groups = groups;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// valueAt takes an index from 0 to size()-1, not a key: with keys 0 and 5, group position
		// 1 reads the Volume stored under key 5.
		return groups.valueAt(groupPosition).children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.valueAt(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.valueAt(groupPosition).children.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are only positions, which is why hasStableIds returns false: after a rebuild the
		// same id can name a different Volume.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflate only when no recycled view is passed in; the cast below needs this layout's
			// root to be a TextView.
			convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		((TextView) convertView).setText(groups.valueAt(groupPosition).name);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		final Chapter chapter = (Chapter) getChild(groupPosition, childPosition);
		((TextView) convertView).setText(chapter.name);
		// The listener is set on every call, not only on inflation, because a recycled row would
		// otherwise still start the chapter it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startChild(chapter);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	// A null directory is one of the two error reviews, a file under teacher/ a teacher page, and
	// any other directory a chapter.
	private void startChild(Chapter chapter) {
		Log.d("English", "click child => " + chapter.name);
		Intent it = new Intent();
		if (chapter.directory == null) {
			it.putExtra("CHAPTER_NAME", chapter.name);
			// The name prefix, not the directory, tells the unfamiliar-word review apart; every
			// other chapter with no directory goes to VocTest.
			if (chapter.name.startsWith("不熟單字複習")) {
				it.putExtra("REVIEW_TYPE", PhraseReview.REVIEW_ERR);
				it.setClass(activity, PhraseReview.class);
			} else {
				it.setClass(activity, VocTest.class);
			}
		} else if (chapter.directory.startsWith("teacher/")) {
			it.putExtra("FILE_NAME", chapter.directory);
			it.putExtra("TEACHER_NAME", chapter.name);
			it.setClass(activity, TeacherActivity.class);
		} else {
			it.putExtra("CHAPTER_NAME", chapter.name);
			it.putExtra("CHAPTER_DIR", chapter.directory);
			it.setClass(activity, ChapterActivity.class);
		}
		// Every kind of child is started for a result with the same request code 1, so the
		// activity hears whenever any of these screens returns.
		activity.startActivityForResult(it, 1);
	}
}
