package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

public class UserInfo implements ApiResponse {

    private String nick_name;
    private String img_url;
    private String uid;
    private String sex;
    private String phone_num;
    private String reg_productid;
    private String mix_comment_close;
    private String age;
    private String create_time;
    private String login_productid;
    private String type;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public void setReg_productid(String reg_productid) {
        this.reg_productid = reg_productid;
    }

    public void setMix_comment_close(String mix_comment_close) {
        this.mix_comment_close = mix_comment_close;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setLogin_productid(String login_productid) {
        this.login_productid = login_productid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
