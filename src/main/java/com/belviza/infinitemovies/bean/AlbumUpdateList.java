package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class AlbumUpdateList implements ApiResponse {

    private static final long serialVersionUID = 1L;
    private List<AlbumUpdateInfo> albumUpdateInfos = new ArrayList<AlbumUpdateInfo>();

    public List<AlbumUpdateInfo> getAlbumUpdateInfos() {
        return albumUpdateInfos;
    }

    public void addAlbumUpdateInfo(AlbumUpdateInfo albumUpdateInfo) {
        albumUpdateInfos.add(albumUpdateInfo);
    }
}
