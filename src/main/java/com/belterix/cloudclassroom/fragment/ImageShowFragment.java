/*
 * Shows one bitmap in a zoomable PhotoView and closes itself when the photo is tapped. The bitmap
 * must be set through setSource before the view is built; without it the view stays empty.
 */
package com.belterix.cloudclassroom.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belterix.cloudclassroomtcr.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageShowFragment extends BaseFragment{

	private Bitmap source;

	public void setSource(Bitmap source) {
		this.source = source;
	}
	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// show pic
		View v = inflater.inflate(R.layout.popup_pic_layout, null);
		PhotoView view = (PhotoView) v.findViewById(R.id.id_attach_pic);
		if(source != null){
			view.setImageBitmap(source);
		}
		view.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			
			@Override
			public void onPhotoTap(View view, float x, float y) {
				// Pops this fragment from its parent through a nav controller tagged "imageShow".
				FragmentNavController fn = new FragmentNavController("imageShow");
				fn.popChildFragment(ImageShowFragment.this);
			}
		});
		return v;
	}

	@Override
	public boolean onSideBarBtnPressed(View view, int index) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
