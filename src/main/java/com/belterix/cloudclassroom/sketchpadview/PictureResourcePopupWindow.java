/*
 * Popup menu of picture sources. Each of its five buttons calls one action on the fragment set
 * through setParent and then closes the popup, whether or not a parent is set. The module button
 * skips the category step and asks directly for MODULE_TYPE assets.
 */
package com.belterix.cloudclassroom.sketchpadview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belterix.cloudclassroom.fragment.BlankBoardFragment;
import com.belterix.cloudclassroom.popupwindows.BasePopupWindow;
import com.belterix.cloudclassroomtcr.R;

public class PictureResourcePopupWindow extends BasePopupWindow {
	
	private View m_view;
	private Button m_material_library , m_from_sdcard , m_takephoto,m_backcolor,mModuleBtn;
	private BlankBoardFragment mParent;

	public PictureResourcePopupWindow(Context context) {
		super();
		// Size and background are set before the content view; the order does not matter to
		// PopupWindow.
		setWidth(context.getResources().getDimensionPixelOffset(R.dimen.SIZE_200));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		super.setBackgroundDrawable(new ColorDrawable());
		super.setOutsideTouchable(true);
		m_view = LayoutInflater.from(context).inflate(R.layout.picture_resource_popupwindow, null);
		setContentView(m_view);
		initViews();
		setListeners();
	}
	private void initViews() {
		m_material_library = (Button) m_view.findViewById(R.id.material_library);
		m_from_sdcard = (Button) m_view.findViewById(R.id.from_sdcard);
		m_takephoto = (Button) m_view.findViewById(R.id.take_photo);
		m_backcolor = (Button) m_view.findViewById(R.id.backcolor);
		mModuleBtn = (Button) m_view.findViewById(R.id.module_btn);
	}
	private void setListeners() {
		m_material_library.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mParent != null)
					mParent.onMaterialAssignPopup();
				// Outside the null check, so the popup closes even with no parent.
				dismiss();
			}
		});
		
		m_from_sdcard.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mParent != null)
					mParent.onAlbumForTuya();
				dismiss();
			}
		});
		
		m_takephoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mParent != null)
					mParent.onTakePhoto();
				dismiss();
			}
		});
		
		m_backcolor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mParent != null)
					mParent.onBackColorPopup();
				dismiss();
			}
		});
		
		mModuleBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mParent != null)
					mParent.onFromAssets(MaterialLibraryPopupWindow.MODULE_TYPE);
				dismiss();
			}
		});
		
	}
	public void setParent(BlankBoardFragment parent){
		mParent = parent;
	}

}
