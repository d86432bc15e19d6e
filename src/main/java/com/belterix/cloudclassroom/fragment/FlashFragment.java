/*
 * Hosts a flash item passed as the "url" argument. If the package com.UCMobile is installed, it
 * fills the asset template a.htm with the screen size and the flash file name and writes the page
 * beside that file. It then opens the page in a launcher activity whose label contains "UC" and
 * pops itself off the "courseElement" back stack. Otherwise it asks VersionManager to download the
 * UC package from the server. The handler field carries work back to the thread that built the
 * fragment, and back() both pops the fragment and blanks the WebView.
 */
package com.belterix.cloudclassroom.fragment;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.belterix.cloudclassroom.system.vsersion.VersionInfo;
import com.belterix.cloudclassroom.system.vsersion.VersionManager;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.Contants;
import com.belterix.cloudclassroom.utils.FileUtils;
import com.belterix.cloudclassroom.utils.HttpUtil;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FlashFragment extends BaseFragment {
	private WebView mWebView;
	private View view;

	@Override
	public View onProvideView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.flash_fragment, null);
		mWebView = (WebView) view.findViewById(R.id.webview);
		Button btn = (Button) view.findViewById(R.id.top_back);
		
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back();
			}
		});
		
		WebSettings setting = mWebView.getSettings();
		setting.setPluginState(WebSettings.PluginState.ON);
		setting.setJavaScriptEnabled(true);
		setting.setAllowFileAccess(true);
		

		final String url = getArguments().getString("url", "");
		if(check("com.UCMobile")){
			// The scheme is stripped because the page is written through a file-system path, not a
			// URI.
			createFlashHtml(url.replace("file://", ""));
			// open the generated page next to the flash file in the UC browser
			Uri uri = Uri.parse(url.substring(0,url.lastIndexOf("/")+1)+"a.htm");
			gotoUC(uri);
			// Leaves this fragment after handing the page to UC, once the transaction adding it has run.
			handler.post(new Runnable() {
				@Override
				public void run() {
					back();
				}
			});
		}
		else{
			// Describes the download with fixed version "1.0.0", the current timestamp and the
			// server's uc.apk path, and hands it to VersionManager.
			VersionManager vm = new VersionManager(base_act,HttpUtil.getInstance());
			
			VersionInfo info = new VersionInfo();
			info.setInfo("1.0.0");
			info.setDownloadname("UC");
			info.setTime(StringUtil.getCurrentTimeStamp());
			info.setVersion("1.0.0");
			info.setUrl(Const.SERVER+"/download/uc.apk");
			vm.downloadUC(info);
		}
		
		return view;
	}
	
	
	/**
	 * Scans launcher activities and sends the URI with ACTION_VIEW, by explicit component, to the
	 * first one whose label contains "UC". If none matches, nothing is started.
	 */
	private void gotoUC(Uri uri){
		PackageManager pm = base_act.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
        for(ResolveInfo ri : resolveInfos){
        	String name = ri.loadLabel(pm)+"";
        	if(name.contains("UC")){
    			String book_package_name = ri.activityInfo.packageName;  
                String book_entry_name = ri.activityInfo.name; 
                    
                ComponentName book_component_name = new ComponentName(book_package_name,book_entry_name);  
                Intent intent1 = new Intent();  
    			intent1.setAction(Intent.ACTION_VIEW);
    			intent1.setComponent(book_component_name);
		        intent1.setData(uri);
		        startActivity(intent1);
		        break;
        	}
        }
	}
	
	@Override
	public boolean onSideBarBtnPressed(View view, int resId) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	private boolean check(String pck){
		List<PackageInfo> infoList = base_act.getPackageManager().getInstalledPackages(PackageManager.GET_SERVICES);
		boolean flag = false;
		for(PackageInfo info : infoList){
			if(pck.equals(info.packageName)){
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	private boolean checkSystemVersion(){
		return Build.VERSION.SDK_INT<19;
	}
	
	/**
	 * Created along with the fragment, so posted runnables run on the looper of the thread that
	 * constructed it.
	 */
	private final Handler handler = new Handler();
	
	private class AndroidBridge{
		/**
		 * Runs when page script calls android.goMarket(). The market intent is posted to the
		 * handler rather than started on the calling thread.
		 */
		public void goMarket(){
			handler.post(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.adobe.flashplayer"));
					startActivity(intent);
				}
			});
		}
	}
	
	private void install(){
		// The bridge is registered before the page loads, so its script finds the "android"
		// object.
		mWebView.addJavascriptInterface(new AndroidBridge(), "android");
		mWebView.loadUrl("file:///android_asset/go_market.html");
	}
	
	private void back(){
		FragmentNavController fh = new FragmentNavController("courseElement");
		// Pops the "courseElement" entry and everything above it in the parent's child manager and
		// restores the parent's view. The blank page then stops the loaded content.
		fh.popChildFragment(FlashFragment.this);
		mWebView.loadUrl("about:blank");
	}
	
	private String readHtmlFromAsset(){
		String s = null;
		try {
			// Returns null if the asset cannot be read. Otherwise it returns the text of a single
			// read of up to 8192 bytes, decoded with the platform charset.
			InputStream is = base_act.getAssets().open("a.htm");
			try {
			
			byte[] buff = new byte[8192];
			int count = is.read(buff);
			s = new String(buff, 0, count);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;
	}
	
	private void createFlashHtml(String url){
		String s = readHtmlFromAsset();
		// The template is a format string taking three arguments in order: screen width, screen
		// height and the flash file name. The result is saved as a.htm in the flash file's
		// directory.
		FileUtils.persistFileToSdcard(String.format(s, Contants.screenWidth,Contants.screenHeight,url.substring(url.lastIndexOf("/")+1)).getBytes(),url.substring(0,url.lastIndexOf("/")+1),"a.htm");
	}
	

	private void downloadUcProgram() {
		AlertDialog.Builder builder = new AlertDialog.Builder(base_act);
		builder.setTitle("播放flash需要第三方软件UC，确认下载吗？");
		// Not cancelable, so the dialog closes only through one of its two buttons, and both of
		// them end with back().
		builder.setCancelable(false).setPositiveButton(R.string.sure,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						Intent installIntent = new Intent(Intent.ACTION_VIEW);  
						installIntent.setData(Uri.parse("market://details?id=com.UCMobile"));  
						startActivity(installIntent);
						back();
					}
				});

		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						back();
					}
				});
		builder.show();
	}

	

}
