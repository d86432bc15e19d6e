/*
 * Holds app-wide settings and helpers: message codes, preference keys, the server address parts
 * and the URLs built from them. reset() composes SERVER from SERVER_URL, SERVER_PORT and
 * SERVER_WEBROOT and also derives the default MQTT host. getURL() rebuilds SERVER only when it is
 * empty, so code that changes those parts must call reset() for SERVER to follow. Several builders
 * prepend an auto-login path from buildSSO, keyed by an MD5 over the user name, a date and a
 * random value. A static map lets a value be stored under an int key and taken back once.
 */
package com.belterix.cloudclassroom.utils;

import android.content.Context;
import android.text.TextUtils;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.utils.download.DownloadUtil;

import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class Const {

	public static final boolean IS_LICENSE_VERSION = false;
	
	public static final int MSG_INT_VALUE = 0x17ffffff;
	public static final int MSG_MESSENGER = 0x16ffffff;
	public static final int MSG_HTTPRESULT_VALUE = 0x18ffffff;
	public static final int TOAST_MESSAGE = -1862256344;
	
	public static final int INSTRUTURE_HTTP_RECEIVE = 0x21fffff;
	public static final int INSTRUTURE_HTTP_SEND = 0x20fffff;
	public static final int INSTRUTURE_UPDATE_UI = 0x19ffffff;
	public static final int INSTRUTURE_UPDATE_LOOPREQUEST = 0xafffff;
	
	/**
	 * Evaluates to 0x0FFFFFFF: 15 shifted into bits 24 to 27, OR'd with the low 24 bits set.
	 */
	public static final  int MASK_MSG = 15 << 24 | 0xffffff;
	public static final int ISCHECED      	= 0x10;
	public static final int UNCHECED      	= 0x1c;
	
	public static final int DOWNED      	= 1;//下载完成
	/**
	 * Doubling chain: DOWN_MES_STOP is 2 and DOWN_DATE_OVER is 4.
	 */
	public static final int DOWN_MES_STOP   = DOWNED << 1;
	public static final int DOWN_DATE_OVER  = DOWN_MES_STOP << 1;
	public static final int CHANGE_DATE_OVER= 9;
	public static final int DOWNING= 5;
	public static final int DOWN_EXCEPTION= 6;//下载异常


	/** 应用揭示 **/
	public static final int APP_FLAG_STATE1 = 1;// 收藏
	public static final int APP_FLAG_STATE2 = 2;// 取消收藏
	public static final int APP_FLAG_STATE3 = 3;// 卸载
	
	
	public static final int OPEN_LOCATION = 9;		//开启位置
	public static final int NO_INTERNET_CONNECT = 10;

	/** 老师随机点名 */
	public static final int ROOL_CALL = 55;
	/** 老师快速提问 */
	public static final int FAST_ASK = 56;

	/** 最新版本下载地址 */
	public static final String LAUNCHER_URL = "https://downloads.example/download/launcherpad.apk";
	public static final String LAUNCHER_PACKAGE = "com.belterix.launcherpad";

	public static final String CAST_SCREEN_PLUGIN_VERSION = "1.1.0";//新投屏插件版本号

	public static final String KEY_NORMAL_SSO = "key_normal_sso";

	public static final String KEY_LOGOUT_FLAG = "logoutFlag";
	public static final int LOGOUT_NORMAL_FLAG = 0;
	public static final int LOGOUT_CONFLICT_FLAG = 1;

	public static String subject_id;
	public static String subject_name;

	// 易天天版本标识
	public static boolean IS_ETIANTIAN = false;

	/**
	 * Computed during class initialization, so the first use of Const calls
	 * AppClassClient.getInstance().getVersion(); each key is prefixed with that version string.
	 */
	public static final String URL_SAVE = AppClassClient
			.getInstance().getVersion()
			+ "url_save";
	public static final String WEBROOT_SAVE = AppClassClient
			.getInstance().getVersion()
			+ "webroot_save";
	public static final String PORT_SAVE = AppClassClient
			.getInstance().getVersion()
			+ "port_save";
	
	/**
	 * reset() combines these three parts; changing them leaves SERVER as it is until reset() runs
	 * again.
	 */
	public static String SERVER_URL = "http://server.example";
	public static String SERVER_WEBROOT = "";
	public static String SERVER_PORT = "10030";

	// 秘钥
	public static final String AUTH_KEY = MD5.getMD5Str("AUTH_KEY_PLACEHOLDER");

    /**
     * SERVER is still null while this initializer runs, so getURL() calls reset(), which builds it
     * from the three parts declared above; with a port set and no webroot the result is the URL,
     * then ":", then the port.
     */
    public static String SERVER = getURL();

	public static String UPDATE_URL = "/services/lexin/config/course-teacher-android-version";

	/** mqtt 部分 **/
	public static int MQTT_PORT = 1883;
	private static String MQTT_SERVER;
	private static String MQTT_DEFAULT_SERVER;

	/**
	 * A blank explicit server falls back to the host that initMqttDefaultServer derived from
	 * SERVER_URL.
	 */
	public static String getMqttServer() {
		return StringUtils.isBlank(MQTT_SERVER) ? MQTT_DEFAULT_SERVER
				: MQTT_SERVER;
	}

	public static String getMqttWsServer() {
		return "http://" + getMqttServer() + ":8262/server";
	}

	public static void setMqttServer(String mqttServer) {
		MQTT_SERVER = mqttServer;
	}

	/** mqtt 部分 **/

	
	private static Map<Integer,Object> orderOnceStore = new HashMap<Integer,Object>();
	
	public static void reset() {

		// Four cases, by whether port and webroot are empty: a port adds ":" and the port, a
		// webroot adds "/" and the webroot, and the port comes first.
		if("".equals(SERVER_PORT)) {
			if("".equals(SERVER_WEBROOT)) {
				SERVER = SERVER_URL;
			} else {
				SERVER = SERVER_URL + "/" + SERVER_WEBROOT;
			}
			
		} else {
				if("".equals(SERVER_WEBROOT)) {
					SERVER = SERVER_URL + ":" + SERVER_PORT;
				} else {
					SERVER = SERVER_URL + ":" + SERVER_PORT + "/" + SERVER_WEBROOT;
				}
		}

		SERVER = StringUtil.getRightUrl(SERVER);
		initMqttDefaultServer();
	}

	public static void initMqttDefaultServer() {
		if (!StringUtils.isBlank(SERVER_URL)) {
			if (SERVER_URL.contains("http://")) {
				MQTT_DEFAULT_SERVER = StringUtils.substringAfterLast(SERVER_URL,
						"http://");
			} else {
				MQTT_DEFAULT_SERVER = SERVER_URL;
			}
		}
	}

	/**
	 * 获取服务器url
	 * @return 服务器url
	 */
	public static String getURL() {
		// SERVER is rebuilt only when empty; otherwise it keeps the value from the last reset().
		if(TextUtils.isEmpty(SERVER)) {
			reset();
		}
		return SERVER;
	}
	
	public static boolean isLocked = false;	
	public static Map<String,Boolean>   lockedMap = new HashMap<String,Boolean>();
	
	public static boolean ISBACKOK = false;
	
	public static String apiUsername = "API_USERNAME_PLACEHOLDER";
	public static String apiPassword = "API_PASSWORD_PLACEHOLDER";
	
	public static boolean isLauncherActivityOnReSume = true;//为进入设置 默认显示onResume
	
	
	/**
	 * Builds a relative auto-login path whose key is the upper-case MD5 of the name, a date, a
	 * random UUID and a fixed suffix; the same UUID is sent as rand.
	 */
	public static String buildSSO(String ayto, Context context) {
		String newSSO = "";
		String salf = StringUtil.getUUID();
		salf.substring(salf.length() - 5, salf.length());
		ShareUtils share = new ShareUtils(context);
		// The date comes from the stored "CURRDATE" preference and falls back to today as
		// yyyy-MM-dd when none is stored.
		String currDate = share.getString("CURRDATE", "");
		if(StringUtil.isEmpty(currDate)){
			Date d = new Date();
			currDate = StringUtil.dateLongToString(d.getTime(),"yyyy-MM-dd");
		}
		String cryptoStr = ayto + currDate + salf + "SSO_SALT_PLACEHOLDER";
		newSSO = "api/autologin?key=" + MD5.getMD5Str(cryptoStr).toUpperCase() + "&username=" + ayto
				+ "&rand=" + salf;
		return newSSO;
	}
	
	public static String BOOKMARK_KEY = "bookmark";

	/**
	 * 构建视频播放地址
	 *
	 * @param httpUtils	HttpUtil
	 * @param resourceId 视频资源id
	 * @return 视频播放地址
	 */
	public static final String buildVideoPlayUrl(HttpUtil httpUtils, String resourceId) {
		// The resource id and a download token derived from it go to HttpUtil.formatUrl as query
		// parameters.
		String url = getURL() + "/micro/play";
		HashMap<String, Object> params = new HashMap<>();
		params.put("id", resourceId);
		params.put("token", DownloadUtil.buildDownloadToken(resourceId));
		return httpUtils.formatUrl(url, params);
	}

	public static int saveOrder(Object obj) {
		return saveOrder(obj,-1);
	}
	
	/**
	 * -1 means no key was given, so the object's own hashCode becomes the key and is returned; an
	 * existing entry under the same key is replaced.
	 */
	public static int saveOrder(Object obj,int hashcode) {
		if(hashcode != -1) {
			orderOnceStore.put(hashcode, obj);
		} else {
			orderOnceStore.put(obj.hashCode(), obj);
		}
		return hashcode != -1 ? hashcode : obj.hashCode();
	}
	
	public static Object getOrder(int keycode) {
		// The entry is removed as it is read, so each stored value can be fetched once; an unknown
		// key returns null.
		Object result = orderOnceStore.get(keycode);
		orderOnceStore.remove(keycode);
		return result;
	}

	public static final String buildScreenshotUrl(String path){
		// The host is the user's VFS URL, or in the server build the one from the user's configs.
		String host = AppClassClient.getInstance().getUserInfo().getVfsUrl();
		if (AppClassClient.IS_SERVER_VERSION){
			host = AppClassClient.getInstance().getUserInfo().getConfigs().getVsfurl();
		}
		return String.format("%1s/fleaf_download/screenshot/%2s", host, path);
	}

	public static final String buildBlackboardUrl(String utid){
		String host = AppClassClient.getInstance().getUserInfo().getVfsUrl();
		if (AppClassClient.IS_SERVER_VERSION){
			host = AppClassClient.getInstance().getUserInfo().getConfigs().getVsfurl();
		}
		return String.format("%1s/fleaf_download/blackboard/%2s", host, utid);
	}

	/**
	 * 构建支付地址
	 * @param id 资源id
	 */
	public static final String buildPayUrl(String id){
		// The pay page path is URL-encoded and passed as forwardUrl after the auto-login path.
		String typeUrl = Hosts.parseIpAddr(SERVER_URL) + "/" + buildSSO(
				new ShareUtils(AppClassClient.getInstance()).
						getString("AYTONAME", ""),
				AppClassClient.getInstance()) + "&forwardUrl=" + URLEncoder
				.encode("/rc/pay/resource?from=pad&resourceModuleId=" + id);
		return typeUrl;
	}



	public static final String buildOnlineResourceUrl(String id){
		return Hosts.parseIpAddr(SERVER_URL) + "/" + buildSSO(
				new ShareUtils(AppClassClient.getInstance()).
						getString("AYTONAME", ""),
				AppClassClient.getInstance()) + "&forwardUrl=" + URLEncoder
				.encode("course/" + id + "/online/view");
	}

	/**
	 * 构建帮助中心url
	 *
	 * @param role	角色
	 * @return	帮助中心url
	 */
	public static final String buildHelpCenterUrl(String role){
		// The current time is appended, so each call produces a different URL.
		return Hosts.parseIpAddr(SERVER_URL) + "/help/center?isPad"
				+ "=1&module=cloudcourse&role="+role+"&date=" +
				System.currentTimeMillis();
	}

	/**
	 * 构建fleaf url
	 */
	public static final String buildFleafUrl(){
		String url = Hosts.parseIpAddr(SERVER_URL) + "/" + buildSSO(
				new ShareUtils(AppClassClient.getInstance()).
						getString("AYTONAME", ""),
				AppClassClient.getInstance());
		// A scheme is added only when the result doesn't already start with "http".
		if (!url.startsWith("http")) {
			url = "http://" + url;
		}
		return url;
	}
}
