package com.belviza.infinitemovies.download;

import java.io.Serializable;

/**
 * One video to download: the episode it comes from, how its address is found and where the file
 * goes. It travels to DownloadService as an intent extra and is stored by DownloadProvider.
 */
public class DownloadEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String mid;// 剧集唯一标识
    private String letvMid;
    private String globaVid;
    private String cloudId;
    private String site;
    private String src;
    private String displayName;
    private String mediaId;// 专辑id
    private String mediaName;
    private String porder;
    private int index;
    private String vt;
    private String currClarity;
    private String downloadType;
    private String downloadUrl;
    private String mp4Url;
    private String m3u8Url;
    private String mp4api;
    private String m3u8api;
    private String rule;
    private String m3u8Rule;
    private String snifferUrl;
    private String path;
    private long fileSize;
    private int status = DownloadJob.INIT;
    private String ifWatch = "false";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getLetvMid() {
        return letvMid;
    }

    public void setLetvMid(String letvMid) {
        this.letvMid = letvMid;
    }

    public String getGlobaVid() {
        return globaVid;
    }

    public void setGlobaVid(String globaVid) {
        this.globaVid = globaVid;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getPorder() {
        return porder;
    }

    public void setPorder(String porder) {
        this.porder = porder;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getVt() {
        return vt;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }

    public String getCurrClarity() {
        return currClarity;
    }

    public void setCurrClarity(String currClarity) {
        this.currClarity = currClarity;
    }

    public String getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(String downloadType) {
        this.downloadType = downloadType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    public void setM3u8Url(String m3u8Url) {
        this.m3u8Url = m3u8Url;
    }

    public void setMp4api(String mp4api) {
        this.mp4api = mp4api;
    }

    public void setM3u8api(String m3u8api) {
        this.m3u8api = m3u8api;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setM3u8Rule(String m3u8Rule) {
        this.m3u8Rule = m3u8Rule;
    }

    public String getSnifferUrl() {
        return snifferUrl;
    }

    public void setSnifferUrl(String snifferUrl) {
        this.snifferUrl = snifferUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIfWatch() {
        return ifWatch;
    }

    public void setIfWatch(String ifWatch) {
        this.ifWatch = ifWatch;
    }
}
