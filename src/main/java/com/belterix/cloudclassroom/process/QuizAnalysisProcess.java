/*
 * Renders one quiz question into views the caller supplies and can later switch its answer display
 * on or off. Call externelType (or a singleTypeA overload) first: it stores the title, attachment,
 * option containers, type label and position, then analyzing builds the options for the numeric
 * type (0 single choice, 1 multiple choice, 2 question and answer, 3 fill in the blank, 4
 * matching, 5 true/false). displayAnswer later reuses those stored views and the stored type, and
 * it relies on the child order that analyzing created. Attachment taps from the title, the options
 * and MatchHelper all go to the optional OnShowPicLinstener.
 */
package com.belterix.cloudclassroom.process;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.ui.Cloze;
import com.belterix.cloudclassroom.ui.MatchHelper;
import com.belterix.cloudclassroom.ui.RadioGroups;
import com.belterix.cloudclassroom.utils.HtmlImageUtils;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

import java.util.List;
import java.util.Map;

/**
 * 通用试题解析类
 * 
 */
public class QuizAnalysisProcess {
	/**
	 * Used as the Context for every created view, for dimension and string resources, and for the
	 * inflater.
	 */
	private LauncherActivity activity;
	private RadioGroups rgOptions;
	private LinearLayout llOptions;
	private TextView tvTitle;
	private ImageView tvTitleAttach;
	/**
	 * Fixed at construction and read only while building views; displayAnswer uses its own
	 * parameter instead.
	 */
	private boolean isAnswer;						//是否显示答案
	/**
	 * Pixel left margin for option text, so the text sits to the right of the button's letter
	 * label.
	 */
	private int rb_margin_left;
	private int rb_panding_left;
	/**
	 * Question data keyed by "questionTitle", "options", "answer", "resourceModuleId", "suffix",
	 * "transPath" and "fileType"; "answer" is read as a String for types 0, 1, 2 and 5 and as a
	 * list of maps with "text" for type 3.
	 */
	private Map<String,Object> quizInfo;
	private TextView tvTYPE;
	/**
	 * Assigned only when a type 4 question is built; displayAnswer for type 4 calls it and needs
	 * that build to have happened first.
	 */
	MatchHelper matchHelper;
	/**
	 * Negative values show the type label alone; otherwise the label gets the 1-based number, so
	 * position 2 gives "3." plus the label.
	 */
	private int position;							//试题序号，小于0时不显示
	/**
	 * Invoked only when a question-and-answer item (type 2) is built, so it must be set before
	 * externelType to have any effect.
	 */
	private RefleshCallBack callback;
	/**
	 * Stored by externelType so that displayAnswer picks the same branch that built the views.
	 */
	private int mQuizType;

	

	/**
	 * Receives every attachment tap; when it is null, the taps do nothing.
	 */
	private OnShowPicLinstener mOnShowPicLinstener;
	
	
	public OnShowPicLinstener getmOnShowPicLinstener() {
		return mOnShowPicLinstener;
	}

	public void setmOnShowPicLinstener(OnShowPicLinstener mOnShowPicLinstener) {
		this.mOnShowPicLinstener = mOnShowPicLinstener;
	}

	/**
	 * 回调接口
	 * 
	 */
	public interface RefleshCallBack{
		/**
		 * Called at the start of building a type 2 question, before any of its views are created.
		 */
		void refleshRightAndWrongInvisable();
	}

	public interface OnShowPicLinstener{ 

		/**
		 * @param fileType 
		 * @param resId  资源的id
		 * @param attachName 资源名称
		 * @param transPath 转码地址
		 * */
		void showPic(String fileType, String resId, String attachName, String transPath);
	}	
	
	@SuppressWarnings("unchecked")
	public QuizAnalysisProcess(LauncherActivity activity, boolean isAnswer, Map<String,Object> quizInfo){
		this.activity = activity;
		this.isAnswer = isAnswer;
		this.quizInfo = quizInfo;
		rb_margin_left =  activity.getResources().getDimensionPixelSize(R.dimen.SIZE_85);
		rb_panding_left = activity.getResources().getDimensionPixelSize(R.dimen.SIZE_25);
	}

	/**
	 * Leaves activity and quizInfo null, so this instance cannot build views, which need both.
	 */
	public QuizAnalysisProcess() {}
	
	/**
	 * Adapts MatchHelper attachment taps to OnShowPicLinstener, passing the resource id through
	 * getLongValueFromStr and string concatenation so it arrives in the same numeric-string form
	 * as the other attachment paths.
	 */
	class matchHelperOpenAttachListener implements
			MatchHelper.OpenAttachListener {
		@Override
		public void openAttach(String type, String resId, String attachName, String transPath) {
			
			if (mOnShowPicLinstener != null) {
				mOnShowPicLinstener.showPic(type, "" + StringUtil.getLongValueFromStr(resId), attachName, transPath);
			}
			
		}
	}

	/**
	 * 试题处理
	 * @param tvTitle 问题
	 * @param tvTitleAttach //问题附件
	 * @param llOptions 非选择题用
	 * @param rgOptions 选择题用
	 * */
	public void singleTypeA(int type,TextView tvTitle,ImageView tvTitleAttach,LinearLayout llOptions,RadioGroups rgOptions) {
		externelType(type, tvTitle, tvTitleAttach, llOptions, rgOptions, null,-1);
	} 
	/**
	 * 试题处理
	 * @param tvTYPE 试题类型
	 * */
	public void singleTypeA(int type,TextView tvTitle,ImageView tvTitleAttach,LinearLayout llOptions,TextView tvTYPE,RadioGroups rgOptions){
		externelType(type, tvTitle, tvTitleAttach, llOptions, rgOptions, tvTYPE,-1);
	}
	/**
	 * 初始化试题视图
	 * @param type
	 * @param position 第几个试题
	 * */
	public void externelType(int type,TextView tvTitle,ImageView tvTitleAttach,LinearLayout llOptions,RadioGroups rgOptions,TextView tvTYPE,int position){
		this.tvTitle = tvTitle;
		this.tvTitleAttach = tvTitleAttach;
		this.llOptions = llOptions;
		this.rgOptions = rgOptions;
		this.tvTYPE = tvTYPE;
		this.position = position;
		mQuizType = type;
		this.inflater = LayoutInflater.from(activity);
		analyzing(type);
	}
	/***
	 * 显示或隐藏答案
	 * @param isAnswer 是否显示答案
	 * */
	@SuppressWarnings("unchecked")
	public void displayAnswer(boolean isAnswer){
		switch (mQuizType) {
		case 0:                //单选
			List<Map<String,String>> quizOptions = (List<Map<String, String>>) quizInfo.get("options");
				if (quizOptions != null && quizOptions.size() > 0) {
					if (rgOptions != null) {
						int optionSize = quizOptions.size();
						for (int i = 0; i < optionSize; i++) {
							Map<String,String> option = quizOptions.get(i);
							// Each option child is a RelativeLayout whose child 0 is the
							// RadioButton, matching the add order in analyzing.
							RadioButton rbtn = (RadioButton)((RelativeLayout)rgOptions.getChildAt(i)).getChildAt(0);
							rbtn.setButtonDrawable(R.drawable.rb_selected_bg);
							if (isAnswer) {
								// The answer must be present as a String; a button is checked only
								// when the answer equals the option's value after cutPoint.
								if(((String)quizInfo.get("answer")).equals(StringUtil.cutPoint(String.valueOf(option.get("value"))))){
									rbtn.setChecked(true);
									rbtn.setOnCheckedChangeListener(null);
								}
							} else {
								// Hiding unchecks every option but leaves earlier listener
								// removals in place.
								rbtn.setChecked(false);
							}
						}
					}
			}
			break;
		case 1:   								    //多选
			List<Map<String,String>> quizOptions2 = (List<Map<String,String>>)quizInfo.get("options");
			if(quizOptions2 != null){
				if(quizOptions2 != null && quizOptions2.size() > 0){
					if(llOptions != null){
						int optionSize = quizOptions2.size();
						for (int i = 0; i < optionSize; i++) {
							Map<String,String> option = quizOptions2.get(i);
							CheckBox checkBox = (CheckBox)((RelativeLayout)llOptions.getChildAt(i)).getChildAt(0);
							checkBox.setButtonDrawable(R.drawable.cb_bg_selected);
							if(isAnswer){
								// Multiple-choice uses substring containment, so one answer string
								// can select several options when it holds each of their cut
								// values.
								if(((String)quizInfo.get("answer")).contains(StringUtil.cutPoint(String.valueOf(option.get("value"))))){
									checkBox.setChecked(true);
								}
							} else {
								checkBox.setChecked(false);
							}
						}
					}
				}
			}
			break;
		case 2://问答
			if(llOptions != null){
				// Child 0 is the single EditText added by analyzing for this type.
				EditText et_answer_1 = (EditText)llOptions.getChildAt(0);
				if(isAnswer){
					// A null or empty answer shows the nostabdardanswer string instead of blank
					// text.
					if((String)quizInfo.get("answer") != null && !((String)quizInfo.get("answer")).equals("")){
						HtmlImageUtils.setHtmlText(et_answer_1, (String)quizInfo.get("answer"));
					}else{
						et_answer_1.setText(activity.getString(R.string.nostabdardanswer));
					}
				}else{
					et_answer_1.setText("");
					et_answer_1.setHint(R.string.answer);
				}
			}
			break;
		case 3:// 填空题
			List<Map<String,String>> answers = (List<Map<String,String>>) quizInfo.get("answer");
			if(answers != null && answers.size() > 0){
				if(llOptions != null){
					int answerSize = answers.size();
					for (int i = 0; i < answerSize; i++) {
						// Blanks are read from child i + 1, so the first child of the container is
						// skipped; only LinearLayout children are touched, and their child 1 is
						// taken as the blank's EditText.
						View view = llOptions.getChildAt(i + 1);
						if (view instanceof LinearLayout) {
							LinearLayout linear = (LinearLayout) view;
							EditText et = (EditText) linear.getChildAt(1);
							if(isAnswer){
								HtmlImageUtils.setHtmlText(et, answers.get(i).get("text"));
							} else {
								et.setText("");
							}
						}
					}
				}
			}
			break;
		case 4:// 匹配题
			// Rewrites the type label and title, then lets MatchHelper show or hide its own answer
			// state.
			if (tvTYPE != null) {
				if (position < 0) {		
					tvTYPE.setText(activity.getString(R.string.Type_matches));
				} else {
					tvTYPE.setText((position + 1) + "." + activity.getString(R.string.Type_matches));
				}
			}
			String ppTitleStr = StringUtil.replacePTag(String.valueOf(quizInfo.get("questionTitle")));
			HtmlImageUtils.setHtmlText(tvTitle, ppTitleStr);
			tvTitle.setMovementMethod(LinkMovementMethod.getInstance()); 
			matchHelper.rightAnswer(isAnswer);
			break;
		case 5:// 判断题
			if(rgOptions != null){
				rgOptions.setClickable(false);			
				// Child 0 is the button labelled with the right string and child 1 the one
				// labelled wrong, matching the add order in analyzing.
				RadioButton rbtn_no = (RadioButton) rgOptions.getChildAt(0);
				RadioButton rbtn_yes = (RadioButton) rgOptions.getChildAt(1);	
				rbtn_no.setButtonDrawable(R.drawable.rb_selected_bg);
				rbtn_yes.setButtonDrawable(R.drawable.rb_selected_bg);		
				rbtn_no.setOnCheckedChangeListener(null);
				rbtn_yes.setOnCheckedChangeListener(null);
				if (isAnswer){ 
					// An answer of "0" checks the wrong-labelled button; any other value checks
					// the right-labelled one.
					if(((String) quizInfo.get("answer")).equals("0")){
						rbtn_yes.setChecked(true);
						rbtn_no.setChecked(false);
					}else{
						rbtn_no.setChecked(true);
						rbtn_yes.setChecked(false);
					}
				}else{
					rbtn_no.setChecked(false);
					rbtn_yes.setChecked(false);
				}
			}
			break;
		}
	}
	/**
	 * Set this before externelType, because the callback fires only while a type 2 question is
	 * being built.
	 */
	public void setRefleshCallBack(RefleshCallBack callback){
		this.callback = callback;
	}
	private LayoutInflater inflater;
	@SuppressWarnings({ "unchecked", "serial" })
	private void analyzing(int type) {
		tvTitleAttach.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (quizInfo != null) {
					// The name joins the id and suffix with a dot, so an id of 42 and a suffix of
					// "png" give "42.png"; a missing suffix gives "42.null".
					String resId = String.valueOf(StringUtil.getLongValueFromStr(quizInfo.get("resourceModuleId")));
					String attachName = "" +resId + "." + quizInfo.get("suffix");
					Object transPath = quizInfo.get("transPath");
					if (mOnShowPicLinstener != null) {
						mOnShowPicLinstener.showPic((String)quizInfo.get("fileType"), resId, attachName, transPath == null ? null : (String)transPath);
					}
				}
				
			}
		});
		switch (type) {
		case 0:// 单选
			if (tvTYPE != null) {
				if (position < 0) {		
					tvTYPE.setText(activity.getString(R.string.Type_singleChoose));
				} else {
					tvTYPE.setText((position + 1) + "." + activity.getString(R.string.Type_singleChoose));
				}
			}
			String dxtTitleStr = StringUtil.replacePTag(String.valueOf(quizInfo.get("questionTitle")));
			tvTitle.setClickable(true);
			HtmlImageUtils.setHtmlText(tvTitle, dxtTitleStr);
			List<Map<String,String>> quizOptions = (List<Map<String,String>>)quizInfo.get("options");
			// Clears options from any earlier build so repeated calls do not stack duplicate rows.
			removeAllViews(rgOptions);
			rgOptions.setPadding(0, 2, 0, 2);
			// index counts options from 0 and feeds Number2Alphabet for each option's letter
			// label.
			int id = 0, index = 0;
			// "options" must be a non-null list, or the loop throws.
			for(final Map<String,String> option : quizOptions){
				// The button spans the row and the text is offset by rb_margin_left to sit beside
				// its label; the attachment icon is pinned to the right edge.
				RelativeLayout.LayoutParams ridioBtnParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				ridioBtnParams.setMargins(10, 8, 0, 8);
				RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				contentParams.setMargins(rb_margin_left, 16, 60, 8);
				contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
				RelativeLayout rtl = new RelativeLayout(activity);
				RadioButton rbtn = new RadioButton(activity);
				rbtn.setPadding(rb_panding_left, 0, 0, 0);
				rbtn.setId(id);
				rbtn.setText(StringUtil.Number2Alphabet(index)+" 、");
				rbtn.setTextSize(18); 
				rbtn.setTextColor(Color.DKGRAY);
				// 设置单选按钮的样式
				rbtn.setButtonDrawable(R.drawable.rb_selected_bg);
				// Disabled, so the buttons only display state and never take input.
				rbtn.setEnabled(false);
				TextView tvContent = new TextView(activity);
				String sxContentStr = StringUtil.replacePTag(option.get("text")); 
				HtmlImageUtils.setHtmlText(tvContent, sxContentStr);
				tvContent.setTextSize(18);
				tvContent.setTextColor(Color.BLACK);
				//附件
				final Object optionsRes = option.get("resource");
				RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				ImageView dxAttachImg = new ImageView(activity);
				imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				imgParams.addRule(RelativeLayout.CENTER_VERTICAL);
				imgParams.setMargins(0, 5, 15, 5);
				// Opens only the first resource entry; here the name is the id joined directly to
				// the file name, without the dot used for the title attachment.
				dxAttachImg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Map<String, String> resFile = ((List<Map<String,String>>)optionsRes).get(0);
						String type = String.valueOf(resFile.get("fileType"));
						String resId = String.valueOf(StringUtil.getLongValueFromStr(resFile.get("id"))) ;
						String attachName = resId + resFile.get("name");
						String transPath = resFile.get("transPath");
						if (mOnShowPicLinstener != null) {
							mOnShowPicLinstener.showPic(type, resId, attachName, transPath);
						}
					}
				});
				// The icon shows only when the first resource is "image" or "audio"; a missing or
				// empty list, or any other file type, hides it.
				if(optionsRes != null){
					List<Map<String,String>> optionsResList = (List<Map<String,String>>) optionsRes;
					if(optionsResList.size() > 0){
						if("image".equals(optionsResList.get(0).get("fileType"))){
							dxAttachImg.setVisibility(View.VISIBLE);
							dxAttachImg.setImageResource(R.drawable.attach_pic);
						}else if("audio".equals(optionsResList.get(0).get("fileType"))){
							dxAttachImg.setVisibility(View.VISIBLE);
							dxAttachImg.setImageResource(R.drawable.attach_audio);
						}else{
							dxAttachImg.setVisibility(View.GONE);
						}
					}else{
						dxAttachImg.setVisibility(View.GONE);
					}
				}else{
					dxAttachImg.setVisibility(View.GONE);
				}
				// In answer mode the option equal to the answer is checked and the group is made
				// unclickable.
				if(isAnswer){
					if(((String)quizInfo.get("answer")).equals(StringUtil.cutPoint(String.valueOf(option.get("value"))))){
						rbtn.setChecked(true);
						rgOptions.setClickable(false);
					}
				}
				// The add order fixes child 0 as the button, 1 as the text and 2 as the icon;
				// displayAnswer depends on child 0.
				rtl.addView(rbtn,ridioBtnParams);
				rtl.addView(tvContent,contentParams);
				rtl.addView(dxAttachImg,imgParams);
				rgOptions.addView(rtl);
				index++;
			}
			break;
		case 1:// 多选
			if (tvTYPE != null) {
				if (position < 0) {		
					tvTYPE.setText(activity.getString(R.string.Type_mutilChoose));
				} else {
					tvTYPE.setText((position + 1) + "." + activity.getString(R.string.Type_mutilChoose));
				}
			}
			String dxTitleStr = StringUtil.replacePTag(String.valueOf(quizInfo.get("questionTitle")));
			HtmlImageUtils.setHtmlText(tvTitle, dxTitleStr);
			List<Map<String,String>> quizOptions2 = (List<Map<String,String>>) quizInfo.get("options");
			removeAllViews(llOptions);
			int index2 = 0;
			for (final Map<String,String> option : quizOptions2) {
				RelativeLayout rtl = new RelativeLayout(activity);
				RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				contentParams.setMargins(rb_margin_left, 5, 60, 5);
				
				RelativeLayout.LayoutParams cbBtnParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				cbBtnParams.setMargins(10, 5, 0, 5);
				
				CheckBox checkBox = new CheckBox(activity);
				checkBox.setPadding(rb_panding_left, 0, 0, 0);
				checkBox.setButtonDrawable(R.drawable.cb_bg_selected);
				// Checkbox ids start at 1, so the first option gets id 1.
				checkBox.setId(index2+1);
				checkBox.setText(StringUtil.Number2Alphabet(index2)+" 、");
				checkBox.setTextSize(18);
				checkBox.setTextColor(Color.DKGRAY);
				checkBox.setEnabled(false);
				TextView tvContent = new TextView(activity);
				String dxContentStr = StringUtil.replacePTag(option.get("text"));
				HtmlImageUtils.setHtmlText(tvContent, dxContentStr);
				
				tvContent.setTextSize(18);
				tvContent.setTextColor(Color.BLACK);
				//附件
				final Object optionsRes = option.get("resource");
				RelativeLayout.LayoutParams attachParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				ImageView attachImg = new ImageView(activity);
				attachParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				attachParams.addRule(RelativeLayout.CENTER_VERTICAL);
				attachParams.setMargins(0, 5, 15, 5);
				attachImg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Map<String, String> resFile = ((List<Map<String,String>>)optionsRes).get(0);
						String type = String.valueOf(resFile.get("fileType"));
						String resId = "" + StringUtil.getLongValueFromStr(resFile.get("id"));
						String attachName = resId + resFile.get("name");
						String transPath = resFile.get("transPath");
						if (mOnShowPicLinstener != null) {
							mOnShowPicLinstener.showPic(type, resId, attachName, transPath);
						}
					}
				});
				if(optionsRes != null){
					List<Map<String,String>> optionsResList = (List<Map<String,String>>) optionsRes;
					if(optionsResList.size() > 0){
						if("image".equals(optionsResList.get(0).get("fileType"))){
							attachImg.setVisibility(View.VISIBLE);
							attachImg.setImageResource(R.drawable.attach_pic);
						}else if("audio".equals(optionsResList.get(0).get("fileType"))){
							attachImg.setVisibility(View.VISIBLE);
							attachImg.setImageResource(R.drawable.attach_audio);
						}else{
							attachImg.setVisibility(View.GONE);
						}
					}else{
						attachImg.setVisibility(View.GONE);
					}
				}else{
					attachImg.setVisibility(View.GONE);
				}
				// The same child order as single choice: child 0 must stay the CheckBox for
				// displayAnswer.
				rtl.addView(checkBox,cbBtnParams);
				rtl.addView(tvContent,contentParams);
				rtl.addView(attachImg, attachParams);
				llOptions.addView(rtl);
				if(isAnswer){
					if(((String)quizInfo.get("answer")).contains(StringUtil.cutPoint(String.valueOf(option.get("value"))))){
						checkBox.setChecked(true);
						//更换选中背景
						checkBox.setButtonDrawable(R.drawable.icon_mutil_choose_checked);
					}
					// Every checkbox becomes unclickable in answer mode, not only the correct
					// ones.
					checkBox.setClickable(false);
				}
				index2++;
			}
			break;
		case 2:// 问答
			if(callback != null){
				callback.refleshRightAndWrongInvisable();
			}
			if (tvTYPE != null) {
				if (position < 0) {		
					tvTYPE.setText(activity.getString(R.string.Type_question));
				} else {
					tvTYPE.setText((position + 1) + "." + activity.getString(R.string.Type_question));
				}
			}
			String zgTitleStr = StringUtil.replacePTag(String.valueOf(quizInfo.get("questionTitle")));
			HtmlImageUtils.setHtmlText(tvTitle,zgTitleStr);
			tvTitle.setMovementMethod(LinkMovementMethod.getInstance()); 
			removeAllViews(llOptions);
			// The answer box is disabled and multi-line; here the answer is set as plain text,
			// whereas displayAnswer renders it as HTML.
			EditText et_answer = new EditText(activity);
			et_answer.setTextSize(18);
			et_answer.setBackgroundResource(R.drawable.et_bg);
			et_answer.setHint(R.string.answer);
			et_answer.setTextColor(Color.BLACK);
			et_answer.setEnabled(false);
			et_answer.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			et_answer.setSingleLine(false);
			if(isAnswer){
				if((String)quizInfo.get("answer") != null && !((String)quizInfo.get("answer")).equals("")){
					et_answer.setText((String)quizInfo.get("answer"));
				}else{
					et_answer.setText(activity.getString(R.string.nostabdardanswer));
				}
			}
			llOptions.addView(et_answer);
			break;
		case 3:// 填空题
			if (tvTYPE != null) {
				if (position < 0) {		
					tvTYPE.setText(activity.getString(R.string.Type_blanks));
				} else {
					tvTYPE.setText((position + 1) + "." + activity.getString(R.string.Type_blanks));
				}
			}
			// llOptions must carry MarginLayoutParams, or this cast throws; the margins are raw
			// pixel values.
			MarginLayoutParams mlp3 = (MarginLayoutParams) llOptions.getLayoutParams();
			mlp3.leftMargin = 10;
			mlp3.rightMargin = 50;
			mlp3.height = LayoutParams.WRAP_CONTENT;
			mlp3.width = LayoutParams.FILL_PARENT;
			llOptions.setLayoutParams(mlp3);
			llOptions.setOrientation(LinearLayout.VERTICAL);
			removeAllViews(llOptions);
			// Cloze receives the answer list and fills llOptions from the raw title at text size
			// 18, so the title text itself is not set here.
			Cloze cloze = new Cloze(activity, (List<Map<String,String>>)quizInfo.get("answer"));
			cloze.onCreateView(llOptions,(String)quizInfo.get("questionTitle"),18,isAnswer);
			break;
		case 4:// 匹配题
			if (tvTYPE != null) {
				if (position < 0) {		
					tvTYPE.setText(activity.getString(R.string.Type_matches));
				} else {
					tvTYPE.setText((position + 1) + "." + activity.getString(R.string.Type_matches));
				}
			}
			String ppTitleStr = StringUtil.replacePTag(String.valueOf(quizInfo.get("questionTitle")));
			HtmlImageUtils.setHtmlText(tvTitle, ppTitleStr);
			tvTitle.setMovementMethod(LinkMovementMethod.getInstance()); 
			MarginLayoutParams mlp4 = (MarginLayoutParams) llOptions.getLayoutParams();
			mlp4.leftMargin = 10;
			mlp4.rightMargin = 50;
			mlp4.height = LayoutParams.WRAP_CONTENT;
			mlp4.width = LayoutParams.FILL_PARENT;
			llOptions.setLayoutParams(mlp4);
			removeAllViews(llOptions);
			// Created after the container is cleared, so MatchHelper fills an empty llOptions.
			matchHelper = new MatchHelper(activity, quizInfo,llOptions);
			matchHelper.setOpenAttachListener(new matchHelperOpenAttachListener());
			break;
		case 5:// 判断题
			if (tvTYPE != null) {
				if (position < 0) {		
					tvTYPE.setText(activity.getString(R.string.Type_judge));
				} else {
					tvTYPE.setText((position + 1) + "." + activity.getString(R.string.Type_judge));
				}
			}
			String pdTitleStr = StringUtil.replacePTag(String.valueOf(quizInfo.get("questionTitle")));
			HtmlImageUtils.setHtmlText(tvTitle, pdTitleStr);
			tvTitle.setMovementMethod(LinkMovementMethod.getInstance()); 
			//rg_judge ：改成horizontal加10的左边距，
			MarginLayoutParams mlp2 = (MarginLayoutParams) rgOptions.getLayoutParams();
			mlp2.leftMargin = 10;
			mlp2.rightMargin = 30;
			mlp2.height = LayoutParams.WRAP_CONTENT;
			mlp2.width = LayoutParams.FILL_PARENT;
			rgOptions.setOrientation(LinearLayout.HORIZONTAL);
			rgOptions.setLayoutParams(mlp2);
			removeAllViews(rgOptions);
			// rbtn_yes carries the wrong label and id 0; rbtn_no carries the right label, id 1,
			// and trailing spaces that separate the two buttons.
			RadioButton rbtn_yes = new RadioButton(activity);
			rbtn_yes.setTextSize(18);
			rbtn_yes.setTextColor(Color.BLACK);
			rbtn_yes.setId(0);
			rbtn_yes.setText(" "+activity.getString(R.string.wrong));
			rbtn_yes.setButtonDrawable(R.drawable.rb_selected_bg);
			RadioButton rbtn_no = new RadioButton(activity);
			rbtn_no.setId(1);
			rbtn_no.setText(" "+activity.getString(R.string.right)+"       ");
			rbtn_no.setTextSize(18);
			rbtn_no.setTextColor(Color.BLACK);
			// 设置单选按钮的样式
			rbtn_no.setButtonDrawable(R.drawable.rb_selected_bg);
			if (isAnswer)
			{
				if(((String) quizInfo.get("answer")).equals("0")){
					rbtn_yes.setChecked(true);
					rbtn_no.setChecked(false);
				}else{
					rbtn_no.setChecked(true);
					rbtn_yes.setChecked(false);
				}
				rgOptions.setClickable(false);
			}
			else {
				rbtn_no.setChecked(false);
				rbtn_yes.setChecked(false);
			}
			// Adding rbtn_no first makes it child 0, which displayAnswer expects.
			rgOptions.addView(rbtn_no);
			rgOptions.addView(rbtn_yes);
			break;
		}
	}
  	/**
  	 * 生成n个不重复的随机数
  	 */
 	private int[] randomCommon(int min, int max, int n){
		// Returns null when more numbers are requested than the range holds, or when max is below
		// min.
		if (n > (max - min + 1) || max < min) {
			return null;
		}
		int[] result = new int[n];
		int count = 0;
		while(count < n) {
			// Each draw is (int)(Math.random() * (max - min)) + min, so with min 1 and max 5 it
			// falls in 1 to 4; duplicates already in result are rejected and drawn again.
			int num = (int) (Math.random() * (max - min)) + min;
			boolean flag = true;
			for (int j = 0; j < n; j++) {
				if(num == result[j]){
					flag = false;
					break;
				}
			}
			if(flag){
				result[count] = num;
				count++;
			}
		}
		return result;
	}
	/**
	 * 设置正确答案中的填空
	 */
	private void creatStdBlank(String szFillBlank,Map<String, Object> eourseDTO,LinearLayout llcontainer){
		String [] text;
		String Tdata="";
		StringBuffer sb;
		// Does nothing unless the text contains "_".
		if(szFillBlank.indexOf("_")>-1){
			Tdata = replaceTag(szFillBlank);
			// Runs of underscores are collapsed first, then the text is split on them, so "A__B_"
			// becomes "A_B_" and splits into "A" and "B".
			text = Tdata.split("_");
			sb=new StringBuffer();
			for (int i = 0; i < text.length; i++) {
				sb.append(text[i]);
				// The loop stops after the last piece unless the text ends in a blank: "A_B" gives
				// "A [ x ] B", while "A_B_" gives "A [ x ]  B [ y ] ".
				if(i==text.length-1 && !isLastTag(Tdata)){
					break;
				}
				// The answer list needs an entry for every blank, taken in order.
				String stdAnswers = ((List<Map<String,String>>) eourseDTO.get("answer")).get(i).get("text");
				sb.append(" [ ");
				sb.append(stdAnswers);
				sb.append(" ] ");
			}
			TextView tv = new TextView(activity);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setTextColor(Color.BLACK);
			tv.setTextSize(22);
			tv.setText(sb.toString());
			llcontainer.addView(tv);
		}
	}
	/**
	   * 判断标签是否为填空结尾，即标签最后一位为_
	   */
	private boolean isLastTag(String tag){
		// Needs a non-empty string; the only caller passes text already known to contain "_".
		return "_".equals(tag.substring(tag.length()-1));
	}
	/**
	  *去掉另一种填写方法的标签，把"__"变成"_"
	  */
	private String replaceTag(String tag){
		// Repeats until no double underscore remains, so "____" becomes "__" and then "_".
		if(tag.indexOf("__")>-1){
			tag = tag.replaceAll("__", "_");
			return replaceTag(tag);
		}
		return tag;
	}
	/*
	 *清除所有控件
	*/
	private void removeAllViews(View view){
		if(view instanceof LinearLayout){
			if(((LinearLayout)view).getChildCount()>0){
				((LinearLayout)view).removeAllViews();
			}
		}else if(view instanceof RadioGroups){
			if(((RadioGroups)view).getChildCount()>0){
				((RadioGroups)view).removeAllViews();
			}
		}
	}
	
}
