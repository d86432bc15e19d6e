/*
 * Builds an interactive matching question inside a given LinearLayout: a scrollable two-column
 * view. The left rows show the options, and the right boxes show the answers in shuffled order.
 * Construction extracts the option and answer lists and keeps a copy of the answers sorted by
 * their value key, which serves as the key to the correct pairs. It then builds the rows, fills in
 * their HTML text, and posts a pass that gives each left/right pair the taller of their measured
 * heights. Taps select one view per side through onClick; once both sides are chosen, match links
 * them through the spouse view tag and asks the DrawLineView to redraw. rightAnswer uses the
 * sorted copy to link every option to its correct answer, or clears all links.
 */
package com.belterix.cloudclassroom.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.ExamCourseDTO;
import com.belterix.cloudclassroom.utils.HtmlImageUtils;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 连线题视图渲染辅助类
 */
public class MatchHelper implements View.OnClickListener {

    /** 布局中间的水平距离+1/2左右两边文本框外边框的水平距离 **/
    public static int LINE_MEASURE_WIDTH;
    /**
     * Values stored under the orietion view tag on each row; onClick compares against TAG_LEFT, so
     * any tapped view not tagged left is handled as a right box.
     */
    public static String TAG_LEFT = "left";
    public static String TAG_RIGHT = "right";
    /** 屏幕的宽度 **/
    public static int screenWidth = 0;
    /** 两个文本nei框的内边距的距离 **/
    private final static int PADDING = 10;

    /** 两个连线题内容垂直方向上的距离 **/
    private final static int VERTICAL_SPACING = 5;

    /** 连线题选项的布局 **/
    private LinearLayout parentLayout;

    /**
     * Left and right column containers found in the inflated matchview layout; init adds one row
     * per option to each.
     */
    private LinearLayout parent_left_layout;
    private LinearLayout parent_right_layout;

    private LayoutInflater inflater;

    /** 记录整个题目中左右两边数据的长度 **/
    private int childSize;

    /**
     * l全称为”Left“ 相对应的还有”r_textview“,
     * r_textview则表示的是最终选中为对的右边的TextView
     */
    private View l_textview, r_textview;

    /** 记录上一个选择的TextView **/
    private View preLeftTv, preRightTv;

    /** 整个题目所有左边的View **/
    private ArrayList<View> leftLayouts = new ArrayList<View>();
    /** 整个题目所有右边的View **/
    private ArrayList<View> rightLayouts = new ArrayList<View>();

    /** 题目对应的选项 **/
    private ArrayList<Map<String, String>> quizOptions;

    /** 题目的正确答案 **/
    private ArrayList<Map<String, String>> answerList;

    /** 记录题目正确答案的List **/
    private ArrayList<Map<String, String>> tempAnswerList = new ArrayList<Map<String, String>>();

    private Activity activity;

    /** 两个连线题中间用来绘画连线的自定义View **/
    private DrawLineView lineView;

    /**
     * Row index to the greatest height measured so far for that row's left or right box;
     * getTotalHeight only ever raises a stored value, so both sides of a row share it.
     */
    private Map<Integer, Integer> mapHight;
    /**
     * Pixel width from the SIZE_286 dimension, used as the exact width when measuring a box, so
     * heights reflect text wrapped at that width.
     */
    private int TEXTVIEW_WIDTH;

    Map<String, Object> quizInfoMap;
    /** 用来存放连线结果的Map<String,String> **/
    private Map<String, String> results = new HashMap<String, String>();

    /**
     * Receives taps on attachment icons; while it is null, those taps do nothing.
     */
    private OpenAttachListener mOpenAttachListener;

    public MatchHelper(Activity activity, Map<String, Object> quizInfoMap, LinearLayout parentLayout) {
        this(activity, quizInfoMap, parentLayout, false);
    }

    @SuppressLint("UseSparseArrays")
    public MatchHelper(Activity activity, Map<String, Object> quizInfoMap, LinearLayout parentLayout, boolean edit) {
        this.quizInfoMap = quizInfoMap;
        // The map must hold an options list and an answer list of string maps; a missing answer
        // list fails at the sort in dataExtract.
        dataExtract(activity, quizInfoMap.get("options"), quizInfoMap.get("answer"), parentLayout);
    }

    public MatchHelper(LauncherActivity activity, ExamCourseDTO examCourseDTO, LinearLayout parentLayout) {

        dataExtract(activity, examCourseDTO.getOptions(), examCourseDTO.getAnswer(), parentLayout);
    }

    /**
     * Order matters here: init must build the rows before create looks up their text views, and
     * the height pass posted by reCreate keys on the row index tags that create sets.
     */
    private void dataExtract(Activity activity, Object options, Object answer, LinearLayout parentLayout) {
        this.activity = activity;

        this.parentLayout = parentLayout;

        mapHight = new HashMap<Integer, Integer>();
        TEXTVIEW_WIDTH = activity.getResources().getDimensionPixelSize(R.dimen.SIZE_286);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        quizOptions = (ArrayList<Map<String, String>>) options;

        answerList = (ArrayList<Map<String, String>>) answer;
        // Sorts the answers by their value string; any entry without a value throws here. The cast
        // does not copy, so this sort and the shuffle below reorder the passed-in list itself.
        Collections.sort(answerList, new Comparator<Map<String, String>>() {

            @Override
            public int compare(Map<String, String> lhs, Map<String, String> rhs) {
                String value1 = lhs.get("value");
                String value2 = rhs.get("value");
                return value1.compareTo(value2);
            }
        });
        // tempAnswerList keeps the sorted order: entry i is treated as the correct answer for
        // option i, which rightAnswer relies on once answerList is shuffled for display.
        tempAnswerList.clear();
        tempAnswerList.addAll(answerList);
        // 将答案随机乱序
        Collections.shuffle(answerList);

        // Without an options list, childSize stays 0, so no rows are built, filled or measured.
        if (quizOptions != null) {
            childSize = quizOptions.size();
        }
        init();
        create();
        reCreate();

    }

    /**
     * 初始化选项和答案所在的viw布局
     */
    private void create() {

        // Walks the structure built by init: a left row's child 1 is its box, whose child 0 is the
        // text; a right box's child 0 is its text. The index tag set on each text view is the key
        // getTotalHeight reads.
        for (int i = 0; i < childSize; i++) {

            String options = StringUtil.replacePTag(quizOptions.get(i).get("text"));
            TextView leftText = (TextView) ((RelativeLayout) ((LinearLayout) leftLayouts.get(i)).getChildAt(1))
                    .getChildAt(0);
            leftText.setTag(i);
            HtmlImageUtils.setHtmlText(leftText, options);

            // Right text comes from the shuffled answerList, so box i may show a different answer
            // than the correct one for option i.
            String answer = StringUtil.replacePTag(answerList.get(i).get("text"));
            TextView rightText = (TextView) ((RelativeLayout) rightLayouts.get(i)).getChildAt(0);
            rightText.setTag(i);
            HtmlImageUtils.setHtmlText(rightText, answer);
        }

    }

    private void reCreate() {
        // Runs the height pass as a later task on the main thread instead of during construction.
        Handler handle = new Handler(Looper.getMainLooper());
        handle.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams paramsLeftParent = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // One LayoutParams instance, asking only for full width and wrapped height, is
                // shared by every left row.
                for (int i = 0; i < childSize; i++) {
                    changeLayout(i, paramsLeftParent);
                }
            }
        });
    }

    /**
     * Measures both boxes of row key so mapHight holds the taller one, then gives the left box and
     * the right box that fixed height with 5 px top and bottom margins, keeping each pair aligned
     * across columns. For example, a left box measuring 80 and a right box measuring 120 both
     * become 120 high.
     */
    private void changeLayout(int key, LinearLayout.LayoutParams paramsLeftParent) {
        getTotalHeight((RelativeLayout) ((LinearLayout) leftLayouts.get(key)).getChildAt(1));
        getTotalHeight((RelativeLayout) rightLayouts.get(key));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mapHight.get(key));
        params.setMargins(0, 5, 0, 5);
        ((LinearLayout) leftLayouts.get(key)).getChildAt(1).setLayoutParams(params);
        leftLayouts.get(key).setLayoutParams(paramsLeftParent);
        rightLayouts.get(key).setLayoutParams(params);
    }

    /**
     * 初始化整个布局参数和一些附加属性值
     */
    @SuppressWarnings("deprecation")
	private void init() {

        // Inflated with no parent and wrapped in a new ScrollView so a long question scrolls
        // inside parentLayout.
        View matchView = inflater.inflate(R.layout.matchview, null);
        ScrollView sv = new ScrollView(activity);
        sv.addView(matchView);
        parentLayout.addView(sv);
        parent_left_layout = (LinearLayout) matchView.findViewById(R.id.parent_left_layout);
        parent_right_layout = (LinearLayout) matchView.findViewById(R.id.parent_right_layout);

        // Rows and lineView are only set up when there is at least one option; with none, lineView
        // stays null.
        if (quizOptions != null && quizOptions.size() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams paramsLeftParent = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 5, 0, 5);
            for (int i = 0; i < childSize; i++) {
                RelativeLayout.LayoutParams lAttachParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lAttachParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                LinearLayout leftLayout = new LinearLayout(activity);
                // Each left row is a horizontal LinearLayout with the letter label at child 0 and
                // the bordered box at child 1; create, changeLayout and onClick all reach the box
                // by that index, so this add order must be kept.
                leftLayout.setTag(R.id.orietion, TAG_LEFT);
                leftLayout.setOnClickListener(this);
                leftLayout.setGravity(Gravity.CENTER_VERTICAL);
                leftLayout.setOrientation(LinearLayout.HORIZONTAL);
                leftLayout.setLayoutParams(paramsLeftParent);
                TextView leftOpText = new TextView(activity);
                leftOpText.setText(StringUtil.Number2Alphabet(i) + "、");
                leftOpText.setTextAppearance(activity, R.style.exam_content);
                leftLayout.addView(leftOpText);
                final RelativeLayout leftRtl = new RelativeLayout(activity);
                leftRtl.setBackgroundResource(R.drawable.et_bg);
                leftRtl.setLayoutParams(params);
                TextView leftText = new TextView(activity);
                leftText.setId(i);
                leftText.setTextAppearance(activity, R.style.exam_content);
                leftRtl.addView(leftText);
                // Only the first entry of the resource list chooses the icon and is opened on tap;
                // a fileType other than image or audio hides the icon, though it is still added.
                final Object optionsRes = quizOptions.get(i).get("resource");
                if(null != optionsRes && ((List) optionsRes).size() > 0) {
                    ImageView leftAttach = new ImageView(activity);
                    leftAttach.setVisibility(View.VISIBLE);
                    if(((String)((Map)((List) optionsRes).get(0)).get("fileType")).equals("image")) {
                        leftAttach.setImageResource(R.drawable.attach_pic);
                    } else if(((String)((Map)((List) optionsRes).get(0)).get("fileType")).equals("audio")) {
                        leftAttach.setImageResource(R.drawable.attach_audio);
                    } else {
                        leftAttach.setVisibility(View.GONE);
                    }
                    leftAttach.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != mOpenAttachListener) {
                                Map<String, String> resFile = (Map) ((List) optionsRes).get(0);
                                String type = String.valueOf(resFile.get("fileType"));
                                // resId is the id parsed to a long and turned back into a string;
                                // attachName is that id followed by the file name.
                                String resId = "" + StringUtil.getLongValueFromStr(resFile.get("id"));
                                String attachName = resId + resFile.get("name");
                                String transPath = resFile.get("transPath");
                                mOpenAttachListener.openAttach(type, resId, attachName, transPath);
                            }
                        }
                    });
                    leftRtl.addView(leftAttach, lAttachParams);
                }
                leftLayout.addView(leftRtl);
                leftLayouts.add(leftLayout);
                parent_left_layout.addView(leftLayout);

                // The right side is the bordered box itself, tagged right and clickable, with its
                // text at child 0 and an optional icon added as on the left.
                RelativeLayout rightLayout = new RelativeLayout(activity);
                rightLayout.setTag(R.id.orietion, TAG_RIGHT);
                rightLayout.setBackgroundResource(R.drawable.et_bg);
                rightLayout.setLayoutParams(params);
                rightLayout.setOnClickListener(this);
                TextView rightText = new TextView(activity);
                rightText.setTextAppearance(activity, R.style.exam_content);
                rightLayout.addView(rightText);
                // Resources come from the shuffled answerList, matching the text create later puts
                // in this box.
                final Object answersRes = answerList.get(i).get("resource");
                if(null != answersRes && ((List) answersRes).size() > 0) {
                    ImageView rightAttach = new ImageView(activity);
                    if(((String)((Map)((List) answersRes).get(0)).get("fileType")).equals("image")) {
                        rightAttach.setImageResource(R.drawable.attach_pic);
                    } else if(((String)((Map)((List) answersRes).get(0)).get("fileType")).equals("audio")) {
                        rightAttach.setImageResource(R.drawable.attach_audio);
                    } else {
                        rightAttach.setVisibility(View.GONE);
                    }
                    rightAttach.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(null != mOpenAttachListener) {
                                Map<String, String> resFile = (Map) ((List) answersRes).get(0);
                                String type = String.valueOf(resFile.get("fileType"));
                                String resId = "" + StringUtil.getLongValueFromStr(resFile.get("id"));
                                String attachName = resId + resFile.get("name");
                                String transPath = resFile.get("transPath");
                                mOpenAttachListener.openAttach(type, resId, attachName, transPath);
                            }
                        }
                    });
                    final RelativeLayout.LayoutParams rAttachParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rAttachParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    rightLayout.addView(rightAttach, rAttachParams);
                }
                rightLayouts.add(rightLayout);
                parent_right_layout.addView(rightLayout);

            }
            lineView = (DrawLineView) matchView.findViewById(R.id.lineview);
        }

    }

    @Override
    public void onClick(View view) {
        // A left tap highlights the row's box (child 1), not the row, and un-highlights the
        // previous left choice; a right tap does the same on the box itself. Tapping again on the
        // same side just moves the highlight.
        if (view.getTag(R.id.orietion).equals(TAG_LEFT)) {
            if (preLeftTv != null) {
                ((LinearLayout) preLeftTv).getChildAt(1).setBackgroundResource(R.drawable.et_bg);
            }
            l_textview = view;
            ((LinearLayout) l_textview).getChildAt(1).setBackgroundResource(R.drawable.et_bg_checked);
            preLeftTv = l_textview;
        } else {
            if (preRightTv != null) {
                preRightTv.setBackgroundResource(R.drawable.et_bg);
            }
            r_textview = view;
            r_textview.setBackgroundResource(R.drawable.et_bg_checked);
            preRightTv = r_textview;
        }
        // match does nothing until one view on each side is selected.
        match();
    }

    private void match() {
        if (l_textview != null && r_textview != null) {
            // Before linking, the previous partners of both chosen views lose their
            // back-reference, so each view points to at most one partner. Example: left A paired
            // with right X picks Y; X's spouse is cleared, and A and Y point at each other.
            View oldRightSpouse = (View) r_textview.getTag(R.id.spouse);
            if (oldRightSpouse != null) {
                oldRightSpouse.setTag(R.id.spouse, null);
            }

            View oldLeftSpouse = (View) l_textview.getTag(R.id.spouse);
            if (oldLeftSpouse != null) {
                oldLeftSpouse.setTag(R.id.spouse, null);
            }

            l_textview.setTag(R.id.spouse, r_textview);
            r_textview.setTag(R.id.spouse, l_textview);
            // The line view is given only the left rows; each pair is reachable through the spouse
            // tag.
            lineView.draw(leftLayouts);
          ((LinearLayout) l_textview).getChildAt(1).setBackgroundResource(R.drawable.et_bg);
            r_textview.setBackgroundResource(R.drawable.et_bg);

            // Both selections are cleared, so the next pair needs a fresh tap on each side;
            // preLeftTv and preRightTv still point at the last choices, whose highlight was just
            // reset.
            l_textview = null;
            r_textview = null;

        }
    }

    /**
     * 获得控件的高度
     * 
     * @param v
     *            对应的控件View
     */
    public void getTotalHeight(ViewGroup v) {
        // Measures v at exactly TEXTVIEW_WIDTH wide with unbounded height, then stores the larger
        // of that and any earlier value under the row index read from the tag of v's first child;
        // create sets that tag, so this must run after it.
        if (v != null) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(TEXTVIEW_WIDTH, View.MeasureSpec.EXACTLY);

            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            v.measure(widthSpec, heightSpec);

            int tempHeigh = v.getMeasuredHeight();
            int key = (Integer) ((TextView) v.getChildAt(0)).getTag();
            if (mapHight.get(key) != null) {
                if (tempHeigh <= mapHight.get(key)) {
                    tempHeigh = mapHight.get(key);
                }
            }
            mapHight.put(key, tempHeigh);

        }
    }

    /**
     * 显示或清除连线题正确答案的连线
     * 
     * @param isAnswer
     *            true 显示正确连线，false 清除所有连线
     */
    public void rightAnswer(boolean isAnswer) {

        // For each option i, finds every displayed box j whose text equals sorted answer i and
        // links them both ways; with duplicate answer texts, left i ends up linked to the last
        // such j.
        for (int i = 0; i < childSize; i++) {
            if (isAnswer) {
                for (int j = 0; j < childSize; j++) {
                    if (tempAnswerList.get(i).get("text").equals(answerList.get(j).get("text"))) {
                        leftLayouts.get(i).setTag(R.id.spouse, rightLayouts.get(j));
                        rightLayouts.get(j).setTag(R.id.spouse, leftLayouts.get(i));
                    }
                }
            } else {
                // Clearing removes every link, including ones drawn by tapping.
                leftLayouts.get(i).setTag(R.id.spouse, null);
                rightLayouts.get(i).setTag(R.id.spouse, null);
            }
        }

        // lineView is only assigned when there are options, so this call needs at least one.
        lineView.draw(leftLayouts);
    }

    public Map<String, String> getResults() {
        return results;
    }

    /**
     * Callback for attachment icon taps, given the first resource's fileType, its id as a string,
     * the id-prefixed file name and its transPath.
     */
    public interface OpenAttachListener{
        public void openAttach(String type, String resId, String attachName, String transPath);
    }

    public OpenAttachListener getOpenAttachListener() {
        return mOpenAttachListener;
    }

    public void setOpenAttachListener(OpenAttachListener mOpenAttachListener) {
        this.mOpenAttachListener = mOpenAttachListener;
    }
}
