package com.belviza.infinitemovies.ui.activity.play;

import android.content.Context;

import com.belviza.infinitemovies.bean.SnifferReport;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.request.BaseRequest;
import com.belviza.infinitemovies.utils.LogUtil;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

/**
 * Sends the sniff result of an out-site play to the state report.
 */
public class PlaySnifferReportTask extends BaseRequest<ApiResponse> {
    private static final String TAG = "PlaySnifferReportTask";

    private SnifferReport mSnifferReport;

    public PlaySnifferReportTask(Context context) {
        super(context);
    }

    public void setmSnifferReport(SnifferReport snifferReport) {
        mSnifferReport = snifferReport;
    }

    @Override
    public boolean onPreExecute() {
        return mSnifferReport != null;
    }

    @Override
    public ApiResult<ApiResponse> doInBackground() {
        return MoviesHttpApi.requestXiutan(mSnifferReport);
    }

    @Override
    public void onPostExecute(int statusCode, ApiResponse dataEntity) {
        LogUtil.e(TAG, "sniff report sent, status " + statusCode);
    }
}
