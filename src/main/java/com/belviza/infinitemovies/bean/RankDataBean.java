package com.belviza.infinitemovies.bean;

public class RankDataBean extends RankGroup {

}
