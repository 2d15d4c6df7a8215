/*
 * Bundles what one playback needs: the episode list, a play record, porder, site, album id, view
 * name, source tag, video type, site name, category, theme id, live streams, porder list and local
 * episode data. The VideoInfo constructors copy album-level fields from a VideoInfo. The
 * PlayRecord constructor resumes from a saved record and copies only porder, site, name, aid and
 * vt. The no-argument constructor leaves all fields for the setters to fill.
 */
package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.ArrayList;

public class VideoPlayInfo implements ApiResponse {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts empty, but every constructor except the no-argument one replaces it with the list
	 * passed or fetched, which may be null.
	 */
	private ArrayList<Episode> episodes = new ArrayList<Episode>();
	private PlayRecord mPlayRecord;
	private String porder;
	private String site;
	private String aid;
	private String mViewName;
	private String from;
	private String vt;
	/**
	 * The getter and setter keep this field's spelling, sitNmae.
	 */
	private String sitNmae;
	private String category;
	private String src;
	/**
	 * Defaults to false.
	 */
	private boolean isLocalVideo;
	private ArrayList<String> liveStreams;
	private ArrayList<String> mPorderLists;
	private ArrayList<LocalPlayEpisode> mLocalDataLists;
	private String mLiveId;
	private String themeId;

	public String getCategory() {
		return category;
	}

	public void setCategory(String cat) {
		this.category = cat;
	}

	public String getmLiveId() {
		return mLiveId;
	}

	public void setmLiveId(String mLiveId) {
		this.mLiveId = mLiveId;
	}

	public ArrayList<LocalPlayEpisode> getmLocalDataLists() {
		return mLocalDataLists;
	}

	public void setmLocalDataLists(ArrayList<LocalPlayEpisode> mLocalDataLists) {
		this.mLocalDataLists = mLocalDataLists;
	}

	public VideoPlayInfo(VideoInfo videoInfo, String porder, String from) {
		// Delegates with a null PlayRecord.
		this(videoInfo, porder, null, from);
	}

	public VideoPlayInfo(VideoInfo videoInfo, String porder, PlayRecord playRecord, String from) {
		setAid(videoInfo.getAid());
		mViewName = videoInfo.getName();
		// Stores whatever list getEpisodeList returns; the reference is shared rather than copied
		// here.
		episodes = videoInfo.getEpisodeList();
		this.porder = porder;
		// The site is taken from the VideoInfo's subsrc value.
		setSite(videoInfo.getSubsrc());
		mPlayRecord = playRecord;
		this.from = from;
		setVt(videoInfo.getVt());
		setSitNmae(videoInfo.getSitename());
		setCategory(videoInfo.getCategory());
		setThemeId(videoInfo.getThemeId());
	}

	public String getmViewName() {
		return mViewName;
	}

	public void setmViewName(String mViewName) {
		this.mViewName = mViewName;
	}

	public String getPorder() {
		return porder;
	}

	public void setPorder(String porder) {
		this.porder = porder;
	}

	public ArrayList<Episode> getEpisodes() {
		return episodes;
	}

	public void setEpisodes(ArrayList<Episode> episodes) {
		this.episodes = episodes;
	}

	public VideoPlayInfo() {

	}

	/**
	 * sitNmae, category, themeId, src and the list fields are not set here and stay null.
	 */
	public VideoPlayInfo(PlayRecord playRecord, ArrayList<Episode> episodes, String from) {
		mPlayRecord = playRecord;
		// PlayRecord's nine-argument constructor leaves porder null, so this is null unless
		// setPorder ran on the record; a null playRecord throws NullPointerException.
		porder = playRecord.getPorder();
		site = playRecord.getSite();
		mViewName = playRecord.getName();
		aid = playRecord.getAid();
		this.episodes = episodes;
		this.from = from;
		vt = playRecord.getVt();
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public PlayRecord getmPlayRecord() {
		return mPlayRecord;
	}

	public void setmPlayRecord(PlayRecord mPlayRecord) {
		this.mPlayRecord = mPlayRecord;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getVt() {
		return vt;
	}

	public void setVt(String vt) {
		this.vt = vt;
	}

	/**
	 * Boxes the primitive field. Passing null to setIsLocalVideo throws NullPointerException on
	 * unboxing.
	 */
	public Boolean getIsLocalVideo() {
		return isLocalVideo;
	}

	public void setIsLocalVideo(Boolean isLocalVideo) {
		this.isLocalVideo = isLocalVideo;
	}

	public String getSitNmae() {
		return sitNmae;
	}

	public void setSitNmae(String sitNmae) {
		this.sitNmae = sitNmae;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public ArrayList<String> getLiveStreams() {
		return liveStreams;
	}

	public void setLiveStreams(ArrayList<String> liveStreams) {
		this.liveStreams = liveStreams;
	}

	public ArrayList<String> getmPorderLists() {
		return mPorderLists;
	}

	public void setmPorderLists(ArrayList<String> mPorderLists) {
		this.mPorderLists = mPorderLists;
	}

	public String getThemeId() {
		return themeId;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}
}
