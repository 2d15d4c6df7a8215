/*
 * Builds the home screen HomeData from the object under "data" by filling three independent
 * sections: a focus gallery of VideoItems, recommendation groups each holding their own
 * VideoItems, and live channels with stream URLs and a schedule. Each section's setter is called
 * only when its array is present and non-empty. parseVideoItem fills the fields shared by gallery
 * and recommendation items and, for items displayed as live, builds their stream list. Any
 * exception during parsing is printed and turns the whole result into null rather than a partial
 * HomeData.
 */
package com.belviza.infinitemovies.parser;

import android.text.TextUtils;

import com.belviza.infinitemovies.bean.HomeData;
import com.belviza.infinitemovies.bean.LiveChannel;
import com.belviza.infinitemovies.bean.PlayTimeInfo;
import com.belviza.infinitemovies.bean.RecommendGroup;
import com.belviza.infinitemovies.bean.VideoItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeDataParser extends BaseParser<HomeData> {


    /**
     * Keys of the three arrays read from the data object.
     */
    private final String focusKey = "focusdata";
    private final String recKey = "recdatas";

    private final String liveKey = "livedatas";

    /**
     * Returns null for a null input, a missing or non-object data entry, or any exception thrown
     * while parsing.
     */
    @Override
    public HomeData parse(JSONObject t) throws Exception {
        if (t != null) {
            try {

                JSONObject videoListObject = t.optJSONObject("data");
                if (videoListObject == null) {
                    return null;
                }


                HomeData homeDatas = new HomeData();
                JSONArray focusJSONArray = videoListObject.optJSONArray(focusKey);
                if (focusJSONArray != null && focusJSONArray.length() > 0) {
                    int focusJSONArrayLength = focusJSONArray.length();
                    ArrayList<VideoItem> mZoomViews = new ArrayList<VideoItem>();
                    for (int i = 0; i < focusJSONArrayLength; i++) {
                        // optJSONObject gives null for a non-object element, and parseVideoItem
                        // then throws, so one bad element drops the whole result through the catch
                        // below.
                        JSONObject focusJSONObject = focusJSONArray.optJSONObject(i);
                        VideoItem zoomView = new VideoItem();
                        parseVideoItem(focusJSONObject, zoomView);
                        mZoomViews.add(zoomView);
                    }
                    homeDatas.setmGralleryDatas(mZoomViews);
                }

                JSONArray recJSONArray = videoListObject.optJSONArray(recKey);
                if (recJSONArray != null && recJSONArray.length() > 0) {
                    int recJSONArrayLength = recJSONArray.length();
                    ArrayList<RecommendGroup> recommendDataList = new ArrayList<RecommendGroup>();

                    for (int i = 0; i < recJSONArrayLength; i++) {
                        JSONObject recommendObjecdt = recJSONArray.optJSONObject(i);

                        RecommendGroup recommendGroup = new RecommendGroup();
                        // Group metadata is copied as strings; absent keys become empty strings.
                        recommendGroup.setRecnum(recommendObjecdt.optString("recnum"));
                        recommendGroup.setRecname(recommendObjecdt.optString("recname"));
                        recommendGroup.setVt(recommendObjecdt.optString("vt"));
                        recommendGroup.setCategoryid(recommendObjecdt.optString("categoryid"));
                        recommendGroup.setAreaid(recommendObjecdt.optString("areaid"));
                        recommendGroup.setSort(recommendObjecdt.optString("sort"));
                        recommendGroup.setDisplay(recommendObjecdt.optString("display"));
                        recommendGroup.setPicsize(recommendObjecdt.optString("picsize"));


                        // A group with no data array is still added, just without recommendation
                        // items.
                        JSONArray recoomendSubGroupData = recommendObjecdt.optJSONArray("data");
                        if (recoomendSubGroupData != null && recoomendSubGroupData.length() > 0) {
                            ArrayList<VideoItem> recommendDataLists = new ArrayList<VideoItem>();
                            int recoomendSubGroupDataLength = recoomendSubGroupData.length();
                            for (int j = 0; j < recoomendSubGroupDataLength; j++) {
                                JSONObject videoObject = recoomendSubGroupData.optJSONObject(j);
                                VideoItem videoItem = new VideoItem();
                                parseVideoItem(videoObject, videoItem);
                                // Recommendation items also carry rating and episode progress,
                                // which gallery items do not.
                                videoItem.setRating(videoObject.optString("rating"));
                                videoItem.setIsend(videoObject.optString("isend"));
                                videoItem.setEpisodes(videoObject.optString("episodes"));
                                videoItem.setNowepisodes(videoObject.optString("nowepisodes"));
                                recommendDataLists.add(videoItem);
                            }
                            recommendGroup.setRecommendDataLists(recommendDataLists);
                        }
                        recommendDataList.add(recommendGroup);
                    }
                    homeDatas.setmRecommendDatas(recommendDataList);
                }


                JSONArray livedatasArray = videoListObject.optJSONArray(liveKey);
                if (livedatasArray != null && livedatasArray.length() > 0) {
                    int livesize = livedatasArray.length();
                    ArrayList<LiveChannel> mLiveData = new ArrayList<LiveChannel>(livesize);
                    for (int i = 0; i < livesize; i++) {
                        LiveChannel liveChannel = new LiveChannel();
                        JSONObject livedaObject = livedatasArray.optJSONObject(i);
                        // A channel is kept only when it has at least one stream or a non-empty
                        // url. Other channels are skipped, so mLiveData can be shorter than the
                        // array or even empty.
                        JSONArray streamsObject = livedaObject.optJSONArray("streams");
                        String url = livedaObject.optString("url");
                        if ((streamsObject != null && streamsObject.length() > 0) || !TextUtils.isEmpty(url)) {
                            ArrayList<String> streams = null;
                            if (streamsObject != null && streamsObject.length() > 0) {
                                int streamsSize = streamsObject.length();
                                streams = new ArrayList<String>(streamsSize);
                                // Empty stream strings are dropped.
                                for (int j = 0; j < streamsSize; j++) {
                                    String stringStream = streamsObject.optString(j);
                                    if (!TextUtils.isEmpty(stringStream)) {
                                        streams.add(stringStream);
                                    }
                                }

                            } else {
                                streams = new ArrayList<String>();

                            }

                            // The url goes after the streams here, the reverse of parseVideoItem:
                            // streams ["a", ""] with url "u" give ["a", "u"].
                            if (!TextUtils.isEmpty(url)) {

                                streams.add(url);
                            }


                            liveChannel.setStreams(streams);

                            liveChannel.setId(livedaObject.optString("id"));
                            liveChannel.setIcon(livedaObject.optString("icon"));
                            liveChannel.setName(livedaObject.optString("name"));
                            // The schedule is set whenever current is an array, even an empty one;
                            // each entry supplies a play time and a title.
                            JSONArray currentObject = livedaObject.optJSONArray("current");
                            if (currentObject != null) {
                                int currentSize = currentObject.length();
                                ArrayList<PlayTimeInfo> playTimeInfos = new ArrayList<PlayTimeInfo>(currentSize);
                                for (int k = 0; k < currentSize; k++) {
                                    PlayTimeInfo playTimeInfo = new PlayTimeInfo();
                                    JSONObject playtimeObject = currentObject.optJSONObject(k);
                                    playTimeInfo.setPlayTime(playtimeObject.optString("playtime"));
                                    playTimeInfo.setTitle(playtimeObject.optString("title"));
                                    playTimeInfos.add(playTimeInfo);
                                }
                                liveChannel.setPlayTimeList(playTimeInfos);
                            }
                            mLiveData.add(liveChannel);
                        }

                    }

                    homeDatas.setmLiveDatas(mLiveData);
                }
                // Returned even when all three arrays were absent, in which case no section setter
                // was called.
                return homeDatas;
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return null;
    }


    /**
     * Fills the fields shared by every displayed video item from one JSON object. A null object
     * makes it throw NullPointerException, which the caller's catch absorbs.
     */
    private void parseVideoItem(JSONObject videoListObject, VideoItem videoItem) {

        videoItem.setName(videoListObject.optString("name"));
        videoItem.setAid(videoListObject.optString("aid"));

        videoItem.setThemeid(videoListObject.optString("themeid"));

        String playUrl = videoListObject.optString("playurl");
        videoItem.setPlayurl(playUrl);

        String display = videoListObject.optString("display");
        videoItem.setDisplay(display);
        videoItem.setSubname(videoListObject.optString("subname"));
        videoItem.setPic(videoListObject.optString("pic"));
        videoItem.setPich(videoListObject.optString("pich"));

        videoItem.setVt(videoListObject.optString("vt"));

        videoItem.setShowtime(videoListObject.optString("showtime"));


        // Live items carry their play url first, followed by the extra streams
        if ("live".equals(display)) {

            JSONArray streamsObject = videoListObject.optJSONArray("streams");


            // Streams are set only when there is something to put in them. For example, playurl
            // "p" and streams ["s1", ""] give ["p", "s1"], while an empty playurl and no streams
            // leave streams unset.
            if ((streamsObject != null && streamsObject.length() > 0) || !TextUtils.isEmpty(playUrl)) {
                // streamsObject can be null here when only playUrl qualified, so the loop count
                // falls back to zero.
                int streamsSize = streamsObject == null ? 0 : streamsObject.length();
                ArrayList<String> streams = new ArrayList<String>();
                if (!TextUtils.isEmpty(playUrl)) {
                    streams.add(playUrl);
                }
                for (int j = 0; j < streamsSize; j++) {
                    String stringStream = streamsObject.optString(j);
                    if (!TextUtils.isEmpty(stringStream)) {
                        streams.add(stringStream);
                    }
                }


                videoItem.setStreams(streams);
            }

        }


    }


}
