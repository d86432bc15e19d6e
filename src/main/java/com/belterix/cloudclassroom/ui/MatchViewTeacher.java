/*
 * Renders a read-only matching question as a MyGridView of rows, each with a letter label, an
 * option and an answer. In answer mode each row shows the answer at the same index and the tvMatch
 * view; otherwise the answers come from a shuffled copy and tvMatch is hidden. getMatchView builds
 * the grid, then ItemHeight measures every row, writes the tallest height into each option map,
 * and refreshes the adapter so setupView applies it.
 */
package com.belterix.cloudclassroom.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.adapter.BaseFragmentAdapter;
import com.belterix.cloudclassroom.utils.HtmlImageUtils;
import com.belterix.cloudclassroom.utils.ScreenParams;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 连线题视图渲染类
 */
public class MatchViewTeacher {

    private LauncherActivity activity;
    private LayoutInflater inflater;
    private boolean isAnswer;
    private int firstMaxHeight;
    private MyGridView gv;
    private LVAdapter adapter;
    private List<Map<String, String>> quizOptions, answerList;

    /** 乱序后的答案List **/
    private List<Map<String, String>> noList;
    /**
     * True until the first measuring pass, which alone sets firstMaxHeight.
     */
    private boolean isFirstHeightFlag = true;

    /** 屏幕的宽度 **/
    public static int screenWidth = 0;

    public MatchViewTeacher(LauncherActivity activity, boolean isAnswer, LinearLayout llOptions) {

        this.isAnswer = isAnswer;
        this.llOptions = llOptions;
        this.activity = activity;
        // Static, so every instance shares the width from the most recent constructor call.
        screenWidth = ScreenParams.getScreenWidth(activity);
        inflater = LayoutInflater.from(activity);
        // noList exists only outside answer mode; getMatchView uses its presence to decide whether
        // to shuffle.
        if (!isAnswer) {
            noList = new ArrayList<Map<String, String>>();
        }
    }

    private int imageMaxHeight;
    private int itemMaxHeight;

    public void getMatchView(Map<String, Object> quizInfoMap) {
        quizOptions = (List<Map<String, String>>) quizInfoMap.get("options");
        answerList = (List<Map<String, String>>) quizInfoMap.get("answer");
        if (null != noList) {
            // Only the copy in noList is shuffled, leaving answerList in order for answer mode.
            noList.addAll(answerList);
            Collections.shuffle(noList);
        }
        gv = (MyGridView) inflater.inflate(R.layout.layout_match_listview, null);

        adapter = new LVAdapter();
        gv.setAdapter(adapter);

        ItemHeight(0);
        llOptions.addView(gv);
    }

    /** 连线题内容的容器布局 **/
    private LinearLayout llOptions;

    /**
     * With i of 0, as getMatchView passes, every row gets firstMaxHeight; a larger i is added only
     * when it exceeds firstMaxHeight. Example: rows measuring 90, 140 and 110 give each option a
     * height of "140".
     */
    @SuppressLint("NewApi")
    private void ItemHeight(int i) {
        int count = gv.getCount();
        int itemSum;
        itemSum = count * gv.getVerticalSpacing();
        getTotalHeightofListView(gv, itemSum);

        int mHeight = firstMaxHeight;
        if (i > firstMaxHeight) {
            mHeight = firstMaxHeight + i;
        }

        if (quizOptions != null) {
            int quessionSize = quizOptions.size();
            for (int n = 0; n < quessionSize; n++) {
                // The height goes into the option maps themselves, where setupView reads it back.
                quizOptions.get(n).put("height", "" + mHeight);
            }
        }

        // The overridden notifyDataSetChanged drops the cached row views, so the next getView runs
        // setupView again with the new heights.
        adapter.notifyDataSetChanged();
    }

    public void getTotalHeightofListView(GridView listView, int itemSum) {
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return;
        }
        // Calls the adapter with no recycled view; LVAdapter caches each view built here until the
        // refresh in ItemHeight clears them.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);

            int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);

            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            mView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT));
            mView.measure(widthSpec, heightSpec);
            int tempHeigh = mView.getMeasuredHeight();
            // itemMaxHeight is a field, so the maximum carries over between calls and never
            // decreases.
            if (tempHeigh <= itemMaxHeight) {
                tempHeigh = itemMaxHeight;
            }
            itemMaxHeight = tempHeigh;
        }

        if (isFirstHeightFlag) {
            firstMaxHeight = itemMaxHeight;
        }
        isFirstHeightFlag = false;
    }

    static class ViewHolder {
        public TextView tvQuestionOption;
        public TextView tvQuestion;
        public TextView tvAnswer;
        public TextView tvMatch;
    }

    @SuppressLint("UseSparseArrays")
    class LVAdapter extends BaseFragmentAdapter {

        /**
         * Position to built row view; getView returns the cached view instead of rebinding it
         * until notifyDataSetChanged clears the map.
         */
        private Map<Integer, View> mapCacheView = new HashMap<Integer, View>();

        public LVAdapter() {
        }

        @Override
        public void notifyDataSetChanged() {
            if (mapCacheView != null) {
                mapCacheView.clear();
            }
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = initView(position, convertView, parent);
            if (mapCacheView.get(position) == null) {
                mapCacheView.put(position, convertView);
                convertView = setupView(position, convertView);
            } else {
                convertView = mapCacheView.get(position);
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return quizOptions.size();
        }

        @Override
        public Map<String, String> getItem(int position) {
            return quizOptions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View initView(int position, View convertView, ViewGroup parent) {
            // Inflates and tags a fresh holder only when no view is given; a recycled view keeps
            // the holder already in its tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_match_externel_item_text_question, null);

                holder.tvQuestion = (TextView) convertView.findViewById(R.id.tv_item_quiz_question);
                holder.tvQuestionOption = (TextView) convertView.findViewById(R.id.tv_item_quiz_question_option);
                holder.tvAnswer = (TextView) convertView.findViewById(R.id.tv_item_quiz_answer);
                holder.tvMatch = (TextView) convertView.findViewById(R.id.tv_item_quiz_match);
                convertView.setTag(holder);
            }
            return convertView;
        }

        @SuppressWarnings("deprecation")
		@Override
        public View setupView(int position, View view) {
            ViewHolder holder = (ViewHolder) view.getTag();

            // On the first measuring pass no height is stored yet, so rows take their natural
            // size.
            if (quizOptions.get(position).get("height") != null) {
                holder.tvQuestion.setHeight(Integer.parseInt(quizOptions.get(position).get("height")));
                holder.tvAnswer.setHeight(Integer.parseInt(quizOptions.get(position).get("height")));
            }
            holder.tvQuestionOption.setText(StringUtil.Number2Alphabet(position));
            HtmlImageUtils.setHtmlText(holder.tvQuestion, quizOptions.get(position).get("text"));
            if (isAnswer) {
                holder.tvMatch.setVisibility(View.VISIBLE);
                HtmlImageUtils.setHtmlText(holder.tvAnswer,answerList.get(position).get("text"));
            } else {

                // INVISIBLE keeps tvMatch's space, so rows lay out as in answer mode.
                holder.tvMatch.setVisibility(View.INVISIBLE);
                HtmlImageUtils.setHtmlText(holder.tvAnswer,noList.get(position).get("text"));
            }
            return view;
        }

    }
}
