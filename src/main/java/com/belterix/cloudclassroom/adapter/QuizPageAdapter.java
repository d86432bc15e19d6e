/*
 * Pages through quiz questions in a ViewPager, inflating one page per question map. Each page's
 * views are handed to a QuizAnalysisProcess, which fills in the question. Each page's process is
 * kept by position so that displayAnswer can later apply the isAnswer flag set by showAnswer.
 * showAttachPic must be called before any page is built, because instantiateItem attaches a
 * listener to iv_big. Image attachments open in that overlay through BitmapManager, while audio
 * and video go to the IQuizOutlineExternel callback.
 */
package com.belterix.cloudclassroom.adapter;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.interfaces.IQuizOutlineExternel;
import com.belterix.cloudclassroom.process.QuizAnalysisProcess;
import com.belterix.cloudclassroom.ui.RadioGroups;
import com.belterix.cloudclassroom.utils.FileUtils;
import com.belterix.cloudclassroom.utils.LogManager;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroom.utils.bitmap.BitmapManager;
import com.belterix.cloudclassroom.utils.download.DownloadUtil;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuizPageAdapter extends PagerAdapter {
	private List<Map<String, Object>> list;
	private Handler mHandler;
	private BitmapManager bitmapManager;
	private LayoutInflater inflater;
	private boolean isAnswer;
	private LauncherActivity activity;
	private FrameLayout iv_big_layout; 
	private ImageView iv_big; 
	private IQuizOutlineExternel mIQuizOutlineExternel;
	private ArrayList<QuizAnalysisProcess> analysisProcess = new ArrayList<QuizAnalysisProcess>();
	
	public QuizPageAdapter(List<Map<String, Object>> list, Handler mHandler,LauncherActivity activity,IQuizOutlineExternel miqe) {
		this.list = list;
		this.mHandler = mHandler;
		// The BitmapManager is constructed with the decoded bg_transparent drawable.
		this.bitmapManager = new BitmapManager(BitmapFactory
				.decodeResource(activity.getResources(),
						R.drawable.bg_transparent));
		this.activity = activity;
		this.mIQuizOutlineExternel = miqe;
		inflater = LayoutInflater.from(activity.getBaseContext());
	}
	
	public void showAttachPic(FrameLayout iv_big_layout, ImageView iv_big) {
		this.iv_big_layout = iv_big_layout;
		this.iv_big = iv_big;
	}

	/**
	 * This only sets the flag: pages built later receive it through their constructor, while
	 * existing pages change only when displayAnswer is called for them.
	 */
	public void showAnswer(boolean isAnswer) {
		this.isAnswer = isAnswer;
		
	}

	/**
	 * analysisProcess holds the latest entry built for each page position. A position past its
	 * end, or not yet built, is ignored.
	 */
	public void displayAnswer(int position) {
		if (analysisProcess != null && position < analysisProcess.size() && analysisProcess.get(position) != null) {
			analysisProcess.get(position).displayAnswer(isAnswer);
		}
	}

	@Override
	public void destroyItem(View v, int position, Object object) {
		LogManager.e("Jiangx-QuizPageAdapter", "destroyItem :" + position);
		((ViewPager) v).removeView((View) object);
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page's key object is its root view, returned by instantiateItem.
		return arg0 == arg1;
	}

	public interface IRightAndWrongListener {
		public void setRightAndWrongInvisable(int position);
	}

	@Override
	public void startUpdate(View arg0) {
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page instead of
		// keeping existing ones.
		return POSITION_NONE;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means no pager state is saved, and restoreState ignores what it receives.
		return null;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		LogManager.e("Jiangx-QuizPageAdapter", "instantiateItem :" + position);

		View view = null;
		view = inflater.inflate(R.layout.item_quize_xertnel_quiz_ui, null);

		TextView tvTitle = (TextView) view
				.findViewById(R.id.tv_item_student_doquiz_tv_title);
		TextView tvTYPE = (TextView) view
				.findViewById(R.id.tv_item_student_doquiz_tv_type);
		ImageView tvTitleAttach = (ImageView) view
				.findViewById(R.id.iv_attach_icon);
		tvTitleAttach.setVisibility(View.GONE);
		// The listener on the shared iv_big is set again for every page; tapping the enlarged
		// image hides the overlay.
		iv_big.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iv_big_layout.setVisibility(View.GONE);
			}
		});

		RadioGroups rgOptions = (RadioGroups) view
				.findViewById(R.id.rg_item_student_doquiz_rg_answeroptions);
		LinearLayout llOptions = (LinearLayout) view
				.findViewById(R.id.ll_item_student_doquiz_cbg_answeroptions);

		int type;
		Map<String, Object> quizInfo = formatQuiz(list.get(position));
		// The parse throws if questionType is absent or not a numeric string.
		type = Integer.parseInt((String) quizInfo.get("questionType"));
		String attachType = (String) quizInfo.get("fileType");

		// Only "image" and "audio" attachments show the title icon, each with its own drawable.
		if (attachType != null
				&& (attachType.equals("image") || attachType.equals("audio"))) {
			tvTitleAttach.setVisibility(View.VISIBLE);
			if (attachType.equals("image")) {
				tvTitleAttach.setImageResource(R.drawable.attach_pic);
			} else if (attachType.equals("audio")) {
				tvTitleAttach.setImageResource(R.drawable.attach_audio);
			}
		} else {
			tvTitleAttach.setVisibility(View.GONE);
		}

		QuizAnalysisProcess mQuizAnalysisProcess = new QuizAnalysisProcess(activity, isAnswer, quizInfo);
		// The process fills the title, options and type label of this page.
		mQuizAnalysisProcess.externelType(type, tvTitle, tvTitleAttach, llOptions, rgOptions, tvTYPE,position);
		// The list is padded with nulls so that set works for a position that has not been reached
		// yet. For example, with an empty list, position 2 first adds three nulls and then fills
		// index 2.
		while (analysisProcess.size() <= position) {
			analysisProcess.add(null);
		}
		analysisProcess.set(position, mQuizAnalysisProcess);
		mQuizAnalysisProcess.setmOnShowPicLinstener(new QuizAnalysisProcess.OnShowPicLinstener() {

					@Override
					public void showPic(String type, String id, String name,String transPath) {
						// isPlayAudio is set on the activity for every attachment type, images
						// included, before branching.
						activity.isPlayAudio = true;
						// Images are loaded into this folder under the storage root returned by
						// FileUtils.getRoot.
						String filePath = FileUtils.getRoot()+ "cloudclassroom/courseelement/tcr";
						if (type.equals("image")) {
							iv_big_layout.setVisibility(View.VISIBLE);
							bitmapManager.loadBitmap(DownloadUtil.buildDownloadUrl(id), filePath, name, iv_big);
						} else if(type.equals("audio") || type.equals("video")){
							// Video is handed to the callback along with audio, even though only
							// image and audio get a title icon.
							mIQuizOutlineExternel.showAttach(type,id,name,transPath);
						}
					}

					
				});
		container.addView(view);
		return view;
	}
	
	private void showAttach(String type,String id,String name,String transPath){
	}

	/**
	 * Mutates the given map in place, copying questionType and questionTitle into "type" and
	 * "title" and replacing "id" with StringUtil's long conversion. Because pages are rebuilt, the
	 * same map can be processed more than once.
	 */
	private Map<String, Object> formatQuiz(Map<String, Object> map) {
		map.put("type", map.get("questionType"));
		map.put("title", map.get("questionTitle"));
		map.put("id", StringUtil.getLongValueFromStr(map.get("id")));
		return map;
	}

	
}
