package com.belviza.infinitemovies.login;

import android.content.Context;

import com.belviza.infinitemovies.bean.ResultData;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.EmptyParser;
import com.belviza.infinitemovies.request.BaseRequest;
import com.belviza.infinitemovies.ui.activity.LoginActivity;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

//保存新头像
public class AvatarUploadTask extends BaseRequest {
    private Context context;
    private String nickname;
    private String gender;
    private String imageUrl;

    /**
     * Empty fields are left out of the update, so ("", "", url) changes only the avatar.
     */
    public AvatarUploadTask(Context context, String nickname, String gender, String imageUrl) {
        super(context);
        this.context = context;
        this.nickname = nickname;
        this.gender = gender;
        this.imageUrl = imageUrl;
    }

    @Override
    public ApiResult<ResultData> doInBackground() {
        return MoviesHttpApi.requestUpdateUser(new EmptyParser(), nickname, gender, imageUrl);
    }

    @Override
    public void onPostExecute(int resultCode, ApiResponse response) {
        context.getSharedPreferences("login_info", 0).edit().putString(LoginActivity.IMAGE_URL, imageUrl).commit();
    }
}
