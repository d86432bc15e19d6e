/*
 * Shows the total size of several app cache directories and clears them on request. initData fills
 * the path list, sums the sizes on the shared app executor and posts the formatted result back to
 * the main looper. The clear button opens a confirm dialog; confirming deletes files on the
 * executor and resets the label. Only files directly inside each directory are counted or deleted.
 */
package com.belterix.cloudclassroom.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.dialog.CommonSubmitDialog;
import com.belterix.cloudclassroom.utils.DirManager;
import com.belterix.cloudclassroom.utils.FileUtils;
import com.belterix.cloudclassroomtcr.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SysSettingFragment extends BaseFragment {
	
	private View view;
	private TextView tvCacheSize;
	private TextView tvClear;
	
	/**
	 * Filled by initData, and read again by the clear task, so both use the same directories.
	 */
	private List<String> cachePaths = new ArrayList<>();

	@Override
	public View onProvideView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_sys_setting, null, false);
		tvCacheSize = (TextView)view.findViewById(R.id.tv_cache_size);
		tvClear = (TextView)view.findViewById(R.id.tv_clear);
		initData();
		setListeners();
		return view;
	}
	
	private void initData() {
		cachePaths.add(DirManager.buildImagePath());
		cachePaths.add(FileUtils.getRoot()+"cloudclassroom/courseelement/tcr");
		cachePaths.add(FileUtils.getRoot()+"cloudclassroom/jc");
		cachePaths.add(FileUtils.getRoot()+"cloudclassroom/teaApk");
		cachePaths.add(DirManager.buildContactPhotoPath());
		// The files are read off the main thread, and the result is posted through a main-looper
		// Handler because only that thread may update the TextView.
		AppClassClient.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				long fileSize = 0;
				for (String path : cachePaths) {
					File directory = new File(path);
					try {
						fileSize += getDirSize(directory);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				final String size = formatFileSize(fileSize);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						tvCacheSize.setText(size);
					}
				});
			}
		});
	}
	
	private void setListeners() {
		tvClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final CommonSubmitDialog dialog = new CommonSubmitDialog(base_act);
				dialog.setTitle(R.string.notice_msg);
				dialog.setMessage(R.string.delete_cache_tips);
				dialog.setPositiveButton(R.string.sure).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AppClassClient.getInstance().getExecutor().execute(new Runnable() {
							@Override
							public void run() {
								for (String path : cachePaths) {
									File directory = new File(path);
									if (directory.exists() && directory.isDirectory()) {
										// Only plain files directly inside each directory are
										// deleted; subdirectories and their contents remain.
										for (File item : directory.listFiles()) {
											if(item.isFile()){
												deleteFile(item);
											}
										}
									}
								}
							}
						});
						// Set at once on the UI thread, without waiting for the deletion task to
						// finish.
						tvCacheSize.setText("0 B");
						dialog.dismiss();
					}
				});
				dialog.setNegativeButton(R.string.cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
	}
	
	/**
     * 取得目录大小（不含子目录）
     */
    private long getDirSize(File dir) throws IOException {
        long size = 0;
        File flist[] = dir.listFiles();
        // listFiles returns null for a missing path or a non-directory, which counts as zero.
        if (flist == null) {
        	size = 0;
        }else {
	        for (int i = 0; i < flist.length; i++) {
	            if (!flist[i].isDirectory()) {
	            	size = size + getFileSize(flist[i]);
	            }
	        }
        }
        return size;
    }
    
    /**
     * 取得文件大小
     */
    private long getFileSize(File file) throws IOException {
        long size = 0;
        if (file.exists()){
            FileInputStream fis = new FileInputStream(file);
            // The size is the count that available() reports on a freshly opened stream.
            size = fis.available();
            fis.close();
        }
        return size;
    }
    
    /**
     * Uses the largest unit, stepping in powers of 1024, whose bound the value reaches: 500 gives
     * "500 B" and 1536 gives "1.5 KB". KB and MB show one decimal and GB shows two.
     */
    private String formatFileSize(long fileSize) {
    	String s;
    	if (fileSize == 0) {
			s = "0 B";
		}else if (fileSize < 1024) {
			s = fileSize + " B"; 
		}else if (fileSize < 1048576) {
			DecimalFormat df = new DecimalFormat("#.0");
			s = df.format(fileSize / 1024d) + " KB";
		}else if (fileSize < 1073741824) {
			DecimalFormat df = new DecimalFormat("#.0");
			s = df.format(fileSize / 1048576d) + " MB";
		}else {
			DecimalFormat df = new DecimalFormat("#.00");
			s = df.format(fileSize / 1073741824d) + " GB";
		}
    	return s;
    }
    
    // 删除一个文件
 	private void deleteFile(File file) {
 		// Null or missing files are skipped, and the result of delete is not checked.
 		if (file != null && file.exists()) {
 			file.delete();
 		}
 	}

	@Override
	public boolean onSideBarBtnPressed(View v, int index) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

}
