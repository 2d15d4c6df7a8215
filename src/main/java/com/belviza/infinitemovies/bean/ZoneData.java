package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.List;

public class ZoneData implements ApiResponse {

    private List<FocusImage> focusImages;
    private List<TopicRankItem> recommMovies;
    private List<SearchRankItem> recommTvs;
    private List<RecommendRankItem> recommZongyi;
    private List<CategoryRankItem> recommCartoon;

    public void setFocusImages(List<FocusImage> focusImages) {
        this.focusImages = focusImages;
    }

    public void setRecommMovies(List<TopicRankItem> recommMovies) {
        this.recommMovies = recommMovies;
    }

    public void setRecommTvs(List<SearchRankItem> recommTvs) {
        this.recommTvs = recommTvs;
    }

    public void setRecommZongyi(List<RecommendRankItem> recommZongyi) {
        this.recommZongyi = recommZongyi;
    }

    public void setRecommCartoon(List<CategoryRankItem> recommCartoon) {
        this.recommCartoon = recommCartoon;
    }
}
