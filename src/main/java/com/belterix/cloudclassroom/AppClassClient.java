/*
 * Application subclass that serves as a process-wide holder of shared state. onCreate stores the
 * instance for the static getInstance accessor, starts analytics, crash handling, image loading,
 * settings, cache and logging, and then computes a hashed device id. Other code reads and writes
 * state through it: user and login flags, class listen flags, cast devices, quiz and course data,
 * pending jump info and the records being loaded. Audio requests go out as intents to AudioService
 * and come back to registered listeners through audioListenerExecute. Both executors are created
 * lazily on first request.
 */
package com.belterix.cloudclassroom;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.belterix.castscreen.entity.DeviceDisplay;
import com.belterix.cloudclassroom.bean.QuizBean;
import com.belterix.cloudclassroom.data.ExamCourseDTO;
import com.belterix.cloudclassroom.data.PendingJumpInfo;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.interfaces.AudioPlayActionListener;
import com.belterix.cloudclassroom.mqtt.MqttHelper;
import com.belterix.cloudclassroom.service.AudioService;
import com.belterix.cloudclassroom.system.ExecutorProxy;
import com.belterix.cloudclassroom.utils.CrashHandler;
import com.belterix.cloudclassroom.utils.LoadImageConfig;
import com.belterix.cloudclassroom.utils.MD5;
import com.belterix.cloudclassroom.utils.ScreenListener;
import com.belterix.cloudclassroom.utils.StringUtil;
import com.belterix.cloudclassroom.utils.bitmap.AttachAnnexDownlad;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.melrodex.core.cache.CacheManager;
import org.melrodex.core.log.LogContext;
import org.melrodex.core.settings.SettingsManager;

public class AppClassClient extends Application{
	
	/**
	 * Set in onCreate; getInstance returns null until that has run.
	 */
	private static AppClassClient app;
	/**
	 * mqtt的Helper
	 */
	public static MqttHelper mqttHelper;
	public static boolean BEGINING_CLASS = false;
	public  static boolean IS_SERVER_VERSION = false;
	public static boolean CONNECTED = false;
	public static boolean IS_CAST_SCREEN = false;
	
	private boolean isLogin;
	
	private ExecutorProxy executor;
	private static ExecutorService executorService;
	/**
	 * Static, so setUserInfo on any reference replaces the single process-wide value.
	 */
	private static UserInfo userInfo;
	/**
	 * BaseActivity.onResume sets this, so it points at the activity most recently resumed; nothing
	 * here clears it.
	 */
	public BaseActivity currActivity;
	private static String userAgent;
	/**
	 * 当前屏幕状态
	 */
	private ScreenListener.ScreenStatus screenStatus = ScreenListener.ScreenStatus.SCREEN_ON;
	
	/**
	 * Holds the MD5 hash from getDeviceIdentifyId, not the raw Settings.Secure ANDROID_ID.
	 */
	public String ANDROID_ID;
	/**
	 * 广播listen的classId
	 */
	private Map<Long, Boolean> classIdsMap;
	/**
	 * 可投屏的设备
	 */
	public List<DeviceDisplay> castDevices = new ArrayList<DeviceDisplay>();
	public Object quizListobj;
	/**
	 * 课程info
	 */
	public ExamCourseDTO tempDTO;
	public QuizBean tempQuizBean;
	public Map<String,Object> quizItem;
	public static AppClassClient getInstance(){
		return app;
	}
	
	//音频播放状态的监听
	private List<AudioPlayActionListener> audioListenners = new ArrayList<AudioPlayActionListener>(0);
	public Map<Long, AttachAnnexDownlad> mapAnnexDownlad = new HashMap<Long, AttachAnnexDownlad>();
	public boolean isFreeUser = false;
	@Override
	public void onCreate() {
		super.onCreate();
		// Must run first, because getUserAgent, getVersion and BaseActivity.onResume all reach the
		// application through getInstance.
		this.app = this;
		StatService.setContext(this);
		StatService.registerActivityLifecycleCallbacks(this);
		initResConfig();
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.start();
		ImageLoader.getInstance().init(new LoadImageConfig().getConfig(this));
		SettingsManager.init(this);
		CacheManager.init(this);
		LogContext.init(this);
		ANDROID_ID = getDeviceIdentifyId();
	}
	
	/**
	 * 非中英文环境时切换为英文
	 */
	private void initResConfig(){
		Configuration configuration = getResources().getConfiguration();
		// Only the language is compared, so any en or zh region (for example zh-TW) is kept. A
		// French (fr) device gets its resources switched to English.
		if(!Locale.ENGLISH.getLanguage().equals(configuration.locale.getLanguage()) && !Locale.CHINESE.getLanguage().equals(configuration.locale.getLanguage())){
			configuration.locale = Locale.ENGLISH;
		}
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		getResources().updateConfiguration(configuration, metrics);
	}
	
	public void unregisterWifiReceiver(){
	}
	
	/**
	 * 获取执行操作的线程
	 * @return
	 */
	public ExecutorProxy getExecutor(){
		// Created on the first call and reused afterwards; there is no synchronization around the
		// check.
		if(executor == null ){
			executor = new ExecutorProxy();
		}
		return executor;
	}
	
	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	/**
	 * 默认广播不监听
	 * @return
	 */
	public Map<Long , Boolean> getClassIdsMap(){
		// Starts as an empty map on first access. clearClassIdsMap never creates one; it only
		// empties an existing map.
		if(classIdsMap == null){
			classIdsMap = new HashMap<Long, Boolean>();
		}
		return classIdsMap;
	}
	
	/**
	 * 清空classIdsMap
	 */
	public void clearClassIdsMap(){
		if(classIdsMap != null){
			classIdsMap.clear();
		}
	}
	
	public List<AudioPlayActionListener> getAudioListenners() {
		if(audioListenners == null){
			audioListenners = new ArrayList<AudioPlayActionListener>(0);
		}
		return audioListenners;
	}

	/**
	 * 注册音频播放状态的监听
	 * @param audioListenner
	 */
	public void addAudioListenner(AudioPlayActionListener audioListenner) {
		if(audioListenners == null){
			audioListenners = new ArrayList<AudioPlayActionListener>(0);
		}
		// The contains check keeps each listener registered once, so it is notified once per
		// audioListenerExecute call.
		if(!audioListenners.contains(audioListenner)){
			audioListenners.add(audioListenner);
		}
	}
	
	public void removeAudioListenner(AudioPlayActionListener audioListenner) {
		getAudioListenners().remove(audioListenner);
	}

	public void audioListenerExecute(int op , String itemId , String path){
		// Listeners run in registration order, on whichever thread calls this method.
		for(AudioPlayActionListener audioPlayActionListenner :  getAudioListenners()){
			audioPlayActionListenner.onPlayActionListenner(op, itemId, path);
		}
	}
	
	/**
	 * 启动服务
	 * @param op 音频播放操作 
	 * @param itemId	条目id 返回数据中会携带
	 * @param path		音频文件路径
	 */
	public void startAudioService(int op , String itemId , String path){
		Intent audioService = new Intent(this ,  AudioService.class);
		Bundle bundle = new Bundle();
		bundle.putInt("key_audios_op", op);
		bundle.putString("key_audios_item_id", itemId);
		bundle.putString("key_audios_path", path);
		audioService.putExtras(bundle);
		// Each call sends a fresh start command. An already running AudioService receives it as
		// another command instead of being recreated.
		startService(audioService);
	}
	
	/**
	 * 关闭音频播放服务
	 */
	public void stopAudioService(){
		Intent audioService = new Intent(this ,  AudioService.class);
		stopService(audioService);
	}
	
	public static String getUserAgent() {
		// Built once and cached in the static field. If the package lookup fails, userAgent stays
		// null and the next call tries again.
		if (StringUtil.isEmpty(userAgent)) {
            Application app = getInstance();
            String userAgentTemplate = "Mozilla/5.0 (Linux; U; Android %s; zh-cn; %s Build/%s) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
            try {
                PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                // Fills the first %s. For release 9, version name 1.2 and code 12 it gives "9/" +
                // package name + "1.2_12"; the package name and version name are joined with no
                // separator.
                String androidVersion = android.os.Build.VERSION.RELEASE + "/" + info.packageName +info.versionName+ "_"+info.versionCode;
                String phoneBrand = Build.MODEL;
                String buildId = Build.ID;
                userAgent = String.format(userAgentTemplate, androidVersion, phoneBrand, buildId);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return userAgent;
	}
	
	public String  getDeviceIdentifyId(){
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String  tm_id = "";
		if(tm != null)
			tm_id = tm.getDeviceId();
		// Because "lzx" is a String, each term is appended as one digit, the length modulo 10 of a
		// Build field. For example, a MODEL of "Pixel 3" (7 characters) contributes 7. That makes
		// twelve digits in Build field order.
		String lzx_id = "lzx" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + 
				Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 + 
				Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10 ;
		String android_id = Settings.Secure.getString(getContentResolver() , android.provider.Settings.Secure.ANDROID_ID);
		WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		String  wlan_mac = "";
		if(wm != null)
			wlan_mac = wm.getConnectionInfo().getMacAddress();
		BluetoothAdapter btMacAdress = BluetoothAdapter.getDefaultAdapter(); 
		String pad_id = "";
		if(btMacAdress!=null){
			pad_id = btMacAdress.getAddress();
		}
		// Concatenates all five sources and then hashes them. A null from any source is appended
		// as the text "null", so the hash input is always defined.
		return MD5.getMD5Str(tm_id+lzx_id+android_id+wlan_mac+pad_id);
	}

	/**
	 * 获取当前版本名称
	 * @return
	 */
	public String getVersion() {
		String version = "";
		try {
			PackageManager pm = getInstance().getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getInstance().getPackageName(), 0);
			version = pi.versionName;
		} catch (Exception e) {
		}
		// Returns an empty string when the lookup throws, because the exception is swallowed.
		return version;
	}

	public ScreenListener.ScreenStatus getScreenStatus() {
		return screenStatus;
	}

	public void setScreenStatus(ScreenListener.ScreenStatus screenStatus) {
		this.screenStatus = screenStatus;
	}
	/**
	 * Ids of records currently loading. setLoadingStatus(id, true) adds without a duplicate check:
	 * two true calls followed by one false call leave one copy, and isLoadingJc still returns
	 * true.
	 */
	private List<Long> records = new ArrayList<Long>();
	public boolean isLoadingJc(long recordId){
		return records.contains(recordId);
	}
	public void setLoadingStatus(long recordId , boolean loading){
		if(!loading){
			if(records.contains(recordId))
				records.remove(Long.valueOf(recordId));
		}else{
			records.add(recordId);
		}
	}
	public static ExecutorService getExecutorService() {
		if(executorService == null){
			// A fixed pool of 10 threads, shared by all callers; extra tasks wait in its queue.
			executorService = Executors.newFixedThreadPool(10);
		}
		return executorService;
	}
	private PendingJumpInfo pendingJumpInfo;
	/**
	 * set
	 * @param intent
	 */
	public void setPendingJumpInfo(Intent intent){
		// Every call replaces the previous info, and a null intent or missing extras clears it. A
		// missing long extra reads as 0 and a missing string as null, which is passed unchanged to
		// getTo and getFrom.
		PendingJumpInfo pendingJumpInfo = null;
		if(intent != null){
			Bundle extra = intent.getExtras();
			if(extra != null){
				pendingJumpInfo = new PendingJumpInfo();
				pendingJumpInfo.setResourceId(extra.getLong("RESOURCE_ID"));
				pendingJumpInfo.setResourceName(extra.getString("RESOURCE_NAME"));
				pendingJumpInfo.setUserId(extra.getLong("USER_ID"));
				pendingJumpInfo.setTo(PendingJumpInfo.To.getTo(extra.getString("TO")));
				pendingJumpInfo.setFrom(PendingJumpInfo.From.getFrom(extra.getString("FROM")));
				this.pendingJumpInfo = pendingJumpInfo;
			}else{	//bundle空
				this.pendingJumpInfo = null;
			}
		}else{	//intent空
			this.pendingJumpInfo = null;
		}
	}
	
	public PendingJumpInfo getPendingJumpInfo() {
		return pendingJumpInfo;
	}
}
