/*
 * Supplies grid cells for a list of student answer records, each a string map read by the keys
 * userId, name, success, answer and time. getView inflates the shared grid item layout once per
 * cell, loads the avatar, fits the name into a fixed width, then colours the name by submission
 * state and fills the lower label with a status text or an elapsed time. setAnswerList swaps the
 * backing list and triggers a redraw. The constructor replaces a null list with an empty one, so
 * getCount starts at zero.
 */
package com.belterix.cloudclassroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.cloudclassroom.utils.ImageLoaderUtils;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroom.utils.ViewHolderUtil;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuizStuAnswerAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> answerList;

    /**
     * When true, the lower label is shown only for unsubmitted or empty answers; when false, it
     * also shows the answer time.
     */
    private boolean isSingleQuiz;

    public void setAnswerList(List<Map<String, String>> answerList) {

        this.answerList = answerList;
        notifyDataSetChanged();
    }

    public QuizStuAnswerAdapter(Context context, List<Map<String, String>> answerList, boolean isSingleQuiz) {

        this.context = context;
        this.answerList = answerList;

        // A null input becomes an empty list, so getCount and getView need no null check on the
        // initial list.
        if (null == this.answerList) {

            this.answerList = new ArrayList<>();
        }

        this.isSingleQuiz = isSingleQuiz;
    }

    @Override
    public int getCount() {

        return answerList.size();
    }

    @Override
    public Object getItem(int position) {

        return answerList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View conserveView, ViewGroup parent) {

        // Only a fresh cell is inflated; a recycled cell keeps its children, which ViewHolderUtil
        // looks up by id.
        if (null == conserveView) {

            conserveView = View.inflate(context, R.layout.ui_gridview_item, null);
        }

        // Bind every call, so a recycled cell always shows the item at this position
        {

            ImageView iv_icon = (ImageView) ViewHolderUtil.get(conserveView, R.id.id_ui_gvitem_iv);
            TextView tv_name = (TextView) ViewHolderUtil.get(conserveView, R.id.id_ui_gvitem_tv);
            TextView tv_time = (TextView) ViewHolderUtil.get(conserveView, R.id.id_ui_gvitem_time_tv);
            // Visibility is reset first because a recycled cell may still be INVISIBLE from an
            // earlier single-quiz item that had an answer.
            tv_time.setVisibility(View.VISIBLE);

            Map<String, String> stuItem = answerList.get(position);

            ImageLoaderUtils.loadAvatar(stuItem.get("userId"), iv_icon, false);

            StringUtil.measureTextView(tv_name, stuItem.get("name"), context.getResources().getDimension(R.dimen.SIZE_72));

            String success = stuItem.get("success");

            // The literal text "null" is treated like a missing value, so both fall through to the
            // orange colour.
            if (success != null && !"null".equals(success)) {

                int succeed = 0;

                // A non-numeric success value leaves succeed at 0, which ends in the orange
                // default branch.
                try {

                    succeed = Integer.parseInt(success);
                } catch (Exception e) {
                }

                // Success 1 or 2 means submitted: green with a non-empty answer, orange when the
                // answer is null or empty, while -1 gives dark grey. For example, success "2" with
                // answer "" gives orange.
                if (succeed == 1 || succeed == 2) {

                    if (stuItem.get("answer") == null || "".equals(stuItem.get("answer"))) {

                        tv_name.setBackgroundColor(context.getResources().getColor(R.color.orange_quiz));
                    } else {

                        tv_name.setBackgroundColor(context.getResources().getColor(R.color.green));
                    }
                } else if (succeed == -1) {

                    tv_name.setBackgroundColor(context.getResources().getColor(R.color.dark_grey));
                } else {

                    tv_name.setBackgroundColor(context.getResources().getColor(R.color.orange_quiz));
                }
            } else {

                tv_name.setBackgroundColor(context.getResources().getColor(R.color.orange_quiz));
            }

            // Both modes check in the same order: success "-1" wins over an empty answer, so an
            // unsubmitted record shows not_submit even when an answer is present.
            if (isSingleQuiz) {

                if ("-1".equals(stuItem.get("success"))) {

                    tv_time.setText(R.string.not_submit);
                    tv_time.setVisibility(View.VISIBLE);
                } else if (stuItem.get("answer") == null || "".equals(stuItem.get("answer"))) {

                    tv_time.setText(R.string.noanswer);
                    tv_time.setVisibility(View.VISIBLE);
                } else {

                    tv_time.setVisibility(View.INVISIBLE);
                }
            } else {

                tv_time.setVisibility(View.VISIBLE);

                if ("-1".equals(stuItem.get("success"))) {

                    tv_time.setText(R.string.not_submit);
                } else if (stuItem.get("answer") == null || "".equals(stuItem.get("answer"))) {

                    tv_time.setText(R.string.noanswer);
                } else {

                    // The time is parsed as whole seconds for StringUtil.getSecond2Time. A missing
                    // or non-integer value blanks the label instead of leaving a recycled cell's
                    // old text.
                    if (stuItem.get("time") != null) {

                        try {

                            tv_time.setText(StringUtil.getSecond2Time(Integer.parseInt(stuItem.get("time"))));
                        } catch (NumberFormatException e) {

                            tv_time.setText("");
                        }
                    } else {

                        tv_time.setText("");
                    }
                }
            }
        }
        return conserveView;
    }
}
