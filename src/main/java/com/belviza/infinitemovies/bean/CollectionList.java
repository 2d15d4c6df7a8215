package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.List;

public class CollectionList implements ApiResponse {

    private static final long serialVersionUID = 1L;
    private int total;
    private List<CollectionItem> collectionList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CollectionItem> getCollectionList() {
        return collectionList;
    }

    public void setCollectionList(List<CollectionItem> collectionList) {
        this.collectionList = collectionList;
    }
}
