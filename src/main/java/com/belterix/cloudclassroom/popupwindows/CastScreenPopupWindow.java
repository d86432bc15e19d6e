package com.belterix.cloudclassroom.popupwindows;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belterix.castscreen.entity.DeviceDisplay;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.LauncherActivity;
import com.belterix.cloudclassroomtcr.R;

import java.util.List;

/**
 * 投屏设备列表。行的顺序与设备列表一致，点击交给调用方的监听
 */
public class CastScreenPopupWindow extends BasePopupWindow {

	private LauncherActivity activity;
	private ListView lvDevice;
	private DeviceAdapter adapter;
	private List<DeviceDisplay> devices;

	public CastScreenPopupWindow(LauncherActivity activity) {
		this.activity = activity;
		View view = LayoutInflater.from(activity).inflate(R.layout.popup_cast_screen, null);
		setContentView(view);
		super.setFocusable(true);
		super.setBackgroundDrawable(new ColorDrawable());
		super.setOutsideTouchable(true);
		lvDevice = (ListView) view.findViewById(R.id.lv_device);
		devices = AppClassClient.getInstance().castDevices;
		adapter = new DeviceAdapter();
		lvDevice.setAdapter(adapter);
	}

	/**
	 * 设备增减时调用，显示中也会刷新
	 */
	public void setList(List<DeviceDisplay> devices) {
		this.devices = devices;
		adapter.notifyDataSetChanged();
	}

	public void setListener(AdapterView.OnItemClickListener listener) {
		lvDevice.setOnItemClickListener(listener);
	}

	private class DeviceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return devices == null ? 0 : devices.size();
		}

		@Override
		public Object getItem(int position) {
			return devices.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.item_cast_device, null);
			}
			TextView tvName = (TextView) convertView.findViewById(R.id.tv_device_name);
			tvName.setText(devices.get(position).getDeviceName());
			return convertView;
		}
	}
}
