package com.belviza.infinitemovies.login;

import android.content.Context;

import com.belviza.infinitemovies.bean.CodeMessage;
import com.belviza.infinitemovies.bean.FavoriteRecord;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.CodeMsgParser;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

import java.util.List;

//删除云端收藏
public class DeleteFavoritesTask extends CloudTask {
    private List<FavoriteRecord> records;

    public DeleteFavoritesTask(Context context, List<FavoriteRecord> records) {
        super(context);
        this.records = records;
    }

    @Override
    public ApiResult<CodeMessage> doInBackground() {
        return MoviesHttpApi.requestBatchCollection(new CodeMsgParser(), records);
    }

    /**
     * The batch path both adds and removes favourites; its answer is reported under the add path.
     */
    @Override
    String getPath() {
        return MoviesHttpApi.ADD_COLLECTION_PATH;
    }

    @Override
    boolean isSucceeded(ApiResponse response) {
        return response != null && "200".equals(((CodeMessage) response).getCode());
    }
}
