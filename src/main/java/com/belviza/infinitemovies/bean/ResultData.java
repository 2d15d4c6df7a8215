package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

public class ResultData implements ApiResponse {

}
