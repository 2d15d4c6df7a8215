/*
 * Finds the public IP address by downloading a web page and taking the text between its first '['
 * and its first ']'. A non-empty result is stored through ActionUtils.setIp and
 * AppPreferences.setPublicIp as a side effect. doInBackground returns null in every case, so
 * ResultTask takes its null-result path, which calls netErr(0, null) unless isLocalSucceed is set.
 * No listener is involved.
 */
package com.belviza.infinitemovies.request;

import android.content.Context;
import android.text.TextUtils;

import com.belviza.infinitemovies.bean.CodeMessage;
import com.belviza.infinitemovies.database.AppPreferences;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.LogUtil;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class IpLookupRequest extends BaseRequest {
    Context context;

    @Override
    public void onPostExecute(int statusCode, ApiResponse dataEntity) {
        notifySuccess(statusCode, (CodeMessage) dataEntity);
    }

    public IpLookupRequest(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void netNull() {

        super.netNull();

    }

    @Override
    public void netErr(int statusCode, String message) {

        super.netErr(statusCode, message);
    }

    @Override
    public void dataNull(int statusCode, String message) {

        super.dataNull(statusCode, message);

    }

    @Override
    public ApiResult<CodeMessage> doInBackground() {
        BufferedReader reader = null;
        try {
            URL url = new URL("http://1212.ip138.com/ic.asp");
            reader = new BufferedReader(new InputStreamReader(
                    url.openStream()));
            StringBuffer sb = new StringBuffer("");
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "rn");
            }
            reader.close();
            String webContent = sb.toString();
            // For content "ab[xy]", start is 3 and end is 5, giving "xy". Without a '[', start
            // becomes 0; without a ']', end is -1 and substring throws, which the catch below
            // absorbs.
            int start = webContent.indexOf("[") + 1;
            int end = webContent.indexOf("]");
            LogUtil.e("", "webContent=" + webContent);
            LogUtil.e("", "start=" + start);
            LogUtil.e("", "end=" + end);
            String ip = webContent.substring(start, end);
            LogUtil.e("", "webContent=" + ip);
            // An empty match, as from "[]", leaves the stored IP unchanged.
            if (!TextUtils.isEmpty(ip)) {
                ActionUtils.setIp(ip);
                AppPreferences.getInstance().setPublicIp(ip);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing again after the earlier close has no effect on a BufferedReader, and it
            // covers the path where an exception skipped that close.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public void notifySuccess(int statusCode, CodeMessage streamInfo) {
    }
}
