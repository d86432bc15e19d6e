/*
 * Displays a matching-type exam question. onProvideView inflates the shared question layout,
 * initView looks up its views, and bindDatas fills in the type and title, inflates the match stub
 * and hands its container to MatchHelper, which renders the pairs and reveals answers. bindDatas
 * uses fields that initView assigns, so initView must run first. Attachment clicks from the helper
 * are forwarded to the quiz process's picture listener when one is set.
 */
package com.belterix.cloudclassroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.ExamCourseDTO;
import com.belterix.cloudclassroom.ui.MatchHelper;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

public class MatchingFormatFragment extends BaseExamFragment {

    private View view;
    private MatchHelper helper;

    private TextView qType;
    private TextView qTitle;

    private LinearLayout container;

    private ViewStub matchStup;
    private ViewStub answerStup;

    @Override
    public View onProvideView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_common_question, null);
        return view;
    }

    /**
     * Does nothing for this question type.
     */
    protected void showAudioDialog(long attId, String attachName) {
    }

    @Override
    protected void initView() {

        qType = (TextView) view.findViewById(R.id.question_type);
        qTitle = (TextView) view.findViewById(R.id.question_title);
        matchStup = (ViewStub) view.findViewById(R.id.match_stup);
        container = (LinearLayout) view.findViewById(R.id.question_container);
        answerStup = (ViewStub) view.findViewById(R.id.match_answer_stup);

    }

    @Override
    protected void bindDatas() {


        String type = getTypeText();
        qType.setText(type);

        // Sets the type label's image from the shared base-class logic.
        setTextViewImage(qType);

        setQuizView();

        setHtml(qTitle, exam.getQuestionTitle());

        // A ViewStub can be inflated only once; it is replaced in the hierarchy, so a second
        // bindDatas call would throw. Its layout supplies the R.id.container looked up next.
        matchStup.inflate();
        LinearLayout pl = (LinearLayout) view.findViewById(R.id.container);
        helper = new MatchHelper(base_act, exam, pl);

        helper.setOpenAttachListener(new MatchHelper.OpenAttachListener() {

            @Override
            public void openAttach(String attfileType, String attId, String attName, String transPath) {
                if (mQuizAnalysisProcess.getmOnShowPicLinstener() != null) {
                    // The attachment id is normalised to a number and back to a string before it
                    // is passed on.
                    mQuizAnalysisProcess.getmOnShowPicLinstener().showPic(attfileType, StringUtil.getLongValueFromStr(attId)+"", attName, transPath);

                }
            }
        });
    }


    /**
     * Creates the fragment and stores the activity, question and image views through the base
     * class's setData.
     */
    public static MatchingFormatFragment newInstance(LauncherActivity base_act,
                                                     ExamCourseDTO exam,
                                                     FrameLayout iv_bg_layout, ImageView iv_big) {
        MatchingFormatFragment fragment = new MatchingFormatFragment();
        setData(fragment, base_act, exam, iv_bg_layout, iv_big);
        return fragment;
    }


    @Override
    public void showAnswer(boolean isShow) {

        // The helper is created in bindDatas, so this must only be called after binding.
        if(isShow){
            helper.rightAnswer(isShow);

        }else{

            helper.rightAnswer(isShow);

        }

    }

}
