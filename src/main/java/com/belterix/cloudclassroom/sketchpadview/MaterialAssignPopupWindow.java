/*
 * Shows five category buttons in a popup and sends the chosen category number to the fragment set
 * through setParent. Each button calls onFromAssets with its category, then closes the popup. A
 * click before setParent does nothing and leaves the popup open, because dismiss sits inside the
 * null check.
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

public class MaterialAssignPopupWindow extends BasePopupWindow {
	
	private View m_view;
	private Button m_animal ,m_plant, m_people , m_graph, m_others;
	private BlankBoardFragment mParent;

	public MaterialAssignPopupWindow(Context context) {
		super();
		m_view = LayoutInflater.from(context).inflate(R.layout.material_assign_popupwindow, null);
		setContentView(m_view);
		// Fixed width from a dimension resource; height wraps the inflated layout.
		setWidth(context.getResources().getDimensionPixelOffset(R.dimen.SIZE_320));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// An empty ColorDrawable background, together with outside touch, lets a tap outside the
		// popup close it.
		super.setBackgroundDrawable(new ColorDrawable());
		super.setOutsideTouchable(true);
		// initViews must run before setListeners, which dereferences the buttons it looks up.
		initViews();
		setListeners();
	}
	private void initViews() {
		m_animal = (Button) m_view.findViewById(R.id.animal);
		m_plant = (Button) m_view.findViewById(R.id.plant);
		m_people = (Button) m_view.findViewById(R.id.people);
		m_graph = (Button) m_view.findViewById(R.id.graph);
		m_others = (Button) m_view.findViewById(R.id.others);
	}
	private void setListeners() {
		m_animal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mParent != null){
					// The literal 0 equals MaterialLibraryPopupWindow.ANIMAL_TYPE, so all five
					// buttons use that class's type numbers.
					mParent.onFromAssets(0);
					dismiss();
				}
			}
		});
		m_plant.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mParent != null){
					mParent.onFromAssets(MaterialLibraryPopupWindow.PLANT_TYPE);
					dismiss();
				}
			}
		});
		m_people.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mParent != null){
					mParent.onFromAssets(MaterialLibraryPopupWindow.PEOPLE_TYPE);
					dismiss();
				}
			}
		});
		m_graph.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mParent != null){
					mParent.onFromAssets(MaterialLibraryPopupWindow.GRAPH_TYPE);
					dismiss();
				}
			}
		});
		m_others.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mParent != null){
					mParent.onFromAssets(MaterialLibraryPopupWindow.OTHERS_TYPE);
					dismiss();
				}
			}
		});
	}
	
	/**
	 * Until this is called, every button click is ignored.
	 */
	public void setParent(BlankBoardFragment parent){
		mParent = parent;
	}

}
