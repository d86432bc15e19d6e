/*
 * Displays one essay question from an exam item. newInstance hands the activity, exam and image
 * views to setData. initView looks up the type, title and answer stub views, and bindDatas fills
 * them, inflates the stub and disables its input box so it only displays text. showAnswer writes
 * the exam's answer into that box as HTML. If the answer is empty it writes the standard answer
 * label followed by fixed fallback text, and hiding the answer clears the box.
 */
package com.belterix.cloudclassroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.ExamCourseDTO;
import com.belterix.cloudclassroomtcr.R;

/**
 * <p>
 * 	描述：简答题界面
 * <p>
 */
public class EssayQuestiopnFragment extends BaseExamFragment implements View.OnClickListener{

	private TextView qType,qTitle;
	private EditText editText;
	private ViewStub essayStup;
	
	private View view;
	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.view_common_question, null);
		return view;
	}

	@Override
	protected void initView() {
		qType = (TextView) finViewById(R.id.question_type);
		qTitle = (TextView) finViewById(R.id.question_title);
		essayStup = (ViewStub) finViewById(R.id.essay_stup);
	}

	@Override
	protected void bindDatas() {
		String type = getTypeText();
		qType.setText(type);
		setTextViewImage(qType);
		setQuizView();
		setHtmlText(qTitle);
		// A ViewStub can be inflated only once, so bindDatas must run just once per view; the
		// input box exists only after this inflation, which is why it is looked up next.
		essayStup.inflate();
		editText = (EditText) view.findViewById(R.id.question_input);
		editText.setEnabled(false);
	}

	public static EssayQuestiopnFragment newInstance(LauncherActivity base_act,
			ExamCourseDTO exam, FrameLayout iv_bg_layout,ImageView iv_big) {
		EssayQuestiopnFragment fragment = new EssayQuestiopnFragment();
		setData(fragment, base_act, exam, iv_bg_layout, iv_big);
		return fragment;
	}
	@Override
	public void showAnswer(boolean isShow) {
		if(isShow){
			if(!isEmpty(String.valueOf(exam.getAnswer()))){
				setHtml(editText, String.valueOf(exam.getAnswer()));
			}else{
				setHtml(editText, res.getString(R.string.que_answer)+"合理即可 ");
			}
		}else{
			editText.setText("");
		}
		
	}

}
