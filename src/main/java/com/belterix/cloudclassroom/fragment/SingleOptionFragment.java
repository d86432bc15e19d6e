/*
 * Shows one single-choice exam question as a scrolling list: a question-type row, a title row,
 * then one radio-button row per option. bindDatas fills the row list from the exam and attaches
 * SingleOptionAdapter, which draws text rows and option rows differently. showAnswer parses the
 * exam's answer into option indexes and redraws, so the matching options appear checked. bindDatas
 * uses the list view that initView looks up, so initView has to run first.
 */
package com.belterix.cloudclassroom.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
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

public class SingleOptionFragment extends BaseExamFragment implements AdapterView.OnItemClickListener{
	private VertScrollList optionList;
	private SingleOptionAdapter adapter;
	private View view;
	/**
	 * Rows in display order: index 0 is the type text, index 1 the title, and the rest are
	 * options; getSingleText relies on the type row being at position 0.
	 */
	List<Wraper> datas = new ArrayList<Wraper>();
	/**
	 * Zero-based indexes of the correct options while the answer is shown, or null when it is
	 * hidden; getView checks each option row's number against it.
	 */
	private ArrayList<Integer> answerArray;
	
	
	/**
	 * The activity, exam and image views go through the inherited setData, not through fragment
	 * arguments.
	 */
	public static SingleOptionFragment newInstance(LauncherActivity base_act,ExamCourseDTO exam,FrameLayout iv_bg_layout,ImageView iv_big ){
		SingleOptionFragment f=new SingleOptionFragment();
		setData(f, base_act, exam,iv_bg_layout,iv_big);
		return f;
	}
	
	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is kept so initView can look up the list inside it.
		view = inflater.inflate(R.layout.view_option, null);
		return view;
	}

	@Override
	protected void bindDatas() {
		String type = getTypeText();
		datas.add(new Wraper(type, ContentType.QUESTION_TYPE));
		String titleStr = replaceTag(String.valueOf(exam.getQuestionTitle()));
		datas.add(new Wraper(titleStr, ContentType.QUESTION_TITLE));

		@SuppressWarnings("unchecked")
		List<Map<String, String>> quizOptions = (List<Map<String, String>>) exam.getOptions();
		// Each option keeps its source index i, which becomes its letter label and is matched
		// against the answer; with three options, rows 2 to 4 get numbers 0 to 2.
		for (int i=0;i<quizOptions.size();i++){
			Map<String, String> map = quizOptions.get(i);
			datas.add(new Wraper(map, ContentType.QUESTION_OPTION,false,i));
		}
		
		setQuizView();

		adapter = new SingleOptionAdapter(getActivity());
		optionList.setOnItemClickListener(this);
		optionList.setAdapter(adapter);
		adapter.setList(datas);
	}

	@Override
	protected void initView() {
		optionList = (VertScrollList) view.findViewById(R.id.single_option_list);
	}
	
	
	@Override
	public void showAnswer(boolean isShow) {
		if (isShow && !isEmpty(String.valueOf(exam.getAnswer()))){
			// Only the first index sets the answer label, since a single-choice question has one
			// answer.
			answerArray = toIntegerArray(String.valueOf(exam.getAnswer()));
			String answerText = base_act.getResources().getString(R.string.que_answer) + StringUtil.Number2Alphabet(answerArray.get(0));
			
			String stdAnswer = String.valueOf(exam.getStdAnswer());
			if (!isEmpty(stdAnswer)){
				ArrayList<Integer> studentAnswer = toIntegerArray(stdAnswer);
			}
		}else{
			// Hiding empties and nulls the indexes, so the redraw below unchecks every option.
			if (answerArray != null){
				answerArray.clear();
				answerArray = null;
			}
		}
		// Redrawing is what applies the change, because getView reads answerArray on each bind.
		adapter.notifyDataSetChanged();
	}

	private static class ViewHolder{
		RadioButton option;
		TextView optionContent;
		ImageView attachIcon;
	}
	
	private class SingleOptionAdapter extends ArrayListAdapter<Wraper>{
		public SingleOptionAdapter(Activity context) {
			super(context);
		}
		
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		/**
		 * Option rows are type 0 and all text rows type 1, matching the two types reported by
		 * getViewTypeCount, so recycled views only go to rows of the same kind.
		 */
		@Override
		public int getItemViewType(int position) {
			Wraper wraper = mList.get(position);
			return wraper.type == ContentType.QUESTION_OPTION ? 0 : 1;
		}
		
		/**
		 * Only option rows can be tapped; the type and title rows are not selectable.
		 */
		@Override
		public boolean isEnabled(int position) {
			Wraper wraper = mList.get(position);
			return wraper.type == ContentType.QUESTION_OPTION;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			if (type == 1){
				return getSingleText(position, convertView);
			}
			final ViewHolder mHolder;
			if (convertView == null){
				mHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_single_option, null);
				mHolder.option = (RadioButton) convertView.findViewById(R.id.option);
				mHolder.attachIcon = (ImageView) convertView.findViewById(R.id.attach_icon);
				mHolder.optionContent = (TextView) convertView.findViewById(R.id.option_content);
				convertView.setTag(mHolder);
			}else{
				mHolder = (ViewHolder) convertView.getTag();
			}
			Wraper item = mList.get(position);
			final Map<String, String> optionItem = (Map<String, String>) item.content;
			Object optionsRes = optionItem.get("resource");
			if (optionsRes != null) {
				@SuppressWarnings("unchecked")
				final List<Map<String, String>> optionsResList = (List<Map<String, String>>) optionsRes;
				if (optionsResList.size() > 0) {// 判断选项有没有附件
					mHolder.attachIcon.setVisibility(View.VISIBLE);
					mHolder.attachIcon.setOnClickListener(new View.OnClickListener() {//附件点击监听
						@Override
						public void onClick(View v) {
							// Only the first attached resource is passed to the show-picture
							// listener, and only if one is registered.
							Map<String, String> resFile = optionsResList.get(0);
							String resId = "" + StringUtil.getLongValueFromStr(resFile.get("id"));
							String attachName = resFile.get("name");
							String transPath = resFile.get("filepath");
							if (mQuizAnalysisProcess.getmOnShowPicLinstener() != null) {
								mQuizAnalysisProcess.getmOnShowPicLinstener().showPic(resFile.get("fileType"), 
									resId,
									attachName,
									transPath == null ? null : transPath);
							}
						}
					});
				}else{
					mHolder.attachIcon.setVisibility(View.GONE);
				}
			}else{
				mHolder.attachIcon.setVisibility(View.GONE);
			}

			// Recycled rows may still be checked from an earlier position, so the box is cleared
			// before the answer check.
			mHolder.option.setChecked(false);
			if(answerArray != null && answerArray.contains(item.number)){
				mHolder.option.setChecked(true);
			}
			mHolder.option.setText(StringUtil.Number2Alphabet(item.number));
			String sources = replaceTag(String.valueOf(optionItem.get("text")));
			HtmlImageUtils.setHtmlText(mHolder.optionContent, sources);
			
			return convertView;
		}
		
		/**
		 * Builds both text rows; position 0 gets the type style plus an attachment icon chosen by
		 * the exam's file type, and other positions get the title style.
		 */
		private View getSingleText(int position, View convertView) {
			if (convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.simple_text, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.text);
			ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
			
			String titleStr = replacePTag(String.valueOf(mList.get(position).content));
			HtmlImageUtils.setHtmlText(tv, titleStr);
			// The icon and its listener are cleared first so a recycled type row does not pass
			// them on to the title row.
			iv_image.setImageDrawable(null);
			iv_image.setOnClickListener(null);
			if (position == 0){
				String attachType = exam.getFileType();
				tv.setTextAppearance(mContext, R.style.exam_type);
				Drawable drawable = null;
				if (!StringUtil.isEmpty(attachType)) {
					if (attachType.equals("image")) {
						drawable = res.getDrawable(R.drawable.attach_pic);
					} else if (attachType.equals("audio")) {
						drawable = res.getDrawable(R.drawable.attach_audio);
					}
					iv_image.setImageDrawable(drawable);
					iv_image.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							clicPlay();
						}
						
					});
				}
			}else{
				tv.setTextAppearance(mContext, R.style.exam_title);
			}
			
			return convertView;
		}

	}

	/**
	 * List clicks change no state; checked marks come only from answerArray in showAnswer.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//不做任何处理
	}
	
}
