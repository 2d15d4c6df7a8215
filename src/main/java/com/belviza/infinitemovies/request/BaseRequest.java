package com.belviza.infinitemovies.request;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.NetworkUtils;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

/**
 * A request run on the shared thread pool. start() calls onPreExecute on the caller's thread,
 * then runs doInBackground on a worker and hands the result back on the main thread through
 * onPostExecute, dataNull, noUpdate or netErr (ResultTask), or netNull when there is no network.
 */
public abstract class BaseRequest<T extends ApiResponse> extends CancelableTask implements TaskCallback {

    private static final String TAG = "BaseRequest";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected Context context;

    /** Set once local data has been shown; the network outcome then no longer reports failures. */
    boolean isLocalSucceed;

    /** The message of the last network result. */
    String message;

    public BaseRequest(Context context) {
        this.context = context;
    }

    @Override
    public abstract ApiResult<T> doInBackground();

    public void start() {
        isCancel = false;
        isLocalSucceed = false;
        message = null;
        if (!onPreExecute()) {
            post(new PreFailTask(this));
            return;
        }
        mThreadPool.addTask(this);
    }

    @Override
    public boolean run() {
        if (isCancel) {
            return false;
        }
        ApiResponse local = loadLocalData();
        if (local != null) {
            isLocalSucceed = true;
            post(new LocalDataRunnable(this, local));
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            post(new NetNullRunnable(this));
            return true;
        }
        try {
            ApiResult result = doInBackground();
            post(new ResultTask(this, result));
        } catch (Exception e) {
            LogUtil.e(TAG, "request failed", e);
            post(new ErrorTask(this));
        }
        return true;
    }

    private void post(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * The check before the request: false when the screen that started it is finishing.
     */
    @Override
    public boolean onPreExecute() {
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    /** Data kept on the device, shown before the network answers; none by default. */
    public ApiResponse loadLocalData() {
        return null;
    }

    public void loadLocalDataComplete(ApiResponse data) {
        onPostExecute(0, data);
    }

    public void preFail() {
        LogUtil.e(TAG, getClass().getSimpleName() + " not started");
    }

    public void netNull() {
        LogUtil.e(TAG, getClass().getSimpleName() + " no network");
    }

    public void netErr(int statusCode, String message) {
        LogUtil.e(TAG, getClass().getSimpleName() + " failed, status " + statusCode + ": " + message);
    }

    public void dataNull(int statusCode, String message) {
        LogUtil.e(TAG, getClass().getSimpleName() + " no data, status " + statusCode + ": " + message);
    }

    public void noUpdate() {
        LogUtil.e(TAG, getClass().getSimpleName() + " data unchanged");
    }

    public void showTipsMsgToast(String tip) {
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
    }

    /** The name of an ApiResult data type, for the log. */
    public String getRequestResultStatus(int dataType) {
        switch (dataType) {
            case ApiResult.NET_UNAVAILABLE:
                return "net unavailable";
            case ApiResult.NET_FAILED:
                return "net failed";
            case ApiResult.STATUS_ERROR:
                return "status error";
            case ApiResult.DATA_OK:
                return "data ok";
            case ApiResult.PARSE_FAILED:
                return "parse failed";
            case ApiResult.DATA_ERROR:
                return "data error";
            case ApiResult.SENT_OK:
                return "sent";
            case ApiResult.DATA_NULL:
                return "data null";
            case ApiResult.DATA_UNCHANGED:
                return "data unchanged";
            default:
                return "unknown " + dataType;
        }
    }
}
