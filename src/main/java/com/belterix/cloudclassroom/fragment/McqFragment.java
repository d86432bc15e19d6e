/*
 * Displays a multiple-choice question as one list. bindDatas flattens the question into Wraper
 * rows: type, then title, then one row per option carrying its index. The inner adapter renders
 * text rows and checkbox option rows. showAnswer parses the exam answer into option indices stored
 * in answerArray, and getView reads that array to tick the matching boxes; hiding the answer
 * clears the array and redraws the list.
 */
package com.belterix.cloudclassroom.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.adapter.ArrayListAdapter;
import com.belterix.cloudclassroom.data.ExamCourseDTO;
import com.belterix.cloudclassroom.ui.VertScrollList;
import com.belterix.cloudclassroom.utils.HtmlImageUtils;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class McqFragment extends BaseExamFragment implements AdapterView.OnItemClickListener {

    private View view;
    /**
     * Row order matters: position 0 is the type row, which getSingleText styles differently,
     * position 1 is the title, and the options follow.
     */
    List<Wraper> datas = new ArrayList<Wraper>();
    private VertScrollList optionList;
    private McOptionAdapter adapter;
    /**
     * Null while answers are hidden; otherwise it holds the zero-based indices of the correct
     * options.
     */
    private ArrayList<Integer> answerArray;

    @Override
    public View onProvideView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_option, null);
        return view;
    }

    @Override
    protected void bindDatas() {
        String type = getTypeText();
        datas.add(new Wraper(type, ContentType.QUESTION_TYPE));
        String titleStr = replacePTag(exam.getQuestionTitle() + "");
        datas.add(new Wraper(titleStr, ContentType.QUESTION_TITLE));
        // Each option map supplies "text" and may carry a "resource" list of attachments.
        List<Map<String, String>> quizOptions = (List) exam.getOptions();
        for (int i = 0; i < quizOptions.size(); i++) {

            Map<String, String> map = quizOptions.get(i);
            // i becomes the option's number, which is shown as a letter through Number2Alphabet
            // and compared against answerArray.
            datas.add(new Wraper(map, ContentType.QUESTION_OPTION, false, i));
        }

        setQuizView();

        // The adapter is created after setQuizView, and the list is given its data last.
        adapter = new McOptionAdapter(getActivity());

        optionList.setOnItemClickListener(this);
        optionList.setAdapter(adapter);
        adapter.setList(datas);
    }

    @Override
    protected void initView() {
        optionList = (VertScrollList) view.findViewById(R.id.single_option_list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public static McqFragment newInstance(LauncherActivity base_act, ExamCourseDTO exam, FrameLayout iv_bg_layout, ImageView iv_big) {
        McqFragment fragment = new McqFragment();
        setData(fragment, base_act, exam, iv_bg_layout, iv_big);
        return fragment;
    }

    @Override
    public void showAnswer(boolean isShow) {
        if (isShow && !isEmpty(exam.getAnswer() + "")) {
            String soure = base_act.getResources().getString(R.string.que_answer);
            // The indices are kept in a field so getView can tick the correct options when the
            // list redraws.
            answerArray = toIntegerArray(exam.getAnswer() + "");
            for (int answer : answerArray) {
                soure += StringUtil.Number2Alphabet(answer);

            }

            String content = exam.getStdAnswer()+"";

        } else {
            // Clearing the array makes every checkbox render unchecked on the next redraw.
            if(answerArray!=null){

                answerArray.clear();
                answerArray = null;
            }
        }

        // Redraws the rows so the checkbox state follows answerArray.
        adapter.notifyDataSetChanged();
    }

    class McOptionAdapter extends ArrayListAdapter<Wraper> {
        public McOptionAdapter(Activity context) {
            super(context);
        }

        @Override
        public int getViewTypeCount() {
            // Type 0 is an option row and type 1 is a text row, so recycled views always match the
            // row kind.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            Wraper wraper = mList.get(position);
            return wraper.type == ContentType.QUESTION_OPTION ? 0 : 1;
        }

        /**
         * Only option rows are enabled, so the type and title rows do not take clicks.
         */
        @Override
        public boolean isEnabled(int position) {
            Wraper wraper = mList.get(position);
            return wraper.type == ContentType.QUESTION_OPTION;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            System.out.println(position + "+++++++++++++++++++position");
            if (getItemViewType(position) == 1) {
                convertView = getSingleText(position, convertView);
            } else {
                ViewHolder mHolder;
                if (convertView == null) {
                    mHolder = new ViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mc_optiion, null);
                    mHolder.option = (CheckBox) convertView.findViewById(R.id.option);
                    mHolder.attachIcon = (ImageView) convertView.findViewById(R.id.attach_icon);
                    mHolder.optionContent = (TextView) convertView.findViewById(R.id.option_content);
                    convertView.setTag(mHolder);
                } else {
                    mHolder = (ViewHolder) convertView.getTag();
                }
                Wraper item = mList.get(position);
                Map<String, String> optionItem = (Map<String, String>) item.content;
                // The attachment icon is shown only for a non-empty resource list, and clicking it
                // opens the first resource.
                Object optionsRes = optionItem.get("resource");
                if (optionsRes != null) {
                    List<Map<String, String>> optionsResList = (List<Map<String, String>>) optionsRes;
                    if (optionsResList.size() > 0) {
                        mHolder.attachIcon.setVisibility(View.VISIBLE);
                        mHolder.attachIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Map<String, String> resFile = optionsResList.get(0);
                                String resId = StringUtil.getLongValueFromStr(resFile.get("id")) + "";
                                String attachName = resFile.get("name");
                                String transPath = resFile.get("filepath");
                                if (mQuizAnalysisProcess.getmOnShowPicLinstener() != null) {
                                    mQuizAnalysisProcess.getmOnShowPicLinstener().showPic(resFile.get("fileType"), resId, attachName, transPath == null ? null : transPath);
                                }
                            }
                        });
                    } else {
                        mHolder.attachIcon.setVisibility(View.GONE);
                    }
                } else {
                    mHolder.attachIcon.setVisibility(View.GONE);
                }
                // Reset first, because a recycled row may still hold the checked state of another
                // option.
                mHolder.option.setChecked(false);
                if (answerArray != null && answerArray.contains(item.number)) {
                    mHolder.option.setChecked(true);

                }
                mHolder.option.setText(StringUtil.Number2Alphabet(item.number));
                String sources = replaceTag(optionItem.get("text") + "");
                HtmlImageUtils.setHtmlText(mHolder.optionContent, sources);
            }
            return convertView;
        }

        private View getSingleText(int position, View convertView) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.simple_text, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.text);
            ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            String titleStr = replacePTag(mList.get(position).content + "");
            HtmlImageUtils.setHtmlText(tv, titleStr);
            // Position 0 is the type row. It gets the exam-type style and an attachment icon
            // chosen by the question's file type.
            if (position == 0) {
                String attachType = exam.getFileType();
                tv.setTextAppearance(mContext, R.style.exam_type);
                Drawable drawable = null;
                if (StringUtil.isEmpty(attachType)) {
                    // With no file type, no icon or click handler is set.
                    return convertView;
                }
                // File types other than image or audio leave the drawable null.
                if (attachType.equals("image")) {
                    drawable = res.getDrawable(R.drawable.attach_pic);
                } else if (attachType.equals("audio")) {
                    drawable = res.getDrawable(R.drawable.attach_audio);
                }
                iv_image.setImageDrawable(drawable);
                iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clicPlay();
                    }
                });
            } else {
                // Other text rows clear the icon and listener, since a recycled type-row view may
                // still carry them.
                tv.setTextAppearance(mContext, R.style.exam_title);
                iv_image.setImageDrawable(null);
                iv_image.setOnClickListener(null);
            }
            return convertView;
        }
    }

    /**
     * Caches the option row's child views on the row through setTag, so reused rows skip the
     * lookups.
     */
    private static class ViewHolder {
        CheckBox option;
        ImageView attachIcon;
        TextView optionContent;
    }
}
