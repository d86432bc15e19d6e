/*
 * Popup for picking up to nine images for upload, shown as a grid. m_paths holds the chosen paths,
 * with an empty string as the last element acting as an "add" cell. Tapping that cell asks the
 * parent fragment to open a picker, which is expected to call addPic. Pressing upload strips the
 * empty entry and dismisses, and the dismiss listener resets the parent's upload button. setParent
 * must be called before the popup is dismissed or the add cell is tapped, because m_parent is used
 * without a null check.
 */
package com.belterix.cloudclassroom.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.belterix.cloudclassroom.adapter.UploadAdapter;
import com.belterix.cloudclassroom.fragment.CourseElementFragment;
import com.belterix.cloudclassroom.popupwindows.BasePopupWindow;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片选择
 */
public class UploadPopupWindow extends BasePopupWindow{
	
	private Button m_back;
	private Button m_upload;
	private GridView m_gv;
	private View m_view;
	private List<String> m_paths = new ArrayList<String>();
	private UploadAdapter m_uploadAdapter = null;
	private Context m_context;
	private CourseElementFragment m_parent;
	
	public UploadPopupWindow(Context context){
		super();
		m_context = context;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		super.setBackgroundDrawable(new ColorDrawable());
		super.setOutsideTouchable(true);
		super.setFocusable(true);
		m_view = LayoutInflater.from(context).inflate(R.layout.upload_popupwindow,null);
		setContentView(m_view);
		initViews();
		setListeners();
		initDatas();
	}

	private void initViews(){
		m_gv  = (GridView)m_view.findViewById(R.id.gv);
		m_back = (Button)m_view.findViewById(R.id.back);
		m_upload = (Button)m_view.findViewById(R.id.upload);
	}
	
	private void initDatas(){
		// Seeds the trailing empty "add" entry that the click and count logic rely on.
		m_paths.add("");
		m_uploadAdapter = new UploadAdapter(m_context,m_paths);
		m_gv.setAdapter(m_uploadAdapter);
	}
	
	private void setListeners(){
		setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				m_parent.resetBtnUpload();
			}
		});
		
		m_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only the trailing empty cell opens the picker; taps on chosen images do nothing.
				// The parent receives the live list.
				if(position == m_paths.size()-1 && "".equals(m_paths.get(position))){
					m_parent.onChoosePicPopup(m_paths);
				}
			}
		});
		
		m_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		m_upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Size 1 means only the empty "add" entry is present, so nothing was chosen.
				if(m_paths.size() == 1){
					CToast.showToast(m_context, R.string.no_selection);
				}else{
					if("".equals(m_paths.get(m_paths.size()-1))){
						m_paths.remove(m_paths.size()-1);
					}
					dismiss();
				}
			}
		});
	}
	
	public void addPic(String picPath){
		// Inserts before the trailing empty entry. For example, with 8 images plus the empty entry
		// (size 9), a ninth image makes size 10, and the empty entry is dropped. That leaves 9
		// images, and any further image is refused with a toast.
		if(m_paths.size() < 9 || "".equals(m_paths.get(m_paths.size()-1))){
			m_paths.add(m_paths.size()-1,picPath);
			if(m_paths.size() == 10){
				m_paths.remove(m_paths.size()-1);
			}
			m_uploadAdapter.notifyDataSetChanged();
		}else{
			CToast.showToast(m_context, R.string.no_more_than_nine);
		}
	}
	
	public List<String> getListPath(){
		// Returns the live list, not a copy, so callers see and cause later changes.
		return m_paths;
	}
	
	public void setParent(CourseElementFragment parent){
		m_parent = parent;
	}

}
