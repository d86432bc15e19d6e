package com.belterix.cloudclassroom.sketchpadview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belterix.cloudclassroomtcr.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Thumbnails of the asset pictures of one material category, in the order of the list given. The
 * module grid has 5 columns and the others 3, so module thumbnails are decoded smaller.
 */
public class MaterialAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> materials;
	private int type;
	private LayoutInflater m_inflater;
	/**
	 * 已解码的缩略图
	 */
	private Map<String, Bitmap> thumbs = new HashMap<String, Bitmap>();

	public MaterialAdapter(Context context, List<String> materials, int type) {
		super();
		this.mContext = context;
		this.materials = materials;
		this.type = type;
		m_inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return materials.size();
	}

	@Override
	public Object getItem(int position) {
		return materials.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = m_inflater.inflate(R.layout.material_item, null);
		}
		ImageView iv = (ImageView) view.findViewById(R.id.material);
		iv.setImageBitmap(getThumb(materials.get(position)));
		return view;
	}

	/**
	 * The grid is a third of the screen wide; a thumbnail is decoded at about the cell width.
	 */
	private Bitmap getThumb(String name) {
		if (thumbs.containsKey(name)) {
			return thumbs.get(name);
		}
		int columns = type == MaterialLibraryPopupWindow.MODULE_TYPE ? 5 : 3;
		int cellWidth = mContext.getResources().getDisplayMetrics().widthPixels / 3 / columns;
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream is = mContext.getAssets().open(name);
			BitmapFactory.decodeStream(is, null, options);
			is.close();
			int sample = 1;
			while (cellWidth > 0 && options.outWidth / (sample * 2) >= cellWidth) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			is = mContext.getAssets().open(name);
			bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
		} catch (IOException e) {
			// 读不到的素材显示为空
			e.printStackTrace();
		}
		thumbs.put(name, bitmap);
		return bitmap;
	}

}
