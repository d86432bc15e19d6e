/*
 * Single-pick album browser whose size comes from the screen height. A bucket grid leads to an
 * item grid. Tapping an item hands its imagePath to the listener, if one is set, and dismisses the
 * window. No confirm step is involved: the confirm button is hidden at build time and no method
 * here shows it again. Back returns from items to buckets. Cancel clears Bimp.drr and the map and
 * dismisses. update() fetches the buckets again and rebuilds the bucket adapter.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.belterix.cloudclassroom.adapter.AlbumImageAdapter;
import com.belterix.cloudclassroom.album.AlbumHelper;
import com.belterix.cloudclassroom.album.Bimp;
import com.belterix.cloudclassroom.album.ImageBucket;
import com.belterix.cloudclassroom.album.ImageBucketAdapter;
import com.belterix.cloudclassroom.album.ImageItem;
import com.belterix.cloudclassroom.utils.ScreenParams;
import com.belterix.cloudclassroomtcr.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级圈相册图片选择控件
 */
public class AlbumPopupWindow extends BasePopupWindow{

	private List<ImageBucket> dataList;
	private List<ImageItem> dataListchild;
	private GridView gridView;  //父亲
	private GridView gridViewchild; //儿子
	private ImageBucketAdapter adapter;// 自定义的适配器
	private AlbumImageAdapter adapterchild;
	private AlbumHelper helper;
	private TextView tvBack;
	private TextView tvCancel;
	private Button btnChooseSize;  //已选图片大小

	private Context context;
	private View view;
	/**
	 * This window only ever clears this map.
	 */
	private Map<String, ImageItem> map = new HashMap<String, ImageItem>();
	
	//宽高
	private int width;
	private int height;
	private onAlbumItemClickListener mListener;
	private boolean isContainVideo;

	public interface onAlbumItemClickListener{
		public void onClick(String path);
	}

	public AlbumPopupWindow(Activity context,boolean isContainVideo) {
		this.context = context;
		this.isContainVideo = isContainVideo;
		// The height is 4/5 of the screen and the width keeps a 9:16 ratio. Multiplying before
		// dividing keeps integer precision. For example, a screen height of 1200 gives 960 and
		// 540.
		height = ScreenParams.getScreenHeight(context)*4/5;
		width = height *9/16;
		// setconfig reads width and height, so it must run after they are computed.
		setconfig();
		helper = AlbumHelper.getHelper();
		helper.init(context);
		dataList = helper.getImagesBucketList(true);
		if(isContainVideo){
			// Video buckets are appended into the list the helper returned, after the picture
			// buckets.
			dataList.addAll(helper.getVideoBucketList());
		}
		initView();
	}

	private void setconfig() {
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable());
		super.setFocusable(true);
		setWidth(width);
		setHeight(height);
	}

	private void initView(){

		view = LayoutInflater.from(context).inflate(R.layout.popup_image_bucket, null);
		setContentView(view);
		gridView = (GridView) view.findViewById(R.id.gv_choose_parent);
		gridViewchild = (GridView) view.findViewById(R.id.gv_choose_child);
		btnChooseSize = (Button) view.findViewById(R.id.bt_choose_size);
		btnChooseSize.setVisibility(View.GONE);
		tvBack = (TextView) view.findViewById(R.id.tv_choose_pic_back);
		tvCancel = (TextView) view.findViewById(R.id.tv_choose_pic_cancel);
		adapter = new ImageBucketAdapter(context, dataList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				dataListchild = dataList.get(position).imageList;
				toChildGrid();
			}
		});
		
		gridViewchild.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes dataListchild, the same list the current item adapter was built
				// from.
				String path = dataListchild.get(position).imagePath;
				// The listener is optional, and the window dismisses whether or not one is set.
				if(mListener!=null)
					mListener.onClick(path);
				dismiss();
			}
		});

		tvCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bimp.drr.clear();
				map.clear();
				dismiss();
			}
		});

		tvBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				toParentGrid();

			}
		});
	}

	private void toParentGrid(){
		gridViewchild.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
		tvBack.setVisibility(View.GONE);
		tvCancel.setVisibility(View.VISIBLE);
	}

	private void toChildGrid(){
		gridView.setVisibility(View.GONE);
		gridViewchild.setVisibility(View.VISIBLE);
		tvCancel.setVisibility(View.GONE);
		tvBack.setVisibility(View.VISIBLE);
		updateChildGrid();
	}
	
	private void updateChildGrid(){
		gridViewchild.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// A fresh adapter is built for each opened bucket, with no selection state.
		adapterchild = new AlbumImageAdapter(context, dataListchild);
		gridViewchild.setAdapter(adapterchild);
	}

	@Override
	public void update(){
		dataList = helper.getImagesBucketList(true);
		if(isContainVideo){
			dataList.addAll(helper.getVideoBucketList());
		}
		toParentGrid();
		adapter = new ImageBucketAdapter(context, dataList);
		gridView.setAdapter(adapter);
	}
	
	
	
	/**
	 * Can be set any time before an item is tapped. Until then, taps only dismiss.
	 */
	public void setOnAlbumItemListener(onAlbumItemClickListener listener){
		mListener = listener;
	}
}
