/*
 * Stand-in for the HTTP library's response callback (the library can't be had): the executor
 * hands it the response text and takes back the parsed data.
 */
package com.letv.http.callback;

import com.letv.http.exception.DataErrorException;
import com.letv.http.exception.DataNullException;
import com.letv.http.exception.DataUnchangedException;
import com.letv.http.exception.NetworkException;
import com.letv.http.exception.ParseFailedException;
import com.letv.http.exception.ResponseStatusException;
import com.letv.http.model.ApiResponse;

public interface ApiCallback<T extends ApiResponse, D> {

    ApiResponse parseString(String text) throws DataNullException, DataErrorException,
            DataUnchangedException, ResponseStatusException, ParseFailedException, NetworkException;
}
