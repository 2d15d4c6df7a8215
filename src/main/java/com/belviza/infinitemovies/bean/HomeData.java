package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.ArrayList;

public class HomeData implements ApiResponse {

    private static final long serialVersionUID = 1L;
    private ArrayList<VideoItem> mGralleryDatas;
    private ArrayList<RecommendGroup> mRecommendDatas;
    private ArrayList<LiveChannel> mLiveDatas;

    public ArrayList<VideoItem> getmGralleryDatas() {
        return mGralleryDatas;
    }

    public void setmGralleryDatas(ArrayList<VideoItem> mGralleryDatas) {
        this.mGralleryDatas = mGralleryDatas;
    }

    public ArrayList<RecommendGroup> getmRecommendDatas() {
        return mRecommendDatas;
    }

    public void setmRecommendDatas(ArrayList<RecommendGroup> mRecommendDatas) {
        this.mRecommendDatas = mRecommendDatas;
    }

    public ArrayList<LiveChannel> getmLiveDatas() {
        return mLiveDatas;
    }

    public void setmLiveDatas(ArrayList<LiveChannel> mLiveDatas) {
        this.mLiveDatas = mLiveDatas;
    }
}
