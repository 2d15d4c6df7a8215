package com.belviza.infinitemovies.login;

import android.content.Context;

import com.belviza.infinitemovies.bean.CodeMessage;
import com.belviza.infinitemovies.bean.PlayRecord;
import com.belviza.infinitemovies.database.PlayRecordDao;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.CodeMsgParser;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

import java.util.List;

//播放记录同步到云：action 为 "add"、"delete" 或 "merge"
public class HistorySyncTask extends CloudTask {
    private List<PlayRecord> records;
    private String action;

    public HistorySyncTask(Context context, List<PlayRecord> records, String action) {
        super(context);
        this.records = records;
        this.action = action;
    }

    @Override
    public ApiResult<CodeMessage> doInBackground() {
        return MoviesHttpApi.requestBatchPlayList(new CodeMsgParser(), records, action);
    }

    @Override
    String getPath() {
        return MoviesHttpApi.BATCH_PLAY_LIST_PATH;
    }

    @Override
    boolean isSucceeded(ApiResponse response) {
        return response != null && "200".equals(((CodeMessage) response).getCode());
    }

    @Override
    public void onPostExecute(int statusCode, ApiResponse response) {
        // Merged local records are now the account's: kept as uploaded, they are not offered for
        // sync again and go at logout.
        if ("merge".equals(action) && isSucceeded(response)) {
            for (PlayRecord record : records) {
                record.setIsUpload("1");
            }
            new PlayRecordDao(context).saveAll(records);
        }
        super.onPostExecute(statusCode, response);
    }
}
