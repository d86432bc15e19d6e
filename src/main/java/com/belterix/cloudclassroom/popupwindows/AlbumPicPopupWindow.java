/*
 * Two-level media picker shown in a fixed-size popup. The first grid lists buckets from
 * AlbumHelper: picture buckets, video buckets, or both. Tapping a bucket swaps to a grid of its
 * items. There ImageGridAdapter records picks in the shared LinkedHashMap, given the limit. The
 * confirm button sends the map's values, in insertion order, to ChoosePicCallback.updateChoosePic.
 * Confirm and cancel both then clear the map and Bimp.drr and dismiss; only confirm reports the
 * picks. The callback's getHasChoosePicsSize seeds the count text and the adapter's starting
 * total. update() reloads the buckets so one instance can be shown again.
 */
package com.belterix.cloudclassroom.popupwindows;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.belterix.cloudclassroom.album.AlbumHelper;
import com.belterix.cloudclassroom.album.Bimp;
import com.belterix.cloudclassroom.album.ImageBucket;
import com.belterix.cloudclassroom.album.ImageBucketAdapter;
import com.belterix.cloudclassroom.album.ImageGridAdapter;
import com.belterix.cloudclassroom.album.ImageGridAdapter.TextCallback;
import com.belterix.cloudclassroom.album.ImageItem;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class AlbumPicPopupWindow extends BasePopupWindow{

	/**
	 * Cleared and refilled in place by update, which then calls notifyDataSetChanged on the
	 * adapter built from this list.
	 */
	private List<ImageBucket> dataList;
	/**
	 * Item list of the bucket tapped last. It is replaced on every bucket tap.
	 */
	private List<ImageItem> dataListchild;
	private GridView gridView;  //父亲
	private GridView gridViewchild; //儿子
	private ImageBucketAdapter adapter;// 自定义的适配器
	private ImageGridAdapter adapterchild;
	private AlbumHelper helper;
	private TextView tvBack;
	private TextView tvCancel;
	private Button btnChooseSize;  //已选图片大小

	private Context context;
	private ChoosePicCallback mCallback;
	private Resources res;
	private View view;
	/**
	 * Selections shared with every ImageGridAdapter this window creates, so picks made in one
	 * bucket are kept when another is opened. Insertion order fixes the order of the confirmed
	 * list.
	 */
	private LinkedHashMap<String, ImageItem> map = new LinkedHashMap<String, ImageItem>();
	
	//允许选择图片张数
	private int limit =9;

	/**
	 * These two flags decide which bucket lists are loaded, both in the constructor and in
	 * update(). Pictures are always added before videos.
	 */
	private boolean isContainVideo;
	private boolean isContainPic;

	public interface ChoosePicCallback{
		public void updateChoosePic(List<ImageItem> result);

		public int getHasChoosePicsSize();
		
		/**
		 * 
		 * @param path   位图路径
		 */
		public void setCameraPic(String path);
	}

	/**
	 * res must be set before setconfig, which reads dimensions from it. The helper must be
	 * initialised before buckets are fetched. initView comes last because it builds the adapter on
	 * dataList.
	 */
	public AlbumPicPopupWindow(Context context,ChoosePicCallback mCallback,boolean isContainVideo,boolean isContainPic) {
		this.context = context;
		this.mCallback   = mCallback;
		this.isContainVideo = isContainVideo;
		this.isContainPic = isContainPic;
		this.res = context.getResources();
		setconfig();
		helper = AlbumHelper.getHelper();
		helper.init(context);
		dataList = new ArrayList<ImageBucket>();
		if(isContainPic){
			dataList.addAll(helper.getImagesBucketList(true));
		}
		if(isContainVideo)
			dataList.addAll(helper.getVideoBucketList());
		initView();
	}
	/**
	 * Always includes picture buckets.
	 */
	public AlbumPicPopupWindow(Context context,ChoosePicCallback mCallback,boolean isContainVideo) {
		this(context, mCallback,isContainVideo,true);
	}

	private void setconfig() {
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable());
		// Focusable lets the popup take input focus, so keys such as back reach it.
		super.setFocusable(true);
		setWidth(res.getDimensionPixelOffset(R.dimen.SIZE_400));
		setHeight(res.getDimensionPixelOffset(R.dimen.SIZE_600));
	}

	private void initView(){

		view = LayoutInflater.from(context).inflate(R.layout.popup_image_bucket, null);
		setContentView(view);
		gridView = (GridView) view.findViewById(R.id.gv_choose_parent);
		gridViewchild = (GridView) view.findViewById(R.id.gv_choose_child);
		btnChooseSize = (Button) view.findViewById(R.id.bt_choose_size);
		tvBack = (TextView) view.findViewById(R.id.tv_choose_pic_back);
		tvCancel = (TextView) view.findViewById(R.id.tv_choose_pic_cancel);
		
		// The confirm button stays hidden until a bucket is opened. Its enabled state and text are
		// preset from the count the caller already holds. For example, 2 held with limit 9 formats
		// files_checked with (2, 9) and enables it.
		btnChooseSize.setVisibility(View.GONE);
		int selectedCount = mCallback.getHasChoosePicsSize();
		if(selectedCount>0){
			btnChooseSize.setEnabled(true);
		}else{
			btnChooseSize.setEnabled(false);
		}
		btnChooseSize.setText(String.format(context.getString(R.string.files_checked),selectedCount,limit));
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

		tvCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Bimp.drr and the map are both reset, so the next opening starts with no picks.
				Bimp.drr.clear();
				map.clear();
				dismiss();
			}
		});
		
		btnChooseSize.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The values are copied into a new list before the map is cleared. The list given
				// to the callback therefore keeps its items after the clear below.
				ArrayList<ImageItem> items = new ArrayList<ImageItem>();
				Collection<ImageItem> c = map.values(); 
				Iterator<ImageItem> it = c.iterator();
				while(it.hasNext()){
					items.add(it.next());
				}
				mCallback.updateChoosePic(items);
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
		btnChooseSize.setVisibility(View.GONE);
	}

	/**
	 * Shows the back and confirm buttons and hides cancel. updateChildGrid then builds the item
	 * grid for dataListchild.
	 */
	private void toChildGrid(){
		gridView.setVisibility(View.GONE);
		gridViewchild.setVisibility(View.VISIBLE);
		tvCancel.setVisibility(View.GONE);
		tvBack.setVisibility(View.VISIBLE);
		btnChooseSize.setVisibility(View.VISIBLE);
		updateChildGrid();
	}

	private void updateChildGrid(){
		// A transparent selector removes the default press highlight on the item grid.
		gridViewchild.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// A new adapter is built on each bucket opening, but it shares the same map and the limit
		// value current at this moment.
		adapterchild = new ImageGridAdapter(context, dataListchild,map,limit);
		// Starting total = picks already in the map + picks the caller holds. For example, 3
		// picked in another bucket and 2 held by the caller start the adapter at 5.
		adapterchild.setSelectTotal(map.size()+mCallback.getHasChoosePicsSize());
		gridViewchild.setAdapter(adapterchild);

		adapterchild.setTextCallback(new TextCallback() {
			@Override
			public void onListen(int count) {
				// A count of 0 disables confirm, so an empty selection cannot be reported.
				if(count>0){
					btnChooseSize.setEnabled(true);
				}else{
					btnChooseSize.setEnabled(false);
				}
				btnChooseSize.setText(String.format(context.getString(R.string.files_checked),count,limit));
			}
		});

	}
	
	public void show(View parent){
		// getLocationInWindow fills only the first two entries, x and y.
		int[] location = new int[4];
		parent.getLocationInWindow(location);
		// The anchor's tag must be an Integer. A null or other type throws when it is unboxed or
		// cast.
		int pos = (Integer)parent.getTag();
		int y = 200;
		int x = -150;
		// Worked example: an anchor at (100, 700) with tag 6 gives y = 440 and x = -150, so the
		// popup goes to (250, 260). Tag 8 also sets x = 500, which gives (-400, 260).
		if(pos>4){  //else 位置不同有偏差  
			y = 440;
		}
		// The non-short-circuit | evaluates all three comparisons, but the result is the same as
		// with ||.
		if(pos==3 | pos==8 | pos==4){
			x = 500;
		}
		showAtLocation(parent, Gravity.NO_GRAVITY, location[0]-x, location[1]-y);
	}

	@Override
	public void update(){
		dataList.clear();
		if(isContainPic){
			dataList.addAll(helper.getImagesBucketList(true));
		}
		if(isContainVideo)
			dataList.addAll(helper.getVideoBucketList());
		int selectedCount = mCallback.getHasChoosePicsSize();
		if(selectedCount>0){
			btnChooseSize.setEnabled(true);
		}else{
			btnChooseSize.setEnabled(false);
		}
		btnChooseSize.setText(String.format(context.getString(R.string.files_checked),selectedCount,limit));
		toParentGrid();
		adapter.notifyDataSetChanged();
	}

	/**
	 * 显示全屏
	 */
	public void setFullScreen(){
		// The new size applies the next time the popup is shown or updated. The bucket grid gets 5
		// columns and the item grid gets 7.
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		if(gridView!=null)
			gridView.setNumColumns(5);
		if(gridViewchild!=null)
			gridViewchild.setNumColumns(7);
		if(view!=null){
			view.findViewById(R.id.ll_root).setBackgroundResource(R.color.white);
			view.findViewById(R.id.rl_title).setBackgroundResource(R.drawable.subject_top_bg);
		}
	}
	
	/**
	 * The text updates at once. Adapters get the limit when they are built, so a bucket that is
	 * already open keeps the old limit until it is reopened.
	 */
	public void setChooseLimit(int limit){
		this.limit = limit;
		if(null != btnChooseSize){
			btnChooseSize.setText(String.format(context.getString(R.string.files_checked),mCallback.getHasChoosePicsSize(),limit));
		}
	}
}
