package com.belterix.cloudclassroom.system;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.belterix.cloudclassroom.data.CourseElement;
import com.belterix.cloudclassroom.dialog.AudioDialog;
import com.belterix.cloudclassroom.fragment.BaseFragment;
import com.belterix.cloudclassroom.fragment.ContainFragment;
import com.belterix.cloudclassroom.fragment.FlashFragment;
import com.belterix.cloudclassroom.fragment.FragmentNavController;
import com.belterix.cloudclassroom.fragment.PDFNewFragment;
import com.belterix.cloudclassroom.fragment.SimplePhotoshowFragment;
import com.belterix.cloudclassroom.system.vsersion.VersionInfo;
import com.belterix.cloudclassroom.system.vsersion.VersionManager;
import com.belterix.cloudclassroom.utils.CToast;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.FileTypeFilter;
import com.belterix.cloudclassroom.utils.FileTypeFilter.FileType;
import com.belterix.cloudclassroom.utils.FileUtils;
import com.belterix.cloudclassroom.utils.HttpUtil;
import com.belterix.cloudclassroom.utils.MIMEDictionary;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroomtcr.R;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 资源打开
 */
public class FileOpeningHelper<OnJumpBetweenFragments> {

    /**
     * One shared instance; the Activity below is static and replaced on every getInstance call, so
     * the most recent caller's Activity is used for all later opens.
     */
    private static   FileOpeningHelper singleton;
    private static Activity context;

    private FileOpeningHelper(){

    }

    public static FileOpeningHelper getInstance(Activity activity){
        if(singleton == null){
            singleton = new FileOpeningHelper();
        }
        // The Activity is overwritten even when the instance already exists, so callers must
        // obtain the helper again after switching Activity.
        context = activity;
        return singleton;
    }
    /**
     * 根据文件扩展名去打开文件，<br>
     * 如果文件目录不正确或文件不存在或类型不明，则<br>
     * 打开失败(ActivityNotFoundException)
     */
    public  void openFileActionAccordingType(CourseElement file, BaseFragment baseFrag) {
        // filetype is passed as null, so the default branch falls back to the element's own type.
        openFileActionAccordingTypeCode(FileTypeFilter.typeFilter(file.getType()), null, file, baseFrag);
    }

    public  void openFileActionAccordingType(String type,CourseElement file, BaseFragment baseFrag) {
        openFileActionAccordingTypeCode(FileTypeFilter.typeFilter(type), null,file,baseFrag);
    }

    public  void openFileActionAccordingTypeCode(int typecode, String filetype,CourseElement file,
                                                BaseFragment baseFrag) {
        String dirpath;
        try {
            // Without an SD card nothing is opened and the user gets no message.
            dirpath = new FileUtils().getSDCardRoot()
                    + "cloudclassroom/courseelement/tcr" + File.separator;
        } catch (FileUtils.NoSdcardException e) {
            e.printStackTrace();
            return;
        }

        String filename;
        switch (typecode) {
            case FileTypeFilter.PDF:
                PDFNewFragment PDFRead = new PDFNewFragment();
                Bundle args = new Bundle();
                // The PDF viewer always reads "<id>.pdf", whatever the element's type; e.g. id 42
                // gives dirpath + "42.pdf".
                filename = dirpath + file.getId() + ".pdf";
                args.putString("url", filename);
                args.putString("attach_id",file.getId() + "");
                args.putInt("mode", 1);
                args.putSerializable("element", file);
                PDFRead.setArguments(args);
                // isSynchronized is set only for the in-app viewers (codes 0, 1 and 9) before the
                // child fragment is added.
                baseFrag.isSynchronized=true;
                FragmentNavController fh = new FragmentNavController(
                        "courseElement");
                fh.addChildFragment(baseFrag, PDFRead, R.id.fragment_container);
                break;
            case FileTypeFilter.IMAGE:
                String filepath = dirpath + file.getId() + "."
                        + file.getType();
                SimplePhotoshowFragment fragment = new SimplePhotoshowFragment();
                Bundle argument = new Bundle();
                argument.putString("filepath", filepath);
                argument.putString("type", file.getType());
                fragment.setArguments(argument);
                baseFrag.isSynchronized=true;
                FragmentNavController fh1 = new FragmentNavController(
                        "courseElement");
                fh1.addChildFragment(baseFrag, fragment, R.id.fragment_container);
                break;
            case FileTypeFilter.VIDEO:
                Intent intent = new Intent();
                Bundle b = new Bundle();
                // The play URL is pointed at the local file only while the intent is built and
                // started, then put back so the element keeps its remote URL.
                String realPlayUrl = file.getPlayUrl();
                String localVideoFilepath = "file://" + dirpath + file.getId() + "." + file.getType();
                file.setPlayUrl(localVideoFilepath);
                b.putSerializable("CourseElement", file);
                intent.putExtras(b);
                intent.setClass(context, ContainFragment.class);
                context.startActivity(intent);
                file.setPlayUrl(realPlayUrl);
                break;
            case FileTypeFilter.AUDIO:
                // Uses the transcoded extension, so an audio element with a transPath is opened
                // from its converted file.
                final String types = getTransFileType(file);
                AudioDialog dialog = new AudioDialog(context,
                        R.style.Updatedialog, dirpath + file.getId() + "."
                        + types);
                dialog.show();
                break;
            case FileTypeFilter.FLASH:
                String swf = "file://" + dirpath + file.getId() + "."
                        + file.getType();
                FlashFragment flashFragment = new FlashFragment();
                Bundle flashArgument = new Bundle();
                flashArgument.putString("url", swf);
                flashFragment.setArguments(flashArgument);
                baseFrag.isSynchronized=true;
                FragmentNavController fh3 = new FragmentNavController(
                        "courseElement");
                fh3.addChildFragment(baseFrag, flashFragment, R.id.fragment_container);
                break;
            default:
                // An explicit filetype takes precedence over the element's type. It only decides
                // which message to show on failure; the path below always uses the transcoded
                // extension.
                if (null != filetype) {
                    filetype = filetype.toLowerCase();
                } else {
                    filetype = file.getType().toLowerCase();
                }
                String typeStr = getTransFileType(file);
                filename = dirpath + file.getId() + "." + typeStr;
                try {
                    FileUtils.openFile(filename, context);
                    // Cleared only after an external viewer was started.
                    Const.isLauncherActivityOnReSume = false;
                } catch (FileNotFoundException e) {
                    CToast.showWarning(context,
                            R.string.ex_file_not_found);
                } catch (ActivityNotFoundException e) {
                    // Only document types (filter codes 3, 4 and 8) prompt for WPS; any other type
                    // just reports that it cannot be opened.
                    if (isDocument(filetype)) {
                        CToast.showToast(context, R.string.title_install_wps);
                        installWPS(baseFrag.getActivity());
                    } else {
                        CToast.showToast(context, R.string.ex_file_not_open);
                    }
                }
                break;
        }
    }

    /**
     * Downloads the WPS package only when it is not installed; if it is present, nothing happens.
     */
    private void installWPS(Activity activity) {
        try {
            context.getPackageManager()
                    .getPackageInfo("cn.wps.moffice_eng", 0);
        } catch (PackageManager.NameNotFoundException e) {
            VersionManager vm = new VersionManager(activity,
                    HttpUtil.getInstance());
            VersionInfo info = new VersionInfo();
            info.setInfo("1.0.0");
            info.setDownloadname("wps");
            info.setTime(StringUtil.getCurrentTimeStamp());
            info.setVersion("1.0.0");
            info.setUrl(Const.SERVER + "/download/wps.apk");
            vm.downloadWps(info);// 启动后台下载
        }
    }

    private boolean isDocument(String type) {
        return FileTypeFilter.WORD == FileTypeFilter
                .typeFilter(type)
                || FileTypeFilter.PPT == FileTypeFilter
                .typeFilter(type)
                || FileTypeFilter.EXCEL == FileTypeFilter
                .typeFilter(type);
    }


	/**
	 * 外链
	 * @param filePath
	 * @param filetype
     */
    public static void OpenLocalFile(String filePath, String filetype,Context mContext) {
        try {
            Intent intentG = new Intent("android.intent.action.VIEW");
            intentG.addCategory("android.intent.category.DEFAULT");
            // Required because mContext may be a non-Activity context, which cannot start an
            // activity without a new task.
            intentG.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Uri uriG = Uri.fromFile(new File(filePath));
            intentG.setDataAndType(uriG, MIMEDictionary.getInstance().getMIMEType(filetype));

            mContext.startActivity(intentG);
        } catch(Exception e) {
            CToast.showToast(mContext, R.string.ex_file_not_open);
            e.printStackTrace();
        }
    }
    
    /**
     * 检查文件是否存在
     */
    public static boolean isCourseExist(CourseElement element){
        boolean exists = false;
        try {
        	String dirpath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "cloudclassroom/courseelement/tcr"
                    + File.separator;
			// Looks for the converted file, so an element with a transPath is found under its
			// transcoded extension.
			String type = getTransFileType(element);// 判断文件是否需要实时转码
            String filename = element.getId() + "." + type;
            exists = new File(dirpath + filename).exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exists;
    }
    
    /**
     * 检查稽查作业是否存在 存在标准：pdf
     * @param resourcesId 作业id
     * @return
     */
    public static  boolean isJcExist(Long resourcesId){
    	// A null id yields "null.pdf", so it reports false rather than throwing.
    	File f = new File(getJCPath(), resourcesId + ".pdf");
    	return  f.exists();
    }
    
    /**
     * 获取稽查作业所存放目录
     * @return
     */
    public static String getJCPath(){
    	String dirpath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "cloudclassroom/jc" + File.separator;
    	return dirpath;
    }
    /**
	 * 获取转码后文件类型
	 * @param element
	 * @return
	 */
	public static String getTransFileType(CourseElement element){
		return getTransFileType(element.getType() , element.getTransPath());
	}
	/**
	 * 获取转码后文件类型
	 * @param type 文件类型
	 * @param transPath 转后地址
	 * @return
	 */
	public static String getTransFileType(String type ,String transPath){
		if(type.indexOf(".") > -1){
			type = type.substring(type.lastIndexOf(".") + 1);
		}
		if(StringUtil.isEmpty(transPath) == false){
			if(isOtherVideo(type)){
				type = FileType.MP4.getType();//转码成MP4
			}else if(isOtherAudio(type)){
				type = FileType.MP3.getType();//转码成MP3
			}
		}
		return type;
	}
	/**
	 * 是否是需要转码的音频，视频文件
	 * @param type
	 * @param transPath
	 * @return
     */
	public static boolean isFileTransDownload(String type,String transPath){
		if(type.indexOf(".") > -1){
			type = type.substring(type.lastIndexOf(".") + 1);
		}
		return (isOtherVideo(type) || isOtherAudio(type)) && StringUtil.isEmpty(transPath) == false;
	}
	/**
	 * 文件是否在下载中
	 * @param element
	 * @return
	 */
	public static boolean isFileTransDownload(CourseElement element){
		return isFileTransDownload(element.getType() , element.getTransPath());
	}
	
	/**
	 * 文件是否发生异常
	 * @param element
	 * @return
	 */
	public static boolean isFileTransFail(CourseElement element){
		return isFileTransFail(element.getType() , element.getTransPath());
	}
	/**
	 * 转码失败，异常提醒
	 * @param type
	 * @param transPath
     * @return
     */
	public static boolean isFileTransFail(String type ,String transPath){
		if(type.indexOf(".") > -1){
			type = type.substring(type.lastIndexOf(".") + 1);
		}
		return (isOtherAudio(type) || isOtherVideo(type)) 
				&& StringUtil.isEmpty(transPath);
	}
	/**
	 * 扩展：其它音频格式
	 * @param type
	 * @return
     */
	private static boolean isOtherAudio(String type) {
		return FileType.WMA.check(type);
	}
	/**
	 * 判断是否属于特殊视频
	 * @param type
	 * @return
	 */
	private static boolean isOtherVideo(String type){
		return FileType.WMV.check(type) || FileType.AVI.check(type)|| FileType.FLV.check(type)||FileType.RMVB.check(type)||FileType.F4V.check(type);
	}
	
	/**
	 * Covers the transcoded video formats as well as MP4 and MOV.
	 */
	public static boolean isVideo(String type){
		return isOtherVideo(type) || FileType.MP4.check(type) || FileType.MOV.check(type);
	}
    
 }
