/*
 * Exam page for a fill-in-the-blank question. The layout is the common question view. initView
 * finds its labels and the stub, and bindDatas shows the question type, hides the title and
 * inflates the stub. A Cloze built from the exam then draws the blanks into the stub's container.
 * showAnswer switches the cloze between showing and hiding the answers in its fields.
 */
package com.belterix.cloudclassroom.fragment;

import android.graphics.BitmapFactory;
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
import com.belterix.cloudclassroom.ui.Cloze;
import com.belterix.cloudclassroom.utils.bitmap.BitmapManager;
import com.belterix.cloudclassroomtcr.R;

public class BlankFillingFragment extends BaseExamFragment implements View.OnClickListener {
	private Cloze cloze;
	private View view;

	private TextView qType;
	private TextView qTitle;
	private TextView qAnswer;
	private ViewStub blankStup;

	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.view_common_question, null);
		return view;
	}

	@Override
	protected void initView() {
		qType = (TextView) view.findViewById(R.id.question_type);
		qTitle = (TextView) view.findViewById(R.id.question_title);
		blankStup = (ViewStub) view.findViewById(R.id.blank_filling_stup);
		qAnswer = (TextView) view.findViewById(R.id.question_answer);
		bitmapManager = new BitmapManager(BitmapFactory.decodeResource(getResources(),R.drawable.bg_transparent));
	}

	@Override
	protected void bindDatas() {
		String type = getTypeText();
		qType.setText(type);
		setTextViewImage(qType);
		setQuizView();
		qTitle.setVisibility(View.GONE);
		// The stub is inflated before container is looked up on the next line.
		blankStup.inflate();
		LinearLayout container = (LinearLayout)view.findViewById(R.id.container);
		cloze = new Cloze(exam, base_act);
		cloze.initArguments(getActivity(), getScreenWidth());
		// The middle argument is true when the exam's answer, turned into text, counts as empty.
		cloze.onCreateView(container, isEmpty(String.valueOf(exam.getAnswer())),true);
	}

	public static BlankFillingFragment newInstance(LauncherActivity base_act, ExamCourseDTO exam, FrameLayout iv_bg_layout, ImageView iv_big) {
		BlankFillingFragment fragment = new BlankFillingFragment();
		// setData passes the activity, the exam and the two image views to the new fragment before
		// it is returned.
		setData(fragment, base_act, exam, iv_bg_layout, iv_big);
		return fragment;
	}

	@Override
	public void showAnswer(boolean isShow) {
		if(isShow){
			setHtml(qAnswer, res.getString(R.string.que_answer)+cloze.getAnswer());
			// The answer text is set, but the label stays hidden in both branches; the answers
			// appear only in the cloze's own fields.
			qAnswer.setVisibility(View.GONE);
			cloze.setEditAnswers();
		}else{
			qAnswer.setVisibility(View.GONE);
			cloze.hideEditAnswers();
		}
	}
}
