package com.belterix.cloudclassroom.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 适配器基类：getView先由initView准备视图（新建时填好holder），再由setupView绑定数据
 */
public abstract class BaseFragmentAdapter extends BaseAdapter {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return setupView(position, initView(position, convertView, parent));
	}

	/**
	 * convertView为空时加载布局并设置tag，返回可用的视图
	 */
	public abstract View initView(int position, View convertView, ViewGroup parent);

	/**
	 * 把第position项的数据绑定到视图上
	 */
	public abstract View setupView(int position, View convertView);
}
