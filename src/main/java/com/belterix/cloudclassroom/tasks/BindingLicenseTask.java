/*
 * Calls OperateData.bindingLicense with a uid and snCode in the background and parses the reply
 * into a BindingLicenseResult.
 */
package com.belterix.cloudclassroom.tasks;

import com.google.gson.Gson;
import com.belterix.cloudclassroom.data.BindingLicenseResult;
import com.belterix.cloudclassroom.data.OperateData;

public class BindingLicenseTask extends BaseTask<String, BindingLicenseResult>{
    
    @Override
    protected BindingLicenseResult doInBackground(String... params) {
        BindingLicenseResult result = null;
        try {
            String uid = params[0];
            String snCode = params[1];
            String json = OperateData.bindingLicense(mContext, uid, snCode);
            Gson gson = new Gson();
            result = gson.fromJson(json, BindingLicenseResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            publishProgress(e);
        }
        return result;
    }

}
