package com.belviza.infinitemovies.callback;

/**
 * Told the outcome of a favourites or play-history request; path is the API path of the request.
 */
public interface FavoriteCallback {

    void onDataLoaded(int what, Object result, String path);

    void onFailure(String message);

    void onCancelled(String reason);
}
