package com.belviza.infinitemovies.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.belviza.infinitemovies.bean.PlatForm;
import com.belviza.infinitemovies.parser.VideoUrlParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoreRulesTest {

    @Test
    public void signCoversEveryParamButSigInKeyOrder() {
        Bundle params = new Bundle();
        params.putString("ts", "1500000000000");
        params.putString("pl", "aphone");
        params.putString("sig", "stale");
        String sig = SignUtils.sign(params);
        assertEquals(Md5Utils.md5Salted("pl=aphone&ts=1500000000000"), sig);
        params.putString("sig", sig);
        assertEquals(sig, SignUtils.sign(params));
        params.putString("ts", "1500000000001");
        assertNotEquals(sig, SignUtils.sign(params));
    }

    @Test
    public void jiexiAnswerEncryptedLikeTheServerDecryptsToItsJson() throws Exception {
        String answer = "{\"statusCode\":\"1001\",\"msg\":\"正片\"}";
        byte[] data = answer.getBytes(StandardCharsets.UTF_8);
        byte[] key = ActionUtils.DECRYPT_KEY.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        JSONObject json = new VideoUrlParser().toJson(Base64.getEncoder().encodeToString(data));
        assertEquals("1001", json.getString("statusCode"));
        assertEquals("正片", json.getString("msg"));
        assertNull(ActionUtils.decrypt(null, ActionUtils.DECRYPT_KEY));
    }

    @Test
    public void sizesAndWatchPositionsAsTheScreensShowThem() {
        assertEquals("0K", FormatUtils.formatFileSize(0));
        assertEquals("1.5K", FormatUtils.formatFileSize(1536));
        assertEquals("5M", FormatUtils.formatFileSize(5L * 1024 * 1024));
        assertEquals("1.25G", FormatUtils.formatFileSize(1280L * 1024 * 1024));
        assertEquals("512B", FormatUtils.formatSize(512));
        assertEquals("3.50MB", FormatUtils.formatSize(3584L * 1024));

        Context context = RuntimeEnvironment.getApplication();
        assertEquals("观看不足1分钟", ChannelUtils.formatSeekHistory(59999, context));
        assertEquals("观看至 02:05", ChannelUtils.formatSeekHistory(125000, context));
        assertEquals("观看至 1:02:05", ChannelUtils.formatSeekHistory(3725000, context));
        long now = System.currentTimeMillis();
        assertTrue(ChannelUtils.formatPlayTime(now, context).startsWith("今天 "));
        assertTrue(ChannelUtils.formatPlayTime(now - 24L * 60 * 60 * 1000, context).startsWith("昨天 "));
        assertTrue(ChannelUtils.formatPlayTime(now - 3 * 24L * 60 * 60 * 1000, context).matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    @Test
    public void textRulesOfNamesGendersAndJson() {
        assertEquals("电视剧", AppConstants.getCategoryName("1"));
        assertEquals("综艺", AppConstants.getCategoryName("4"));
        assertEquals("", AppConstants.getCategoryName("9"));
        assertEquals("0", ActionUtils.parseGender("m"));
        assertEquals("1", ActionUtils.parseGender("2"));
        assertEquals("2", ActionUtils.parseGender(null));
        assertEquals("1", ActionUtils.parseQQGender("女"));
        assertTrue(StringUtils.isEmpty("  "));
        assertEquals("x1", StringUtils.fromJson(PlatForm.class, "{\"hardware\":\"x1\"}").getHardware());
        assertNull(StringUtils.fromJson(PlatForm.class, "not json"));
        assertEquals("a,b", ActionUtils.join(java.util.Arrays.asList("a", "b"), ","));
    }
}
