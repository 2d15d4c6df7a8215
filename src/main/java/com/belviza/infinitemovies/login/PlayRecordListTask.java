package com.belviza.infinitemovies.login;

import android.content.Context;

import com.belviza.infinitemovies.bean.PlayRecord;
import com.belviza.infinitemovies.bean.PlayRecordPage;
import com.belviza.infinitemovies.callback.FavoriteCallback;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.PlayRecordParser;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

import java.util.ArrayList;

//云端播放记录，一页
public class PlayRecordListTask extends CloudTask {
    private int start;
    private int limit;

    public PlayRecordListTask(Context context, int start, int limit) {
        super(context);
        this.start = start;
        this.limit = limit;
    }

    public void setResultCallback(FavoriteCallback callback) {
        setCallback(callback);
    }

    @Override
    public ApiResult<PlayRecordPage> doInBackground() {
        return MoviesHttpApi.requestPlayList(new PlayRecordParser(), start, limit);
    }

    @Override
    String getPath() {
        return MoviesHttpApi.PLAY_LIST_PATH;
    }

    @Override
    public void onPostExecute(int statusCode, ApiResponse response) {
        // The parser leaves the list unset when the page holds no records.
        if (response != null && ((PlayRecordPage) response).getPlayRecordList() == null) {
            ((PlayRecordPage) response).setPlayRecordList(new ArrayList<PlayRecord>());
        }
        super.onPostExecute(statusCode, response);
    }
}
