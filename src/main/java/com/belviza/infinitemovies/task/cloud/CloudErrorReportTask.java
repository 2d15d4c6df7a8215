package com.belviza.infinitemovies.task.cloud;

import android.content.Context;

import com.belviza.infinitemovies.bean.CloudErrorInfo;
import com.belviza.infinitemovies.bean.PostCloudErrorBean;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.CloudErrorParser;
import com.belviza.infinitemovies.request.BaseRequest;
import com.belviza.infinitemovies.utils.LogUtil;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

/**
 * Posts the cloud play error report as JSON; the answer is only logged.
 */
public class CloudErrorReportTask extends BaseRequest<CloudErrorInfo> {
    private static final String TAG = "CloudErrorReportTask";

    private final PostCloudErrorBean report;

    public CloudErrorReportTask(Context context, PostCloudErrorBean report) {
        super(context);
        this.report = report;
    }

    @Override
    public ApiResult<CloudErrorInfo> doInBackground() {
        return MoviesHttpApi.postJson(new CloudErrorParser(), report);
    }

    @Override
    public void onPostExecute(int statusCode, ApiResponse dataEntity) {
        CloudErrorInfo info = (CloudErrorInfo) dataEntity;
        LogUtil.e(TAG, "cloud error reported, errorCode " + (info == null ? null : info.getErrorCode()));
    }
}
