/*
 * Parses a user profile response by keeping the whole decoded JSON in the root field and passing
 * the base parser only a placeholder object. toJson must run before parse(JSONObject), because
 * that method ignores its argument and reads the data object from root; if root was never set, the
 * result is an empty UserInfo. parseText sends text through toJson, and parse(Object) casts to
 * JSONObject and delegates. Since root is instance state, each parse reads whatever text this
 * instance decoded last.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.UserInfo;
import com.letv.http.model.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoParser extends BaseParser {
	/**
     * 昵称
     */
    private String nickNameKey = "nick_name";
    /**
     * 用户头像
     */
    private String imgUrlKey = "img_url";
    /**
     * 用户Id
     */
    private String uidKey = "uid";
    /**
     * 手机号码
     */
    private String phoneNumKey = "phone_num";
    
    private String regProductIdKey = "reg_productid";
    
    private String mixCommentCloseKey = "mix_comment_close";
    
    private String ageKey = "age";
    
    private String createTimeKey = "create_time";
    
    private String loginProductIdKey = "login_productid";
    
    
    /**
     * 性别
     */
    private String sexKey = "sex";

    @Override
    public ApiResponse parse(Object jsonObj) throws Exception {
        return parse((JSONObject) jsonObj);
    }

    @Override
    protected Object parseText(String text) throws Exception {
        return toJson(text);
    }
    
    // Full response kept by toJson; the base parser only sees a placeholder object
    private JSONObject root;   
    
    public UserInfo parse(JSONObject data) throws Exception {
        UserInfo userInfo = new UserInfo();
        // Every profile field uses optString, so a missing key gives an empty string, while a
        // missing data object leaves all fields unset.
        if (root != null) {
            JSONObject dataJson = root.optJSONObject("data");
            if (dataJson != null) {
                userInfo.setNick_name(dataJson.optString(nickNameKey));
                userInfo.setImg_url(dataJson.optString(imgUrlKey));
                userInfo.setUid(dataJson.optString(uidKey));
                userInfo.setSex(dataJson.optString(sexKey));
                userInfo.setPhone_num(dataJson.optString(phoneNumKey));
                userInfo.setReg_productid(dataJson.optString(regProductIdKey));
                userInfo.setMix_comment_close(dataJson.optString(mixCommentCloseKey));
                userInfo.setAge(dataJson.optString(ageKey));
                userInfo.setCreate_time(dataJson.optString(createTimeKey));
                userInfo.setLogin_productid(dataJson.optString(loginProductIdKey));
            }
        }
        return userInfo;
    }

    @Override
    protected JSONObject toJson(String text) throws JSONException {
        root = new JSONObject(text);
        // The placeholder holds a data key with a string value, so the object passed on is
        // non-null whatever the real payload contains.
        return super.toJson("{\"data\":\"data\"}");
    }
}
