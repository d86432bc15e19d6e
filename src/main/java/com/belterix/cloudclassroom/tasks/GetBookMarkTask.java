/*
 * Fetches the bookmarks for an id and uid through OperateData in the background and parses the
 * JSON into a BookMarkList.
 */
package com.belterix.cloudclassroom.tasks;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.belterix.cloudclassroom.data.BookMarkList;
import com.belterix.cloudclassroom.data.OperateData;

import org.apache.http.HttpException;

public class GetBookMarkTask extends BaseTask<String, BookMarkList>{

    @Override
    protected BookMarkList doInBackground(String... params) {
        String id = params[0];
        String uid = params[1];
        BookMarkList result = null;
        try {
            Gson gson = new Gson();
            String json = OperateData.getBookMark(mContext, id, uid);
            result = gson.fromJson(json, BookMarkList.class);
        } catch (HttpException e) {
            e.printStackTrace();
            publishProgress(e);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return result;
    }

}
