package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.ArrayList;

public class AlbumList extends ArrayList<AlbumItem> implements ApiResponse {

    private static final long serialVersionUID = 1L;

}
