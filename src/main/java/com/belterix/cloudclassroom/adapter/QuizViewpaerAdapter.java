/*
 * Pages quiz questions in a ViewPager, with one fragment per ExamCourseDTO built by
 * QuestionTypeUtil and the enlarged-image layout and view passed to each fragment. Fragments that
 * implement FragmentAnswerListenner are recorded by position, so a caller can ask the current page
 * to show or hide the right answer. notifyDataSetChanged, getItemPosition and getItemId work
 * together so that a data change discards the existing pages and builds them again.
 */
package com.belterix.cloudclassroom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.data.ExamCourseDTO;
import com.belterix.cloudclassroom.utils.QuestionTypeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuizViewpaerAdapter extends FragmentPagerAdapter {

	private List<ExamCourseDTO> list;
	private LauncherActivity base_act;
	private FrameLayout iv_big_layout;
	private ImageView iv_big;
	/**
	 * Maps each position to the listener from the last getItem call for it; the value is null when
	 * that fragment does not implement the interface.
	 */
	private Map<Integer, FragmentAnswerListenner> map = new HashMap<Integer, FragmentAnswerListenner>();
	private int mChildCount;
	/** Raised on every data change so that pages get new fragment tags and are built again. */
	private int mGeneration;

	public QuizViewpaerAdapter(LauncherActivity base_act, FragmentManager fm, List<ExamCourseDTO> list,
			FrameLayout iv_big_layout, ImageView iv_big) {
		super(fm);
		this.list = list;
		this.base_act = base_act;
		this.iv_big_layout = iv_big_layout;
		this.iv_big = iv_big;
	}

	public interface FragmentAnswerListenner {
		void showAnswer(boolean show_right_answer);
	}

	public FragmentAnswerListenner getCurrentFragment(int currentItem) {
		return map.get(currentItem);
	}

	@Override
	public Fragment getItem(int arg0) {
		Fragment fragment = QuestionTypeUtil.getFragment(base_act, list.get(arg0), iv_big_layout, iv_big);
		FragmentAnswerListenner listenner = null;
		if (fragment instanceof FragmentAnswerListenner) {
			listenner = (FragmentAnswerListenner) fragment;
		}
		// getItem runs only when the fragment manager has no fragment under this page's id, so
		// entries change only when a page is built.
		map.put(arg0, listenner);
		return fragment;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Sets how many of the following getItemPosition calls answer POSITION_NONE during this
		// refresh.
		mChildCount = getCount();
		mGeneration++;
		super.notifyDataSetChanged();
	}

	// Forces every existing page to be recreated after notifyDataSetChanged()
	@Override
	public int getItemPosition(Object object) {
	    if (mChildCount > 0) {
	        mChildCount--;
	        return POSITION_NONE;
	    }
	    return super.getItemPosition(object);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		// The generation fills the high 32 bits and the position the low bits, so generation 2 at
		// position 3 gives 8589934595. FragmentPagerAdapter builds its fragment tag from this id,
		// so a new generation cannot pick up an old fragment.
		return ((long) mGeneration << 32) | position;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
}
