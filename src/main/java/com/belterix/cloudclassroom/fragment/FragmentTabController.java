package com.belterix.cloudclassroom.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * 侧边栏Tab切换控制类。所有Tab一次加入容器并隐藏，切换时隐藏当前Tab、显示目标Tab，
 * Tab收到onHiddenChanged，并保留自身视图、状态和子Fragment。
 */
public class FragmentTabController {

	private FragmentManager fm;
	private List<Fragment> fragments;
	/** 当前显示的Tab，-1表示还没有显示任何Tab */
	private int currentTab = -1;

	public FragmentTabController(FragmentActivity activity, List<Fragment> fragments, int containerViewId) {
		this.fm = activity.getSupportFragmentManager();
		this.fragments = fragments;

		// 立即执行，使每个Tab马上onAttach（base_act可用），侧边栏的第一次点击才能切换
		FragmentTransaction ft = fm.beginTransaction();
		for (Fragment f : fragments) {
			ft.add(containerViewId, f);
			ft.hide(f);
		}
		ft.commitNowAllowingStateLoss();
	}

	/**
	 * 切换到第index个Tab
	 */
	public void switchTab(int index) {
		if (index == currentTab) return;

		FragmentTransaction ft = fm.beginTransaction();
		if (currentTab >= 0) {
			ft.hide(fragments.get(currentTab));
		}
		ft.show(fragments.get(index));
		ft.commitNowAllowingStateLoss();
		currentTab = index;
	}

}
