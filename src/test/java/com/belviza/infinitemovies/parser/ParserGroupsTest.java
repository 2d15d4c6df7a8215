package com.belviza.infinitemovies.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belviza.infinitemovies.bean.ChannelListResult;
import com.belviza.infinitemovies.bean.ChannelResult;
import com.belviza.infinitemovies.bean.Episode;
import com.belviza.infinitemovies.bean.EpisodeList;
import com.belviza.infinitemovies.bean.FilterResult;
import com.belviza.infinitemovies.bean.HomeData;
import com.belviza.infinitemovies.bean.LaunchImageData;
import com.belviza.infinitemovies.bean.LetvPlayUrls;
import com.belviza.infinitemovies.bean.LoginResult2;
import com.belviza.infinitemovies.bean.OutSiteStreamInfo;
import com.belviza.infinitemovies.bean.PushMessage;
import com.belviza.infinitemovies.bean.RankDataBean;
import com.belviza.infinitemovies.bean.RankGroup;
import com.belviza.infinitemovies.bean.ResultPage;
import com.belviza.infinitemovies.bean.SearchKeywordList;
import com.belviza.infinitemovies.bean.TopicAllItem;
import com.belviza.infinitemovies.bean.TopicDetail;
import com.belviza.infinitemovies.bean.TopicList;
import com.belviza.infinitemovies.bean.UpgradeInfo;
import com.belviza.infinitemovies.bean.UserInfo;
import com.belviza.infinitemovies.bean.VideoInfo;
import com.belviza.infinitemovies.net.parser.RankParser;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.letv.http.exception.ResponseStatusException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ParserGroupsTest {

    private static String q(String json) {
        return json.replace('\'', '"');
    }

    @Test
    public void homeKeepsFocusGroupsAndLiveChannelsWithStreams() throws Exception {
        HomeData home = (HomeData) new HomeDataParser().parseString(q("{'data':{"
                + "'focusdata':[{'name':'F','display':'live','playurl':'p','streams':['','s']}],"
                + "'recdatas':[{'recname':'Hot','data':[{'aid':'7','rating':'8.1'}]}],"
                + "'livedatas':[{'name':'L','url':'u','streams':['a']},{'name':'none'}]}}"));
        assertEquals(Arrays.asList("p", "s"), home.getmGralleryDatas().get(0).getStreams());
        assertEquals("8.1", home.getmRecommendDatas().get(0).getRecommendDataLists().get(0).getRating());
        assertEquals(1, home.getmLiveDatas().size());
        assertEquals(Arrays.asList("a", "u"), home.getmLiveDatas().get(0).getStreams());
    }

    @Test
    public void channelListAndFilterGroups() throws Exception {
        ChannelResult channel = (ChannelResult) new ChannelParser().parseString(
                q("{'channelname':'电影','data':[{'aid':'9','name':'M','rating':8}]}"));
        assertEquals("电影", channel.getName());
        assertEquals("9", channel.getChannelDetails().get(0).getAid());
        ChannelListResult list = (ChannelListResult) new ChannelListParser().parseString(
                q("{'data':[{'name':'综艺','sort':2,'total':30}]}"));
        assertEquals(30, list.getChannels().get(0).getTotal());
        FilterResult filter = (FilterResult) new FilterParser().parseString(
                q("{'data':[{'filter':'area','filterData':[{'name':'大陆','id':'50'}]}]}"));
        assertEquals(2, filter.getCount());
        assertEquals("orderby", filter.getChannelSubList(0).get(0).getFilterKey());
        assertEquals("area", filter.getChannelSubList(1).get(0).getFilterKey());
    }

    @Test
    public void channelItemOfVt4WithoutEpisodesHasNoLabel() throws Exception {
        ChannelResult channel = (ChannelResult) new ChannelParser().parseString(
                q("{'data':[{'aid':'9','name':'M','vt':'4'}]}"));
        assertNull(channel.getChannelDetails().get(0)
                .getEpisodeInfoInSpannableString(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void rankGroupReadsFirstRankAndRankParserJoinsAll() throws Exception {
        String text = q("{'data':[{'name':'A','vt':'1','list':[{'albumid':'1'}]},"
                + "{'name':'B','vt':'2','list':[{'albumid':'2'}]}]}");
        RankGroup group = (RankGroup) new RankGroupParser().parseString(text);
        assertEquals("A", group.getName());
        assertEquals(1, group.getRankList().size());
        RankDataBean all = (RankDataBean) new RankParser().parseString(text);
        assertEquals("1", all.getVt());
        assertEquals("2", all.getRankList().get(1).getAlbumid());
    }

    @Test
    public void topicListPutsAllItemFirstAndDetailReadsAlbums() throws Exception {
        TopicList list = (TopicList) new TopicListParser().parseString(
                q("{'data':[{'themeid':'t1','name':'Top'}]}"));
        assertTrue(list.getTopics().get(0) instanceof TopicAllItem);
        assertEquals("t1", list.getTopics().get(1).getThemeId());
        TopicDetail detail = (TopicDetail) new TopicDetailParser().parseString(
                q("{'name':'T','data':[{'albumid':'a1','vt':'2'}]}"));
        assertEquals("T", detail.getName());
        assertEquals("a1", detail.getTopics().get(0).getAlbumId());
    }

    @Test
    public void searchResultsAndSuggestedWords() throws Exception {
        ResultPage page = (ResultPage) new SearchResultParser().parseString(q("{'totalrecords':1,"
                + "'channelcount':[{'channelname':'电影','records':'1','vt':'1'}],"
                + "'data':[{'aid':'5','name':'N','vt':'1'}]}"));
        assertEquals("电影", page.getResultType().get(0).getChannelname());
        assertEquals("5", page.getResultList().get(0).getAid());
        SearchKeywordList words = (SearchKeywordList) new HotWordsRequest().parseString(
                q("{'data':['w1',{'name':'w2'},'']}"));
        assertEquals(Arrays.asList("w1", "w2"), words.getWords());
    }

    @Test
    public void detailTakesFirstSiteAndEpisodesGoBeforeExisting() throws Exception {
        VideoInfo video = (VideoInfo) new SimpleDetailParser().parseString(q("{'aid':'3','name':'D',"
                + "'sites':[{'site':'s1'},{'site':'s2'}],'porders':['1','2']}"));
        assertEquals("s1", video.getPlaySrcBean().getSite());
        assertEquals(Arrays.asList("1", "2"), video.getmPorderLists());
        ArrayList<Episode> episodes = new ArrayList<Episode>();
        episodes.add(new Episode());
        EpisodeList list = (EpisodeList) new EpisodeListParser(episodes, "s1", "first").parseString(
                q("[{'site':'s0','videoList':[{'porder':'x','dataType':'1'}]},"
                        + "{'site':'s1','src':'src1','videoList':[{'porder':'1','dataType':'2'},{'porder':'2','dataType':'2'}]}]"));
        assertEquals(3, episodes.size());
        assertEquals("1", list.getmEpisodes().get(0).getPorder());
        assertEquals("src1", episodes.get(1).getSrc());
    }

    @Test
    public void streamsSortByPriorityAndJiexiAnswerDecrypts() throws Exception {
        OutSiteStreamInfo info = (OutSiteStreamInfo) new StreamInfoParser(ActionUtils.TYPE_PLAY).parseString(
                q("{'status':'200','newversion':[{'osType':'android','requestFormat':'high','eid':'h'},"
                        + "{'osType':'ANDROID','requestFormat':'NORMAL','eid':'n','rule':{'te':'1'}}]}"));
        assertFalse(info.isRetry());
        assertEquals("n", info.getStreamEntityQueue().get(0).getEid());
        assertEquals("1", info.getStreamEntityQueue().get(0).getRule().get("te"));

        byte[] data = q("{'statusCode':'1001','data':[{'infos':[{'vtype':'mp4','mainUrl':'m'},{'mainUrl':'x'}]}]}")
                .getBytes(StandardCharsets.UTF_8);
        byte[] key = ActionUtils.DECRYPT_KEY.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        LetvPlayUrls urls = (LetvPlayUrls) new VideoUrlParser().parseString(
                Base64.getEncoder().encodeToString(data));
        assertEquals(1, urls.size());
        assertEquals("m", urls.get("mp4").getMainUrl());
    }

    @Test
    public void userInfoAndLoginTokenOnlyOn200() throws Exception {
        UserInfo user = (UserInfo) new UserInfoParser().parseString(
                q("{'data':{'nick_name':'Ann','sex':'1'}}"));
        assertEquals("Ann", user.getNick_name());
        assertEquals("1", user.getSex());
        LoginResult2 ok = (LoginResult2) new LoginParser().parseString(
                q("{'code':'200','data':{'token':'tk','uid':'u1'}}"));
        assertEquals("tk", ok.getToken());
        LoginResult2 bad = (LoginResult2) new LoginParser().parseString(
                q("{'code':'401','msg':'no','data':{'token':'tk'}}"));
        assertEquals(null, bad.getToken());
        assertEquals("no", bad.getMsg());
    }

    @Test
    public void pushDataIsJsonInAStringAndOtherStatusThrows() throws Exception {
        PushMessage push = (PushMessage) new PushMessageParser().parseString(q("{'status':'200','data':"
                + "\"{\\\"title\\\":\\\"T\\\",\\\"msg\\\":\\\"M\\\",\\\"frequency\\\":2,\\\"resid\\\":\\\"r\\\",\\\"streams\\\":[\\\"s\\\",\\\"\\\"]}\"}"));
        assertEquals("T", push.getTitle());
        assertEquals(2, push.getFrequency());
        assertEquals(Arrays.asList("r", "s"), push.getLiveStreams());
        try {
            new PushMessageParser().parseString(q("{'status':'500'}"));
            throw new AssertionError("status 500 accepted");
        } catch (ResponseStatusException expected) {
        }
    }

    @Test
    public void startConfigKeepsItsFieldsWhenStartPhotosOrDownloadIsNoObject() throws Exception {
        LaunchImageData photos = (LaunchImageData) new StartConfigParser().parseString(q("{'status':'200',"
                + "'city':'北京','startPhotos':'','download':{'switch':'1'},'config':{'report':'1'}}"));
        assertEquals("北京", photos.getCity());
        assertEquals("1", photos.getLiteAppSwitch());
        assertEquals("1", photos.getReport());
        LaunchImageData download = (LaunchImageData) new StartConfigParser().parseString(q("{'status':'200',"
                + "'city':'北京','download':'','config':{'report':'1'}}"));
        assertEquals("北京", download.getCity());
        assertEquals("1", download.getReport());
    }

    @Test
    public void upgradeOnlyZeroMeansNone() throws Exception {
        UpgradeInfo info = (UpgradeInfo) new UpgradeParser().parseString(
                q("{'upgrade':'2','version':'3.1','upgradelink':'http://files.example/a.apk'}"));
        assertTrue(info.isNeedUpgrade());
        assertEquals("3.1", info.getVersion());
        assertFalse(((UpgradeInfo) new UpgradeParser().parseString(q("{'upgrade':'0'}"))).isNeedUpgrade());
    }
}
