/*
 * Shows a grid of image assets for one category and hands the picked file name to the fragment.
 * The constructor turns the type into a name substring, then lists the root assets folder and
 * keeps png or jpg names that contain it. The fragment also receives a flag that is false only for
 * MODULE_TYPE. show places the popup to the left of an anchor view, vertically centred on it. The
 * module type picks its substring by screen density, so the density is read before the type is
 * mapped.
 */
package com.belterix.cloudclassroom.sketchpadview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belterix.cloudclassroom.fragment.BlankBoardFragment;
import com.belterix.cloudclassroom.popupwindows.BasePopupWindow;
import com.belterix.cloudclassroom.utils.ScreenParams;
import com.belterix.cloudclassroomtcr.R;
import com.lidroid.xutils.utils.PopupWindowHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MaterialLibraryPopupWindow extends BasePopupWindow {
	
	private View m_view;
	private GridView mGridView;
	private List<String> materials = new ArrayList<String>();
	/**
	 * Category numbers passed in by the button popups; each maps to a file-name substring in
	 * setAssort.
	 */
	public static final int ANIMAL_TYPE = 0;
	public static final int PLANT_TYPE = 1;
	public static final int PEOPLE_TYPE = 2;
	public static final int GRAPH_TYPE = 3;
	public static final int OTHERS_TYPE = 4;
	public static final int MODULE_TYPE = 5;
	private int type;
	private BlankBoardFragment mParent;
	private PopupWindowHelper windowHelper;
	private String assort;
	private Context mContext;
	private float density;

	public MaterialLibraryPopupWindow(Activity context,int type) {
		super();
		m_view = LayoutInflater.from(context).inflate(R.layout.material_library_pupupwindow, null);
		setContentView(m_view);
		windowHelper = new PopupWindowHelper(context);
		this.mContext = context;
		this.type = type;
		// Read before setAssort, which tests it for MODULE_TYPE.
		density = ScreenParams.getDensity(context);
		setAssort(type);
		init(context);
		initViews();
		// Depends on assort from setAssort and on mGridView from initViews, so these three calls
		// keep this order.
		getMaterialsFromAssets();
		setListeners();
	}
	
	public int getMeasureHeight(){
		// Measures the content at exactly the popup width with unbounded height, which gives the
		// height the layout wants before it is shown.
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(windowHelper.getMaterialWidth(), View.MeasureSpec.EXACTLY);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		m_view.measure(widthMeasureSpec, heightMeasureSpec);
		return m_view.getMeasuredHeight();
	}
	
	public void show(View m_view){
		// getLocationInWindow writes the anchor's x and y into the first two slots.
		int[] location = new int[4];
		m_view.getLocationInWindow(location);
		
		int halfPH = m_view.getHeight()/2;
		int windowH;
		// The graph type uses a fixed offset of 50 pixels instead of half the measured height.
		if(GRAPH_TYPE == type)
			windowH = 50;
		else
			windowH = getMeasureHeight()/2;

		// x = anchor left minus popup width puts the popup against the anchor's left edge. y =
		// anchor top + half anchor height − half popup height centres it; for example, top 300,
		// anchor height 100 and measured height 400 give 300 + 50 − 200 = 150.
		showAtLocation(m_view, Gravity.NO_GRAVITY, location[0] - getWidth(),location[1]+halfPH - windowH);
	}
	
	private void init(Context context) {
		super.setBackgroundDrawable(new ColorDrawable());
		super.setOutsideTouchable(true);
		super.setFocusable(true);
		setWidth(windowHelper.getMaterialWidth());
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Any other type leaves assort null.
	 */
	private void setAssort(int type){
		switch (type) {
		case ANIMAL_TYPE:
			assort = "dongwu";
			break;
		case PLANT_TYPE:
			assort = "zhiwu";
			break;
		case PEOPLE_TYPE:
			assort = "renwu";
			break;
		case GRAPH_TYPE:
			assort = "graph";
			break;
		case OTHERS_TYPE:
			assort = "qita";
			break;
		case MODULE_TYPE:
			// Density 2 or more picks the "mod_h" asset set, otherwise "module".
			assort = density >= 2 ? "mod_h" : "module";
			break;
		default:
			break;
		}
	}

	private void initViews() {
		mGridView = (GridView) m_view.findViewById(R.id.gridview);
	}
	
	private void setListeners() {
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Dismisses first, so the popup is closed even when no parent is set.
				dismiss();
				if(mParent != null){
					// The second argument is false only for module assets.
					boolean isNotModule = type != MODULE_TYPE;
					mParent.addWidgetFromMaterialLibrary(materials.get(position),isNotModule);
				}
			}
		});
		
	}
	
	@SuppressWarnings("deprecation")
	private void getMaterialsFromAssets(){
		try {
			String[] materials = mContext.getAssets().list("");
			for (String string : materials) {
				// Plain substring tests: the extension may appear anywhere in the name, and the
				// category only needs to appear as part of it.
				if((string.contains(".png") || string.contains(".jpg") ) && string.contains(assort))
					this.materials.add(string);
			}
			if(type == MODULE_TYPE)
				mGridView.setNumColumns(5);
			MaterialAdapter adapter = new MaterialAdapter(mContext, this.materials,type);
			mGridView.setAdapter(adapter);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void setParent(BlankBoardFragment parent){
		mParent = parent;
	}

}
