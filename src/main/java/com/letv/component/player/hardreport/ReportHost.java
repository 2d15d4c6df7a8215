package com.letv.component.player.hardreport;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.letv.component.player.b.HostAppInfo;
import com.letv.component.player.util.ReportManager;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;
import com.letv.http.request.ApiExecutor;
import com.letv.http.request.ApiRequest;
import com.letv.http.request.ApiRequestBase;

/**
 * Sends this device's hard-decode outcomes to the report server, each host and session once.
 */
public class ReportHost {
    private static final String REPORT_URL = "http://hardreport.example/hardreport";
    private static ReportHost sInstance;

    final Context context;
    final int hostId;
    SizeListener sizeListener;
    boolean reported;

    public interface SizeListener {
        void onSize(int width, int height);
    }

    /**
     * What a report names about the video: its id and its stream type.
     */
    public static class ReportInfo {
        public String id;
        public String type;
    }

    private ReportHost(Context context) {
        this.context = context.getApplicationContext();
        this.hostId = (Build.MANUFACTURER + " " + Build.MODEL).hashCode();
    }

    public static synchronized ReportHost getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ReportHost(context);
        }
        return sInstance;
    }

    /**
     * @param result    1 when hard decoding worked, 0 when it failed
     * @param errorCode the decoder's error, -1 for none
     */
    public void report(String id, String url, int result, int errorCode, String type, int decodeMode) {
        int sessionId = (id + "|" + url).hashCode();
        if (ReportManager.isReported(hostId, sessionId)) {
            return;
        }
        HostAppInfo app = HostAppInfo.getInstance();
        Bundle params = new Bundle();
        params.putString("appkey", app.getAppKey());
        params.putString("appid", app.getAppId());
        params.putString("platform", app.getPlatform());
        params.putString("channel", app.getChannel());
        params.putString("model", Build.MODEL);
        params.putString("id", id);
        params.putString("url", url);
        params.putInt("result", result);
        params.putInt("err", errorCode);
        params.putString("type", type);
        params.putInt("decode", decodeMode);
        final ApiRequest<ApiResponse, Object> request = new ApiRequest<ApiResponse, Object>(REPORT_URL,
                params, ApiRequestBase.METHOD_GET, null, -1);
        final HardDecodeCallback callback = new HardDecodeCallback(this, sessionId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiResult<ApiResponse> answer = new ApiExecutor<Context>().execute(request, context);
                callback.onResult(toCode(answer.getDataType()), answer.getMessage(), answer.getDataEntity());
            }
        }).start();
    }

    /**
     * 0 sent, 1 refused by the server, 2 server not reached, 3 no network.
     */
    private static int toCode(int dataType) {
        switch (dataType) {
            case ApiResult.SENT_OK:
            case ApiResult.DATA_OK:
                return 0;
            case ApiResult.NET_FAILED:
                return 2;
            case ApiResult.NET_UNAVAILABLE:
                return 3;
            default:
                return 1;
        }
    }
}
