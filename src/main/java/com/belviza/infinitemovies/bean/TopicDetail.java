package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class TopicDetail implements ApiResponse {

    private String name;
    private String desc;
    private String pic;
    private ArrayList<Topic> topics = new ArrayList<Topic>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public ArrayList<Topic> getTopics() {
        return topics;
    }

    public void addTopics(List<Topic> more) {
        topics.addAll(more);
    }
}
