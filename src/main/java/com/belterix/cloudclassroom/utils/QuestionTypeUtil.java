/*
 * Creates the exam fragment for one question from its numeric question-type code. The launcher
 * activity, the question data, and the large-image layout and view are passed on to the chosen
 * fragment's factory.
 */
package com.belterix.cloudclassroom.utils;

import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.ExamCourseDTO;
import com.belterix.cloudclassroom.fragment.BaseExamFragment;
import com.belterix.cloudclassroom.fragment.BlankFillingFragment;
import com.belterix.cloudclassroom.fragment.EssayQuestiopnFragment;
import com.belterix.cloudclassroom.fragment.MatchingFormatFragment;
import com.belterix.cloudclassroom.fragment.McqFragment;
import com.belterix.cloudclassroom.fragment.SingleOptionFragment;
import com.belterix.cloudclassroom.fragment.judgeQuestionFragment;

public class QuestionTypeUtil {

    public static Fragment getFragment(LauncherActivity base_act, ExamCourseDTO bean, FrameLayout iv_big_layout, ImageView iv_big) {
        BaseExamFragment fragment = null;
        // The question type arrives as text and must parse as an int; a non-numeric string makes
        // Integer.parseInt throw NumberFormatException.
        int type = Integer.parseInt(bean.getQuestionType());
        // Six type codes from Contants are handled. For any other code the fragment stays null, so
        // the caller gets null back and must check for it.
        switch (type) {
            case Contants.QUESTION_TYPE_SINGLE_CHOOSE:
                fragment = SingleOptionFragment.newInstance(base_act,bean,iv_big_layout,iv_big);
                break;
            case Contants.QUESTION_TYPE_MUTIL_CHOOSE:
                fragment = McqFragment.newInstance(base_act,bean,iv_big_layout,iv_big);
                break;
            case Contants.QUESTION_TYPE_QUESITION:
                fragment = EssayQuestiopnFragment.newInstance(base_act,bean,iv_big_layout,iv_big);
                break;
            case Contants.QUESTION_TYPE_BLANKS:
                fragment = BlankFillingFragment.newInstance(base_act,bean,iv_big_layout,iv_big);
                break;
            case Contants.QUESTION_TYPE_MATCHE:
                fragment = MatchingFormatFragment.newInstance(base_act,bean,iv_big_layout,iv_big);
                break;
            case Contants.QUESTION_TYPE_JUDGE:
                fragment = judgeQuestionFragment.newInstance(base_act,bean,iv_big_layout,iv_big);
                break;
        }
        return fragment;
    }
}
