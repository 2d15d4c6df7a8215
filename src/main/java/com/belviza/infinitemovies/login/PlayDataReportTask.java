package com.belviza.infinitemovies.login;

import android.content.Context;

import com.belviza.infinitemovies.bean.CodeMessage;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.CodeMsgParser;
import com.belviza.infinitemovies.request.BaseRequest;
import com.belviza.infinitemovies.utils.LogUtil;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

//上报一集的播放数据（PlayDataReport 的 JSON）
public class PlayDataReportTask extends BaseRequest {
    private static final String TAG = "PlayDataReportTask";
    private String playData;

    public PlayDataReportTask(Context context, String playData) {
        super(context);
        this.playData = playData;
    }

    @Override
    public ApiResult<CodeMessage> doInBackground() {
        return MoviesHttpApi.requestPlayRecord(new CodeMsgParser(), playData);
    }

    @Override
    public void onPostExecute(int statusCode, ApiResponse response) {
        LogUtil.i(TAG, "play data reported: " + ((CodeMessage) response).getCode());
    }
}
