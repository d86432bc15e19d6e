/*
 * Adapter for a numbered question list. Each row shows its 1-based position and a one-character
 * type label, and at most one row is highlighted. changeSelected moves the highlight and refreshes
 * the list only when the position really changes. The default of -1 highlights no row.
 */
package com.belterix.cloudclassroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belterix.cloudclassroom.data.ExamCourseDTO;
import com.belterix.cloudclassroomtcr.R;

import java.util.List;

public class BroadsideListviewAdapter extends BaseAdapter {
	/**
	 * Indexed by the question type parsed as an integer, so 0 gives the first label and 5 the
	 * last.
	 */
	private String[] mQuestionTypeArray = new String[] { "单", "多", "问", "填", "连", "判" };
	private Context c;
	private int selectedNum;
	private List<ExamCourseDTO> list;

	public BroadsideListviewAdapter(Context c, int num, List<ExamCourseDTO> list) {
		super();
		this.c = c;
		this.selectedNum = num;
		this.list = list;
	}

	public BroadsideListviewAdapter(Context c, List<ExamCourseDTO> mlist) {
		this(c, -1, mlist);
	}

	/**
	 * Passing the current position again does nothing, which avoids a needless redraw.
	 */
	public void changeSelected(int position) { // 刷新方法

		if (selectedNum != position) {
			selectedNum = position;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			view = View.inflate(c, R.layout.item_quiz_exertnel_list_title, null);
			holder = new ViewHolder();
			holder.tv_type = (TextView) view.findViewById(R.id.tv_item_quiz_exertnel_list_title);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ExamCourseDTO bean = list.get(position);

		// The type must parse as an integer from 0 to 5. For example, the third row with type "1"
		// reads "3.多".
		int type = Integer.parseInt(bean.getQuestionType());
		holder.tv_type.setText((position + 1) + "." + mQuestionTypeArray[type]);
		// Both branches set the background and the text color, so a recycled row never keeps
		// another position's highlight.
		if (position == selectedNum) {
			holder.tv_type.setBackgroundColor(c.getResources().getColor(R.color.green_lite));
			holder.tv_type.setTextColor(Color.WHITE);
		} else {
			holder.tv_type.setBackgroundResource(R.drawable.btn_quiz_select);
			holder.tv_type.setTextColor(c.getResources().getColor(R.color.black_grey));
		}

		return view;
	}

	private class ViewHolder {
		private TextView tv_type;
	}
}
