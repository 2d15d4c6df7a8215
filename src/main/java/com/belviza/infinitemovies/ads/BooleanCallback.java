/*
 * Callback interface with one method that delivers a single boolean flag through onToggle.
 */
package com.belviza.infinitemovies.ads;

public interface BooleanCallback {
    void onToggle(boolean isOpened);
}
