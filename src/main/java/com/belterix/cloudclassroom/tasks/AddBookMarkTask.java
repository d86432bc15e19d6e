/*
 * Asks OperateData to add a bookmark off the UI thread and parses the JSON reply into a
 * ResponseCheck for BaseTask to deliver.
 */
package com.belterix.cloudclassroom.tasks;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.data.ResponseCheck;

import org.apache.http.HttpException;

public class AddBookMarkTask extends BaseTask<String, ResponseCheck>{

    @Override
    protected ResponseCheck doInBackground(String... params) {
        String id = params[0];
        String uid = params[1];
        String page = params[2];
        ResponseCheck result = null;
        try {
            Gson gson = new Gson();
            String json = OperateData.addBookMark(mContext, id, uid, page);
            result = gson.fromJson(json, ResponseCheck.class);
        } catch (HttpException e) {
            e.printStackTrace();
            publishProgress(e);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return result;
    }

}
