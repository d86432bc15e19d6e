/*
 * Backs a homework picture-picking grid. listImage holds the chosen ImageItems, followed by a
 * trailing null while fewer than nine entries exist; the grid shows that null as an "add" cell.
 * Tapping it hides the soft keyboard and opens AlbumChooseTypePopupwindow with choosePicCallback,
 * which merges album picks into the list, reports the current count and stores a camera file name
 * for addCameraPic. Each cell shows the local file when it exists and otherwise the server copy.
 * Removing a cell restores the add slot when a full list drops below nine.
 */
package com.belterix.cloudclassroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroom.album.ImageItem;
import com.belterix.cloudclassroom.fragment.HomeWorkWithFragment;
import com.belterix.cloudclassroom.popupwindows.AlbumChooseTypePopupwindow;
import com.belterix.cloudclassroom.popupwindows.AlbumPicPopupWindow;
import com.belterix.cloudclassroom.utils.ImageLoaderUtils;
import com.belterix.cloudclassroom.utils.download.DownloadUtil;
import com.belterix.cloudclassroomtcr.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeWorkChoosePicAdapter extends BaseFragmentAdapter{

	
	private Context context;
	private List<ImageItem> listImage;
	private LayoutInflater inflater;
	/**
	 * Soft-keyboard service, fetched once in the constructor and used by HideInputManager.
	 */
	private InputMethodManager Input;
	/**
	 * Path of the last camera shot, written by setCameraPic and read by addCameraPic.
	 */
	public String photoName;
	private HomeWorkWithFragment fragment;
	

	public HomeWorkChoosePicAdapter(Context context,
			List<ImageItem> list, HomeWorkWithFragment fragment) {
		this.context = context;
		this.listImage = list;
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(context);
		Input = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * Skips the add-slot null and items without a path, so an empty or null list gives an empty
	 * result.
	 */
	public List<String> getStringList() {
		List<String> listStr = new ArrayList<String>();
		if (listImage != null && listImage.size() > 0) {
			for (ImageItem ii : listImage) {
				if (ii != null && ii.imagePath != null) {
					listStr.add(ii.imagePath);
				}
			}
		}
		return listStr;
	}
	@Override
	public int getCount() {
		return listImage.size();
	}

	@Override
	public ImageItem getItem(int position) {
		return listImage.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private static class ViewHodler {
		TextView tvAdd;
		ImageView ivPic;
		ImageView ivRemove;
	}
	
	/**
	 * Gives the popup access to this adapter's list; updateChoosePic ends with
	 * notifyDataSetChanged so the grid redraws.
	 */
	AlbumPicPopupWindow.ChoosePicCallback choosePicCallback = new AlbumPicPopupWindow.ChoosePicCallback() {
		
		@Override
		public void updateChoosePic(List<ImageItem> choosePics) {
			// 删除最后一项（就是-1项）
			if(choosePics != null && choosePics .size() >0) {
			// Drops the trailing add slot before appending, then re-adds it only while room is
			// left, e.g. [a, null] plus three picks gives [a, p1, p2, p3, null].
			listImage.remove(listImage.size() - 1 );
			listImage.addAll(choosePics);
			if(listImage.size() < 9) {
			listImage.add(null);
			}
			}
			notifyDataSetChanged();
		}

		@Override
		public int getHasChoosePicsSize() {
			// Counts real images: with nine entries the last is either the add slot (8) or a ninth
			// image (9); below nine the last is the add slot, so [a, b, null] gives 2.
			int size = listImage.size();
			if(size == 9) {
			return listImage.get(size - 1) == null ? 8 : 9;
			} else {
			return size - 1;
			}
		}

		@Override
		public void setCameraPic(String photoName) {
			HomeWorkChoosePicAdapter.this.photoName = photoName;
			
		}
	};
	
	private void showPopupChooseType(View v) {
		AlbumChooseTypePopupwindow chooseType = new AlbumChooseTypePopupwindow(
				context, choosePicCallback, fragment);
		chooseType.show(v);
	}

	public void addCameraPic() {
		ImageItem image = new ImageItem();
		image.imagePath = photoName;
		image.thumbnailPath = photoName;
		File f = new File(image.thumbnailPath);
		// The photo is only added once its file exists on disk.
		if(f.exists())
		{
			// At nine entries index 8 is replaced, so [8 images, null] becomes nine images with no
			// add slot; otherwise the photo goes before the last entry so the add slot stays at
			// the end.
			if (listImage.size() == 9){
				listImage.remove(8);
				listImage.add(image);
			}else {
				listImage.add(listImage.size()-1, image);
			}
			notifyDataSetChanged();
		}
		
	}

	@Override
	public View initView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The holder is kept in the tag here and read back in setupView.
			convertView = inflater.inflate(R.layout.item_homework_choose_pic, null);
			ViewHodler holder = new ViewHodler();
			holder.tvAdd = (TextView) convertView.findViewById(R.id.tv_item_homework_choose_pic_add);
			holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_item_homework_choose_pic);
			holder.ivRemove = (ImageView) convertView.findViewById(R.id.iv_item_homework_choose_pic_remove);
			convertView.setTag(holder);
		}
		return convertView;
	}

	@Override
	public View setupView(final int position, View convertView) {
		ViewHodler holder = (ViewHodler) convertView.getTag();
		final ImageItem item = getItem(position);
		// A null entry is the add slot, so only the "add" text is shown.
		if(listImage.get(position) == null) {
			holder.ivRemove.setVisibility(View.GONE);
			holder.ivPic.setVisibility(View.GONE);
			holder.tvAdd.setVisibility(View.VISIBLE);
		} else {
			holder.tvAdd.setVisibility(View.GONE);
			holder.ivRemove.setVisibility(View.VISIBLE);
			holder.ivPic.setVisibility(View.VISIBLE);
			if(item.imagePath != null) {
				File f = new File(item.imagePath);
				// A path whose file is missing falls back to the download URL built from the annex
				// id, as does an item with no path.
				if(f.exists()){
					String url = "file://" + item.imagePath;
					ImageLoaderUtils.displayImage(url, holder.ivPic);
				}else {
					ImageLoaderUtils.displayImage(
							DownloadUtil.buildDownloadUrl(item.getAnnex().getId()),
						  	holder.ivPic);
				}
			} else  {
				ImageLoaderUtils.displayImage(
						DownloadUtil.buildDownloadUrl(item.getAnnex().getId()),
						holder.ivPic);
			}
		}
		// Listeners are set again on every bind so a recycled cell acts on its current position.
		holder.ivPic.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fragment.showBigPicture(getItem(position));
			}
		});
		holder.tvAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HideInputManager((LauncherActivity)context);
				v.setTag(position);
				showPopupChooseType(v);
			}
		});
		holder.ivRemove.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listImage.remove(position);
				// Eight entries with a non-null index 7 means all nine were images, so after the
				// removal the add slot is appended again.
				if(listImage.size() == 8 && listImage.get(7) != null) {
					listImage.add(null);
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
	
	/**隐藏输入法*/
	private synchronized void HideInputManager(LauncherActivity activity){
		// Hides the keyboard only when the window has a decor view with a token and some view has
		// focus; the adapter's context is cast to LauncherActivity before this is called.
		if(activity.getWindow().peekDecorView() != null && activity.getWindow().peekDecorView().getWindowToken() != null){
			if(activity.getCurrentFocus() != null){
				//获得当前获得焦点的View的token
				this.Input.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	
}
