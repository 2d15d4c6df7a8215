/*
 * Background request that sends the username, the password and a stored uid through
 * MoviesHttpApi.requestReportPicture. When it completes, the parsed result goes to handleResult.
 * The uid comes from the "login_info" preferences and is empty when absent. The network and
 * empty-data callbacks defer to BaseRequest, and handleResult is an empty hook for subclasses to
 * fill.
 */
package com.belviza.infinitemovies.login;

import android.content.Context;

import com.belviza.infinitemovies.bean.LoginResult;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.ResponseParser;
import com.belviza.infinitemovies.request.BaseRequest;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

//登陆
public class LoginTask extends BaseRequest {
    private Context context;
    private String password;
    private String username;

    public LoginTask(Context context, String username, String password) {
        super(context);
        this.username = username;
        this.password = password;
        this.context = context;
    }

    @Override
    public ApiResult<LoginResult> doInBackground() {
        // Mode 0 is Context.MODE_PRIVATE; a missing uid is sent as the empty string.
        ApiResult<LoginResult> apiResult = MoviesHttpApi.requestReportPicture(new ResponseParser(), this.username, this.password,
                this.context.getSharedPreferences("login_info", 0).getString("uid", ""));
        if (apiResult.getDataType() == 259) {
            LoginResult loginResult = apiResult.getDataEntity();
        }
        return apiResult;
    }

    public void dataNull(int resultCode, String errMsg) {
        super.dataNull(resultCode, errMsg);
    }

    @Override
    public void netNull() {
        super.netNull();
    }

    @Override
    public void netErr(int resultCode, String errMsg) {
        super.netErr(resultCode, errMsg);
    }

    @Override
    public void onPostExecute(int resultCode, ApiResponse response) {
        // Casts the response to LoginResult; a non-null response of another type throws
        // ClassCastException here.
        handleResult(resultCode, (LoginResult) response);
    }

    public void handleResult(int resultCode, LoginResult loginResult) {
    }

}
