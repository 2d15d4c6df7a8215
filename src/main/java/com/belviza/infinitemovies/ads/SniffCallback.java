/*
 * Callback interface with separate methods for failed and successful outcomes.
 */
package com.belviza.infinitemovies.ads;

public interface SniffCallback {
    void sniffFail();

    void sniffSucess();
}
