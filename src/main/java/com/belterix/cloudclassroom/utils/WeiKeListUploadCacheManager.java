/*
 * Keeps a boolean "uploaded" flag per file name in a SharedPreferences file. A lazily created
 * singleton fixes the preferences file name on first use, prefixing the current user's uid, or
 * else userId, to a base name. All writes go through one shared Editor and are committed
 * synchronously.
 */
package com.belterix.cloudclassroom.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.data.UserInfo;

public class WeiKeListUploadCacheManager {

        private static WeiKeListUploadCacheManager utils;
        private SharedPreferences preferences;
        private SharedPreferences.Editor editor;
        private Context context;
        private String fileName = "weike_list_upload";

        /**
         * With no user info, or both ids empty, the plain base file name is used.
         */
        private WeiKeListUploadCacheManager(Context context) {
        UserInfo info = AppClassClient.getInstance().getUserInfo();
        if(info != null) {
        if (!StringUtil.isEmpty(info.getUid())) {
        fileName = info.getUid() + fileName;
        } else if(!StringUtil.isEmpty(info.getUserId())) {
        fileName = info.getUserId() + fileName;
        }
        }
        this.context = context;
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = preferences.edit();
        }

        public static WeiKeListUploadCacheManager getInstances(Context context){
        // Not synchronized; the Context from the first call is kept for the life of the process.
        if(utils == null){
        utils = new WeiKeListUploadCacheManager(context);
        }
        return utils;
        }

        /**
         * 清除指定的key
         * @param keys
         */
        public void remove(String... keys){
        for (String key : keys) {
        editor.remove(key);
        }
        // One commit after all the removals rather than one per key.
        editor.commit();
        }

        /**
         * 保存是否上传的状态
         */
    public void setUpload(String fileName, boolean isUpload){
        editor.putBoolean(fileName, isUpload);
        editor.commit();
    }

        /**
         * 根据文件名判断是否文件已经上传过
         */
    public boolean isUploaded(String fileName){
        // File names never stored read as not uploaded.
        return preferences.getBoolean(fileName, false);
    }

        public Context getContext(){
            return context;
        }
}
