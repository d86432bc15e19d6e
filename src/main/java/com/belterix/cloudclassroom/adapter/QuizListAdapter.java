/*
 * Shows exams as rows, each with a title, a question count and a nested grid of the exam's
 * questions. Tapping "look all" or a single question opens a QuizFragment as a child of the
 * hosting fragment. The chosen exam or question is stored on the AppClassClient application object
 * (tempQuizBean or tempDTO) before navigating. The fragment's bundle carries only the title and
 * the single-question flag. Each bind builds a new ChildAdapter for the row's grid.
 */
package com.belterix.cloudclassroom.adapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.bean.QuizBean;
import com.belterix.cloudclassroom.data.ExamCourseDTO;
import com.belterix.cloudclassroom.fragment.FragmentNavController;
import com.belterix.cloudclassroom.fragment.QuizFragment;
import com.belterix.cloudclassroom.ui.MyGridView;
import com.belterix.cloudclassroom.utils.HtmlImageUtils;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.List;

public class QuizListAdapter extends BaseAdapter {

	private List<QuizBean> list;
	private Fragment fragment;

	public QuizListAdapter(Fragment fragment , List<QuizBean> list){
		this.fragment = fragment;
		// A null list becomes an empty one so that getCount works; setList does not apply this
		// substitution.
		if(list == null){
			this.list = new ArrayList<QuizBean>();
		}else{
			this.list = list;
		}
	}
	
	public void setList(List<QuizBean> list) {
		this.list = list;
	}


	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if(view == null){
			view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.layout_quizlist_class1_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.id_quiz_list_item_class1_tv_title);
			holder.girdView = (MyGridView) view.findViewById(R.id.id_quiz_list_item__class1_lv);
			holder.btnlookAll = (Button) view.findViewById(R.id.id_quiz_item_all_quiz);
			holder.num = (TextView) view.findViewById(R.id.id_quiz_item_quiz_num);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		final QuizBean quizBean = list.get(position);
		holder.title.setText(quizBean.getExamName());
		// When an exam has no question list, the grid, the count and the button are all hidden;
		// each is set back to visible otherwise, because rows are recycled.
		if(quizBean.getQuizList() != null){
			final List<ExamCourseDTO> quizList = quizBean.getQuizList();
			// The count text joins the "all" string, the number of questions and the "quiz"
			// string.
			holder.num.setText(fragment.getActivity().getString(R.string.all)+quizList.size()+fragment.getActivity().getString(R.string.quiz));
			ChildAdapter childAdapter = new ChildAdapter(quizList);
			holder.girdView.setAdapter(childAdapter);
			holder.btnlookAll.setVisibility(View.VISIBLE);
			holder.girdView.setVisibility(View.VISIBLE);
			holder.num.setVisibility(View.VISIBLE);
		}else{
			holder.girdView.setVisibility(View.GONE);
			holder.num.setVisibility(View.GONE);
			holder.btnlookAll.setVisibility(View.GONE);
		}
		// The listener is rebound on every bind so that it captures this row's quizBean rather
		// than the one from the row the view was recycled from.
		holder.btnlookAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppClassClient appClassClient = (AppClassClient)fragment.getActivity().getApplication();
				appClassClient.tempQuizBean = quizBean;
				toQuizFragment(false,quizBean.getExamName());
			}
		});

		return view;
	}
	
  /**
   * Registers the new fragment as the activity's current fragment and as the course's current
   * fragment, then adds it inside fragment_container through a FragmentNavController keyed
   * "courseElement". The title key is written only when a title is given; single-question taps
   * pass null, so their bundle has no title.
   */
  private void toQuizFragment(boolean isSingleQuiz,String title){
	  QuizFragment quizFragment = new QuizFragment();
		((LauncherActivity)fragment.getActivity()).setCurrentFragment(quizFragment);
		((LauncherActivity)fragment.getActivity()).cFrag.setCourseCurrentFrag(quizFragment);
		
		Bundle bundle = new Bundle();
		if(title != null)
			bundle.putString("key_externel_quiz_title", title);
	        bundle.putBoolean("key_is_single_quiz", isSingleQuiz);
		quizFragment.setArguments(bundle);
		FragmentNavController controller = new FragmentNavController("courseElement");
		controller.addChildFragment(fragment, quizFragment, R.id.fragment_container);
	}

	/**
	 * one grid
	 */
	private static class ViewHolder{
		TextView title;
		MyGridView girdView;
		Button btnlookAll;
		TextView num;
	}

	/**
	 * second grid item
	 */
	private static class ChildHolder{
		TextView tv_title;
		TextView tv_isanswered;
		TextView tvQuizType;
	}
	class ChildAdapter extends BaseAdapter{
		private List<ExamCourseDTO> list;

		public ChildAdapter(List<ExamCourseDTO> list){
			this.list = list;
		}


		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ChildHolder holder = null;
			if(view == null){
				view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.layout_quizlist_class2_item, null);
				holder =  new ChildHolder();
				holder.tv_isanswered = (TextView) view.findViewById(R.id.id_quiz_list_item_class2_tv_isanswered);
				holder.tv_title = (TextView) view.findViewById(R.id.id_quiz_list_item_class2_tv_title);
				holder.tvQuizType = (TextView) view.findViewById(R.id.id_quiz_item_quiz_type);
				view.setTag(holder);
			}else{
				holder = (ChildHolder) view.getTag();
			}

			final ExamCourseDTO bean = list.get(position);
			holder.tv_isanswered.setText(position+1+". ");
			// questionType must parse as an integer. Types 2 and 5 show the options' string form
			// instead of questionTitle. A value outside 0 to 5 sets no type label and leaves the
			// title empty.
			int type = Integer.valueOf(bean.getQuestionType());
			String questionTitle = bean.getQuestionTitle();
			String title = "";
			switch (type){
			case 0:
				holder.tvQuizType.setText(R.string.Type_singleChoose);
				title = questionTitle;
				break;
			case 1:
				holder.tvQuizType.setText(R.string.Type_mutilChoose);
				title = questionTitle;
				break;
			case 2:
				holder.tvQuizType.setText(R.string.Type_question);
				title = bean.getOptions().toString();
				break;
			case 3:
				holder.tvQuizType.setText(R.string.Type_blanks);
				title = questionTitle;
				break;
			case 4:
				holder.tvQuizType.setText(R.string.Type_matches);
				title = questionTitle;
				break;
			case 5:
				holder.tvQuizType.setText(R.string.Type_judge);
				title = bean.getOptions().toString();
				break;
			}
			
			// The title is rendered through HtmlImageUtils, so question text can carry HTML
			// markup.
			HtmlImageUtils.setHtmlText(holder.tv_title,title, false);
			
			// The whole cell and its type label both open the same question, so a tap on either
			// one works.
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					toQuizFragmentBySingleQuiz(position);
				}
			});
			
			holder.tvQuizType.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					toQuizFragmentBySingleQuiz(position);
				}
			});
			return view;
		}
		
		/**
		 * Stores the tapped question on the application object, then opens the quiz fragment in
		 * single-question mode with no title.
		 */
		private void toQuizFragmentBySingleQuiz(int position){
			AppClassClient appClassClient = (AppClassClient)fragment.getActivity().getApplication();
			appClassClient.tempDTO = list.get(position);
			toQuizFragment(true,null);
		}
	}

	
	/**
	 * Returns the same file-image icon for every image source, sized to its own intrinsic width
	 * and to the TEXT_SIZE_22 dimension as its height.
	 */
	class TitleHtmlImageGetter implements Html.ImageGetter{

		@Override
		public Drawable getDrawable(String source) {

			Drawable drawable = fragment.getActivity().getResources().getDrawable(R.drawable.icon_file_image);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), fragment.getActivity().getResources().getDimensionPixelOffset(R.dimen.TEXT_SIZE_22));

			return drawable;
		}

	}
}
