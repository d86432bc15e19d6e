/*
 * Shows a true/false exam question with its type, title and two radio buttons that are disabled so
 * they only display the answer. initView must run before bindDatas, which inflates the answer stub
 * and collects the radio group that showAnswer then checks or clears.
 */
package com.belterix.cloudclassroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.ExamCourseDTO;
import com.belterix.cloudclassroomtcr.R;

public class judgeQuestionFragment extends BaseExamFragment implements View.OnClickListener {

	private View view;
	private TextView qType;//题型 
	private TextView qTitle; 
	private ViewStub  judegStuo;
	private RadioGroup groups;

	private TextView aAnswer;
	
	
	

	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.view_common_question, null);
		return view;
	}

	@Override
	protected void initView() {
		qType = (TextView) view.findViewById(R.id.question_type);
	
		qTitle = (TextView) view.findViewById(R.id.question_title); 
		
		judegStuo = (ViewStub)view.findViewById(R.id.judge_stup); //是非题主体   vs
		
		aAnswer = (TextView) view.findViewById(R.id.question_answer); 
	}

	@Override
	protected void bindDatas() {
		 
		String type= getTypeText(); 
		
		qType.setText(type);
		setTextViewImage(qType);

		setQuizView(); 
		
		setHtmlText( qTitle);
		
		// A ViewStub can be inflated only once, so bindDatas is meant to run once per view; the
		// radio group exists only after this call.
		judegStuo.inflate();
		groups = ((RadioGroup)(this.view.findViewById(R.id.judge_content))); //是非题主体   容器层
		
		// Disabling each child keeps the user from choosing, so only showAnswer sets the checked
		// state.
		for(int i = 0; i < groups.getChildCount(); i++){
			RadioButton radioButton = (RadioButton)groups.getChildAt(i);
			radioButton.setEnabled(false);
		}
		
	}
	
	/**
	 * Builds the fragment and hands the activity, the exam and the image views to the base class's
	 * setData.
	 */
	public static judgeQuestionFragment newInstance(LauncherActivity base_act,ExamCourseDTO exam, FrameLayout iv_bg_layout, ImageView iv_big) {
		judgeQuestionFragment f = new judgeQuestionFragment();
		setData(f, base_act, exam,iv_bg_layout,iv_big);
		return f;
	}
	
	@Override
	public void showAnswer(boolean isShow) {
		// The answer must be a String holding an integer. "1" checks the first button and is
		// labelled correct; any other number, such as "0", checks the second button and is
		// labelled wrong. A non-numeric value throws NumberFormatException.
		String s = (String) exam.getAnswer();
		int  answerly = Integer.parseInt(s);
		if(isShow){
			
			setHtml(aAnswer,res.getString(R.string.que_answer)  + rightOrwrong(answerly));
			aAnswer.setVisibility(View.GONE);
			if(answerly  ==  1){
				RadioButton radio  = (RadioButton)groups.getChildAt(0);
				radio.setChecked(true);
			}else{
				RadioButton radio  = (RadioButton)groups.getChildAt(1);
				radio.setChecked(true);
			}
		}else {
			// Hiding the answer clears both buttons.
			groups.clearCheck();
			aAnswer.setVisibility(View.GONE);
		}
	}
private String rightOrwrong(int answerly){
	  if(answerly == 1){
		  return "正确";
	  }else {
			return "错误";
	  }
}

}
