package com.belterix.cloudclassroom.sketchpadview;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.Subject;
import com.belterix.cloudclassroomtcr.R;

import java.util.List;

/**
 * Rows of SubjectPopupWindow in list order: a course header (id -1, course name) followed by its
 * lessons. Headers are bold; lessons are indented.
 */
public class SubjectAdapter extends BaseAdapter {

	private LauncherActivity mActivity;
	private List<Subject> mSubjects;
	private LayoutInflater m_inflater;

	public SubjectAdapter(LauncherActivity activity, List<Subject> subjects) {
		super();
		this.mActivity = activity;
		this.mSubjects = subjects;
		m_inflater = LayoutInflater.from(mActivity);
	}

	@Override
	public int getCount() {
		return mSubjects.size();
	}

	@Override
	public Object getItem(int position) {
		return mSubjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mSubjects.get(position).getId();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = m_inflater.inflate(R.layout.subject_item, null);
			holder = new ViewHolder();
			holder.course = (TextView) view.findViewById(R.id.course);
			holder.padding = holder.course.getPaddingLeft();
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		Subject subject = mSubjects.get(position);
		holder.course.setText(subject.getName());
		boolean isHeader = subject.getId() == -1;
		holder.course.setTypeface(null, isHeader ? Typeface.BOLD : Typeface.NORMAL);
		// 课时缩进一格
		int indent = isHeader ? holder.padding : holder.padding + (int) holder.course.getTextSize();
		holder.course.setPadding(indent, holder.course.getPaddingTop(),
				holder.course.getPaddingRight(), holder.course.getPaddingBottom());
		return view;
	}

	class ViewHolder {
		TextView course;
		int padding;
	}

}
