/*
 * Shows a panel to edit the server address, port and web root, filled from saved settings. On
 * confirm, the address is checked against the platform web-URL pattern, and an invalid one brings
 * up an error alert. A valid one is written with the port and web root into the static fields of
 * Const, the combined server URL is rebuilt, and all three values are saved through ShareUtils.
 * The fields are replaced on every showDialog call, and the listeners read them when clicked.
 */
package com.belterix.cloudclassroom.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.ShareUtils;
import com.belterix.cloudclassroomtcr.R;

import org.apache.commons.lang3.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @function:设置IP Port 对话框用于设置网络地址
 */


public class IPConfigDialog {
	/** 上下文对象*/
	private Activity context;
	/** AlertDialog Builder对象*/
	private AlertDialog.Builder dialogBuilder;
	/** Dialog 显示面板对象*/
	private Dialog dialog;
	/** 保存相关数据*/
	private ShareUtils shareUtils;
	/**
	 * 显示IP　Port编辑对话框.
	 */
	public Dialog showDialog(final Activity activity) {
		context = activity;
		dialogBuilder = new AlertDialog.Builder(context);
		dialog = new Dialog(context);//创建dialog
		dialog.setCanceledOnTouchOutside(false);
		shareUtils = new ShareUtils(activity);
		// 绑定界面布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.ipconfig_dialog_pannel, null);
		final EditText et_address = (EditText) view.findViewById(R.id.ipconfig_et_address);
		final EditText et_port = (EditText) view.findViewById(R.id.ipconfig_et_port);
		final EditText et_server = (EditText) view.findViewById(R.id.ipconfig_et_server);
		Button sure = (Button) view.findViewById(R.id.ipconfig_bt_sure);
		Button cancel = (Button) view.findViewById(R.id.ipconfig_bt_cancel);
		// 按钮监听.
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String ip = et_address.getText().toString();
				// Only the address is validated; port and web root are stored as typed, apart from
				// trimming.
				if(!islegal(ip)){
					dialogBuilder
					.setTitle(context.getResources().getString(R.string.error_tips_title))
					.setMessage(context.getResources().getString(R.string.ip_address_error))
					.setNegativeButton(
							context.getResources().getString(R.string.sure),
							new DialogInterface.OnClickListener() {
								// The alert's button just closes the alert, which leaves the panel
								// open for correction.
								@Override
								public void onClick(DialogInterface dialog, int which) {
									
								}
							}).create().show();
					
				}else{					
					// Validation ran on the untrimmed text, but the trimmed value is what gets
					// stored.
					Const.SERVER_URL = et_address.getText().toString().trim();
					Const.SERVER_PORT = et_port.getText().toString().trim();
					Const.SERVER_WEBROOT = et_server.getText().toString().trim() ;
					// The three parts are assigned and reset runs before SERVER is rebuilt from
					// them.
					Const.reset();//URL改变
					Const.SERVER = Const.getURL();
					shareUtils.saveString(Const.URL_SAVE, Const.SERVER_URL);
					shareUtils.saveString(Const.PORT_SAVE, Const.SERVER_PORT);
					shareUtils.saveString(Const.WEBROOT_SAVE, Const.SERVER_WEBROOT);
					dialog.dismiss();
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Const is refreshed from storage before the fields are filled, so the panel shows the
		// last saved server.
		Const.SERVER_URL = shareUtils.getString(Const.URL_SAVE,Const.SERVER_URL);
		Const.SERVER_PORT = shareUtils.getString(Const.PORT_SAVE, Const.SERVER_PORT);
		Const.SERVER_WEBROOT = shareUtils.getString(Const.WEBROOT_SAVE, Const.SERVER_WEBROOT);
		Const.reset();
		et_address.setText(Const.SERVER_URL);
		et_port.setText(Const.SERVER_PORT);
		et_server.setText(Const.SERVER_WEBROOT);
		
		dialog.setContentView(view);
		dialog.setTitle(activity.getString(R.string.net_setting));
		dialog.show();
		return dialog;
	}
	/**
	 * @param ip
	 * @return  判断地址合法性
	 */
	public boolean islegal(String ip){
		// Null, empty or whitespace-only input is rejected before the pattern runs.
		if(StringUtils.isBlank(ip)){
			return false;
		}
		
		Pattern regex_ip = Patterns.WEB_URL;
		Matcher matcher = regex_ip.matcher(ip);
		
		// matches() needs the whole string to fit the pattern, not only a part of it.
		return matcher.matches();
	}
}
