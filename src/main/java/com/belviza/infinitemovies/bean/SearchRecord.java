package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

public class SearchRecord implements ApiResponse {

}
