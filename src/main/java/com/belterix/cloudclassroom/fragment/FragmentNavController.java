/*
 * Moves between a parent fragment and a child shown in one of its containers, using the parent's
 * child FragmentManager and a back-stack name given at construction. The same name must be used to
 * add and to pop. Each move also hides or restores the parent's own content when the parent is a
 * CourseElementFragment or a StudentGroupFragment.
 */
package com.belterix.cloudclassroom.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Fargment控制类,可以跳转和退出
 */
public class FragmentNavController {
	private String tag;
	
	public FragmentNavController() {
		this(null);
	}
	
	public FragmentNavController(String tag) {
		this.tag = tag;
	}

	public void addChildFragment(Fragment parentf, Fragment childf, int containViewId) {
		FragmentManager fm = parentf.getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(containViewId, childf);
		// Enqueued before the commit, so any earlier entry with this name, and all entries above
		// it, are removed first and the stack holds one such entry.
		fm.popBackStack(tag,FragmentManager.POP_BACK_STACK_INCLUSIVE);
		ft.addToBackStack(tag);
		ft.commitAllowingStateLoss();
		
		if (parentf instanceof CourseElementFragment) {//隐藏课程元素首页
			if (!(childf instanceof HomeWorkFragment)) {
				((CourseElementFragment) parentf).setCourseElementGone();
			}
		} else if (parentf instanceof StudentGroupFragment) {
			((StudentGroupFragment) parentf).setViewVisibility(false);
		}
	}	
	
	public void popChildFragment(Fragment childf) {
		if (childf == null) return;
		Fragment parentf = childf.getParentFragment();
		FragmentManager fm = parentf.getChildFragmentManager();
		// Popped immediately so the child is gone before the parent's view is shown again.
		popBackStackImmediate(fm,tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		
		if (parentf instanceof CourseElementFragment) {
			((CourseElementFragment) parentf).setCourseElementVisible();
		} else if (parentf instanceof StudentGroupFragment) {
			((StudentGroupFragment) parentf).setViewVisibility(true);
		}
	}
	
	private void popBackStackImmediate(FragmentManager fm, String tag, int flags){
		fm.popBackStackImmediate(tag,flags);
	}
}
