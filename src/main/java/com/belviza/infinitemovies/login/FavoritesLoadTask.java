package com.belviza.infinitemovies.login;

import android.content.Context;

import com.belviza.infinitemovies.bean.CollectionList;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.CollectionListParser;
import com.letv.http.model.ApiResult;

//云端收藏列表，一页
public class FavoritesLoadTask extends CloudTask {
    private int start;
    private int limit;

    public FavoritesLoadTask(Context context, int start, int limit) {
        super(context);
        this.start = start;
        this.limit = limit;
    }

    @Override
    public ApiResult<CollectionList> doInBackground() {
        return MoviesHttpApi.requestCollectionList(new CollectionListParser(), start, limit);
    }

    @Override
    String getPath() {
        return MoviesHttpApi.COLLECTION_LIST_PATH;
    }
}
