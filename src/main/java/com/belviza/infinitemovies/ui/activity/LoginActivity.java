/*
 * Runs third-party sign-in: each of three row layouts maps to a SHARE_MEDIA platform, and onClick
 * passes that platform to UMShareAPI.doOauthVerify with authListener as the callback. The inner
 * LoginTask then sends the activity's openId, accessToken, userName, password and loginType fields
 * to MoviesHttpApi.requestLogin off the UI thread. These fields are shared state that
 * doInBackground reads directly, so they must hold values before a LoginTask executes. On a "200"
 * code the token and uid are stored in the "login_info" preferences, MoviesApplication.featureFlag
 * is set and the screen closes.
 */
package com.belviza.infinitemovies.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.LoginResult2;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.LoginParser;
import com.belviza.infinitemovies.request.BaseRequest;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.StatisticsUtils;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 登录页面
 */
public class LoginActivity extends BaseSecondaryActivity implements View.OnClickListener {

    /**
     * Clickable login rows; onClick tells them apart only by view id.
     */
    private RelativeLayout weixinLoginLayout;
    private RelativeLayout qqLoginLayout;
    private RelativeLayout weiboLoginLayout;

    /**
     * TOKEN and UID are also the preference keys that handleResult writes the login result under.
     */
    public static final String IMAGE_URL = "imageUrl";
    public static final String NICKNAME = "nickname";
    public static final String GENDER = "gender";
    public static final String TOKEN = "token";
    public static final String UID = "uid";

    UMShareAPI shareApi;
    /**
     * Login request parameters, read as they stand when LoginTask.doInBackground runs; password
     * starts as "" rather than null.
     */
    String openId;
    String accessToken;
    String userName;
    String loginType;
    String password = "";
    /**
     * Assigned in onCreate after initViews; handleResult writes to it, so a LoginTask must not
     * complete before onCreate.
     */
    SharedPreferences loginInfoPrefs;

    /**
     * Both listeners are built with this activity; authListener receives the outcome of the
     * doOauthVerify call in onClick.
     */
    private UMAuthListener authListener = new LoginAuthListener(this);
    UMAuthListener shareAuthListener = new UserInfoAuthListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        actionBar.setTitle("");
        actionBar.setIcon(R.drawable.actionbar_login_icon);
        MoviesApplication.getInstance().pushActivity(this);
        // Private preference file that holds the stored token and uid; code that reads the login
        // state must open the same name.
        loginInfoPrefs = getSharedPreferences("login_info", Context.MODE_PRIVATE);
    }

    private void initViews() {
        weixinLoginLayout = (RelativeLayout) findViewById(R.id.weixin_login_rl);
        weixinLoginLayout.setOnClickListener(this);
        qqLoginLayout = (RelativeLayout) findViewById(R.id.qq_login_rl);
        qqLoginLayout.setOnClickListener(this);
        weiboLoginLayout = (RelativeLayout) findViewById(R.id.weibo_login_rl);
        weiboLoginLayout.setOnClickListener(this);
        shareApi = UMShareAPI.get(this);
    }

    @Override
    public void onClick(View v) {
        // Each matched case records a statistics event named after its platform before the single
        // shared OAuth call below.
        SHARE_MEDIA plat = null;
        switch (v.getId()) {
            case R.id.weixin_login_rl:
                plat = SHARE_MEDIA.WEIXIN;
                StatisticsUtils.onEvent("click_weixin_login");
                break;
            case R.id.qq_login_rl:
                plat = SHARE_MEDIA.QQ;
                StatisticsUtils.onEvent("click_qq_login");
                break;
            case R.id.weibo_login_rl:
                plat = SHARE_MEDIA.SINA;
                StatisticsUtils.onEvent("click_weibo_login");
                break;
            default:
                break;
        }
        // One OAuth entry point serves all three platforms; only the SHARE_MEDIA value differs.
        shareApi.doOauthVerify(this, plat, authListener);
    }

    public static void start(Activity appcontext) {
        Intent intent = new Intent(appcontext, LoginActivity.class);
        appcontext.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so the analytics SDK can time each visit to this
        // page.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Platform login screens return here, so the result must be forwarded for shareApi to
        // finish the flow and call its listener.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Non-static inner class, so it reads the outer request fields and can call finish and
     * getApplicationContext.
     */
    class LoginTask extends BaseRequest {

        @Override
        public void onPostExecute(int statusCode, ApiResponse response) {
            // The response is cast to LoginResult2; a different ApiResponse type would throw
            // ClassCastException here.
            handleResult(statusCode, (LoginResult2) response);

        }

        public LoginTask(Context context) {
            super(context);
        }

        @Override
        public ApiResult<LoginResult2> doInBackground() {
            ApiResult<LoginResult2> apiResult = MoviesHttpApi.requestLogin(new LoginParser(), openId, accessToken,
                    userName, password, loginType);
            // The entity is read only for data type 259, and only whether the token is empty is
            // logged, not its value.
            if (apiResult.getDataType() == 259) {
                LoginResult2 result = apiResult.getDataEntity();
                LogUtil.log("ggggggggtoken", TextUtils.isEmpty(result.getToken()) ? "empty" : "received");
            }
            return apiResult;
        }

        public void handleResult(int statusCode, LoginResult2 result) {
            // A null result and a non-200 result with no message each lead to a short toast.
            if (result != null) {
                LogUtil.log("ggggggggtoken", TextUtils.isEmpty(result.getToken()) ? "empty" : "received");
                // Comparing from the "200" literal means a null code takes the error branch
                // instead of throwing.
                if ("200".equals(result.getCode())) {
                    // Two separate edits, each committed synchronously: the token is written
                    // first, then the uid.
                    loginInfoPrefs.edit().putString(TOKEN, result.getToken()).commit();
                    loginInfoPrefs.edit().putString(UID, result.getUid()).commit();
                    MoviesApplication.featureFlag = true;
                    // Closes the login screen only after both values are saved and the flag is
                    // set.
                    finish();

                } else if (!TextUtils.isEmpty(result.getMsg())) {
                    Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void netNull() {
            // The three network failure callbacks add nothing and defer to BaseRequest.
            super.netNull();
        }

        @Override
        public void netErr(int statusCode, String data) {
            super.netErr(statusCode, data);
        }

        @Override
        public void dataNull(int statusCode, String data) {
            super.dataNull(statusCode, data);
        }

    }
}
