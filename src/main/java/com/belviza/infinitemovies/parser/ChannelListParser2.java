/*
 * Builds a ChannelCategory of live channels from the first tab in the data array only. Each
 * channel's url and streams are merged into one stream list, and its current array becomes
 * PlayTimeInfo entries. A missing data key yields a category with no channel list set, while a
 * data array without a first tab or channels yields an empty list.
 */
package com.belviza.infinitemovies.parser;

import android.text.TextUtils;

import com.belviza.infinitemovies.bean.ChannelCategory;
import com.belviza.infinitemovies.bean.LiveChannel;
import com.belviza.infinitemovies.bean.PlayTimeInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelListParser2 extends BaseParser<ChannelCategory> {

    @Override
    public ChannelCategory parse(JSONObject json) throws Exception {
        ChannelCategory channelCategory = new ChannelCategory();
        if (json.has("data")) {
            JSONArray tabs=json.optJSONArray("data");
            // Only index 0 is read; any later tabs in the array are ignored.
            JSONObject firstTab = tabs == null ? null : tabs.optJSONObject(0);
            JSONArray channelArray = firstTab == null ? null : firstTab.optJSONArray("channels");
            int length = channelArray == null ? 0 : channelArray.length();
            ArrayList<LiveChannel> channels = new ArrayList<>(length);
            LiveChannel channel;
            for (int i = 0; i < length; i++) {
                channel = new LiveChannel();
                JSONObject channelObject = channelArray.optJSONObject(i);
                JSONArray streamsObject = channelObject.optJSONArray("streams");
                String url = channelObject.optString("url");
                // Channels with neither a non-empty streams array nor a url are skipped and never
                // reach the list.
                if ((streamsObject == null || streamsObject.length() <= 0) && TextUtils.isEmpty
                        (url)) {
                    continue;
                }
                // a channel may carry only a url and no streams
                int streamsLength = streamsObject == null ? 0 : streamsObject.length();
                ArrayList<String> streams = new ArrayList<>(streamsLength);
                // The url goes first, so it becomes element 0 of the stream list; e.g. url "a"
                // with streams ["b",""] gives ["a","b"], since empty streams are dropped.
                if(!TextUtils.isEmpty(url)){
                    streams.add(url);
                }
                for (int j = 0; j < streamsLength; j++) {
                    String stream = streamsObject.optString(j);
                    if (!TextUtils.isEmpty(stream)) {
                        streams.add(stream);
                    }
                }
                channel.setStreams(streams);

                channel.setId(channelObject.optString("id"));
                channel.setIcon(channelObject.optString("icon"));
                channel.setName(channelObject.optString("name"));
                JSONArray currentArray=channelObject.optJSONArray("current");
                // Without a current array the play-time list is left unset rather than set to an
                // empty list.
                if (currentArray != null) {
                    int timeLength=currentArray.length();
                    ArrayList<PlayTimeInfo> playTimeList=new ArrayList<>(timeLength);
                    for (int k=0; k<timeLength;k++) {
                        PlayTimeInfo playTimeInfo=new PlayTimeInfo();
                        JSONObject currentObject=currentArray.optJSONObject(k);
                        playTimeInfo.setPlayTime(currentObject.optString("playtime"));
                        playTimeInfo.setTitle(currentObject.optString("title"));
                        playTimeList.add(playTimeInfo);
                    }
                    channel.setPlayTimeList(playTimeList);
                }
                // Channel order in the result follows the source order, minus the skipped entries.
                channels.add(channel);
            }
            channelCategory.setmChannels(channels);
        }
        return channelCategory;
    }
}
