/*
 * Lists push records as rows with a thumbnail, a formatted creation time, a delete button and a
 * selected state. Thumbnails are decoded from each record's Base64 image string on a thread pool
 * shared by every instance, stored in a map keyed by the formatted time, and posted back through a
 * Handler. The ImageView's tag holds the key of the row it currently shows, so a late result is
 * applied only if the view still shows a record with a cached entry. Delete removes the record's
 * file and its list entry, then refreshes the list.
 */
package com.belterix.cloudclassroom.sketchpadview;

import Decoder.BASE64Decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belterix.cloudclassroom.data.PushRecord;
import com.belterix.cloudclassroom.utils.DirManager;
import com.belterix.cloudclassroom.utils.FileUtils;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushListAdapter extends BaseAdapter {

	private List<PushRecord> m_pushrecords;
	private LayoutInflater m_inflater;
	private boolean isDeleteVisable = false;
	/**
	 * Static, so every adapter shares these eight threads.
	 */
	private static final ExecutorService SHARED_POOL = Executors.newFixedThreadPool(8);
	private ExecutorService pool;
	/**
	 * Synchronized because pool threads write to it while the UI thread reads it; entries are
	 * never removed.
	 */
	private Map<String, Bitmap> cache;
	/**
	 * Defaults to 0, so the first row shows as selected until setSelectIndex is called.
	 */
	private int selectIndex;

	public PushListAdapter(Context context,
			List<PushRecord> pushrecords) {
		super();
		this.m_pushrecords = pushrecords;

		pool = SHARED_POOL;
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
		m_inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return m_pushrecords.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = m_inflater.inflate(R.layout.pushlist_item, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.image);
			holder.time_tv = (TextView) convertView
					.findViewById(R.id.create_time);
			holder.delete = (Button) convertView.findViewById(R.id.delete);
			holder.rlItem = (RelativeLayout) convertView
					.findViewById(R.id.rl_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		String keyStr = StringUtil.getDateFormat(m_pushrecords.get(position)
				.getCreate_time());
		// Tags the view with its current key, so the handler can check that a recycled view has
		// not moved to another record.
		holder.iv.setTag(keyStr);

		// A missing key or a stored null bitmap both start a new background decode.
		if (cache.get(keyStr) != null) {
			holder.iv.setImageBitmap(cache.get(keyStr));
		} else {
			loadBitmap(position, holder.iv);
		}

		holder.time_tv.setText(StringUtil.getDateFormat(m_pushrecords.get(
				position).getCreate_time()));

		if (isDeleteVisable) {
			holder.delete.setVisibility(View.VISIBLE);
		} else {
			holder.delete.setVisibility(View.GONE);
		}
		if (position == selectIndex) {
			holder.rlItem.setSelected(true);
		} else {
			holder.rlItem.setSelected(false);
		}
		// The position is fixed when the row is bound; notifyDataSetChanged rebinds every row, so
		// the listeners get fresh positions.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String dir = DirManager.buildPushRecordPath();
					// The file name is the directory path plus the raw create time, not the
					// formatted key.
					FileUtils.deleteFile(dir
							+ m_pushrecords.get(position).getCreate_time());
					// Runs only if the file delete did not throw; otherwise the record stays in
					// the list.
					m_pushrecords.remove(position);
					notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		return convertView;
	}

	private void loadBitmap(final int position, final ImageView imageView) {
		pool.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = getBitmap(position);
				String keyStr = StringUtil
						.getDateFormat(m_pushrecords.get(position)
								.getCreate_time());
				// The result is stored even when it is null, for example after a decode failure.
				cache.put(keyStr, bitmap);
				Message message = Message.obtain();
				message.what = position;
				message.obj = imageView;
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * Created with no Looper argument, so messages run on the thread that built the adapter,
	 * normally the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ImageView iv = (ImageView)msg.obj;
			// Reads the view's tag now rather than the key the task used; a view recycled onto an
			// uncached record is left untouched.
			String keyStr = (String) iv.getTag();
			if (cache.containsKey(keyStr)) {
				iv.setImageBitmap(cache.get(keyStr));
			}
		}
	};
	
	/**
	 * Decodes the record's Base64 string into bytes, then into a reduced bitmap. A decoding
	 * IOException returns null.
	 */
	private Bitmap getBitmap(int position) {
		BitmapFactory.Options myoptions = new BitmapFactory.Options();
		myoptions.inJustDecodeBounds = false;
		myoptions.outWidth = 100;
		myoptions.outHeight = 80;
		// A sample size of 10 makes the decoder shrink each dimension by roughly that factor;
		// ARGB_4444 takes two bytes per pixel.
		myoptions.inSampleSize = 10;
		myoptions.inPurgeable = true;
		myoptions.inInputShareable = true;
		myoptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
		BASE64Decoder decoder = new BASE64Decoder();
		Bitmap bitmap = null;
		try {
			byte[] b = decoder.decodeBuffer(new ByteArrayInputStream(
					m_pushrecords.get(position).getBitmapString().getBytes()));
			bitmap = BitmapFactory.decodeByteArray(b, 0, b.length, myoptions);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	class ViewHolder {
		ImageView iv;
		TextView time_tv;
		Button delete;
		RelativeLayout rlItem;
	}

	/**
	 * Toggles instead of setting; the new state shows on the next getView pass.
	 */
	public void setDeleteVisable() {
		isDeleteVisable = !isDeleteVisable;
	}

	public int getSelectIndex() {
		return selectIndex;
	}

	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}

}
