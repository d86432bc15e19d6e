/*
 * Binds student answer records, string maps keyed by userId, name, success and time, to cells of
 * the shared grid item layout, taking sizes, colours and strings from the LauncherActivity.
 * getView colours the name by the success code and uses the lower label for submission state or
 * elapsed time. The label rules differ between single and non-single quizzes. The list passed to
 * the constructor is kept as is and read on every call.
 */
package com.belterix.cloudclassroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.utils.ImageLoaderUtils;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

import java.util.List;
import java.util.Map;

public class QuizStudentAdapter extends BaseAdapter{

	private List<Map<String, String>> Answers;
	private LayoutInflater inflater;
    private boolean isSingleQuiz;
	private LauncherActivity activity;
	
	
	/**
	 * studentAnswers must be non-null, since getCount and getView read it directly.
	 */
	public QuizStudentAdapter(List<Map<String, String>> studentAnswers,LauncherActivity activity,boolean isSingleQuiz){
		Answers = studentAnswers;
		inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.isSingleQuiz = isSingleQuiz;
	}
	@Override
	public int getCount() {
		return Answers.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return Answers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		Map<String, String> stuItem = Answers.get(position);
		if (view == null) {
			view = inflater.inflate(R.layout.ui_gridview_item, null, false);
		}
		// Children are looked up by id on every bind rather than cached in a view tag.
		ImageView ivHeader = (ImageView) view.findViewById(R.id.id_ui_gvitem_iv);
		TextView tv_name = (TextView) view.findViewById(R.id.id_ui_gvitem_tv);
		TextView tvTime = (TextView) view.findViewById(R.id.id_ui_gvitem_time_tv);
		ImageLoaderUtils.loadAvatar(stuItem.get("userId"), ivHeader);
		StringUtil.measureTextView(tv_name, stuItem.get("name"), activity.getResources().getDimension(R.dimen.SIZE_72));
		// The colour depends only on success: "1" or "2" gives green, "-1" gives dark grey, and
		// any other value or none gives orange. An empty answer does not change it.
		if (stuItem.get("success")!=null) {
			if (stuItem.get("success").equals("1")||stuItem.get("success").equals("2")) {
				tv_name.setBackgroundColor(activity.getResources().getColor(R.color.green));
			} else if (stuItem.get("success").equals("-1")) {
				tv_name.setBackgroundColor(activity.getResources().getColor(R.color.dark_grey));
			} else {
				tv_name.setBackgroundColor(activity.getResources().getColor(R.color.orange_quiz));
			}
		}else {
			tv_name.setBackgroundColor(activity.getResources().getColor(R.color.orange_quiz));
		}
        // In non-single mode the label is always visible. For a submitted record, a missing or
        // unparsable time falls back to the noanswer text.
        if (!isSingleQuiz) {
            tvTime.setVisibility(View.VISIBLE);
            if ("-1".equals(stuItem.get("success"))) {
                tvTime.setText(R.string.not_submit);
            }else {
                if (stuItem.get("time") != null) {

                    try {
                        tvTime.setText(StringUtil.getSecond2Time(Integer.parseInt(stuItem.get("time"))));
                    } catch (NumberFormatException e) {
                        tvTime.setText(R.string.noanswer);
                    }
                } else {
                    tvTime.setText(R.string.noanswer);
                }
            }
        } else {

            // In single mode only an unsubmitted record (success "-1") shows the label; every
            // other record hides it with GONE.
            if ("-1".equals(stuItem.get("success"))) {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(R.string.not_submit);
            } else {
                tvTime.setVisibility(View.GONE);
            }
        }
		return view;
	}


}
