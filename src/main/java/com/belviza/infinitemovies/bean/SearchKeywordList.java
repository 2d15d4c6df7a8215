package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.ArrayList;

public class SearchKeywordList implements ApiResponse {

    private ArrayList<String> words = new ArrayList<String>();

    public ArrayList<String> getWords() {
        return words;
    }

    public void addWords(String word) {
        words.add(word);
    }
}
