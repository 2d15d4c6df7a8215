package com.belviza.infinitemovies.bean;

public class TopicAllItem extends TopicItem {

}
