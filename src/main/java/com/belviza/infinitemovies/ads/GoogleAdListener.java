/*
 * Extends the Google Mobile Ads AdListener so that each lifecycle callback first runs the base
 * implementation and then logs under the "google_ad" tag. Load and open events are also reported
 * to two statistics helpers. Each uses the ad id given for that event in the constructor. Close,
 * leave-application and failure events are only logged.
 */
package com.belviza.infinitemovies.ads;

import android.content.Context;
import android.util.Log;

import com.belviza.infinitemovies.report.StatsRequests;
import com.belviza.infinitemovies.utils.StatisticsUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class GoogleAdListener extends AdListener {
    protected final String adTag = "google_ad";
    protected Context context;
    /**
     * Id reported with load events; the constructor takes it as its third argument, after the open
     * id, so swapping the arguments swaps the ids in the reports.
     */
    protected String loadedAdId;
    /**
     * Id reported with open events, taken from the constructor's second argument.
     */
    protected String openedAdId;

    public GoogleAdListener(Context context, String openId, String loadId) {
        this.context = context;
        this.openedAdId = openId;
        this.loadedAdId = loadId;
    }

    public void onAdClosed() {
        super.onAdClosed();
        Log.e("google_ad", "onAdClosed called");
    }

    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // Each of the four known error codes gets its own log message, and any other code falls to
        // the generic default message. Failures are neither retried nor reported to statistics.
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR /*0*/:
                Log.e("google_ad", "onAdFailedToLoad called and An invalid response was received from the ad server.");
                return;
            case AdRequest.ERROR_CODE_INVALID_REQUEST /*1*/:
                Log.e("google_ad", "onAdFailedToLoad called and The ad request was invalid; for instance, the ad unit ID was incorrect.");
                return;
            case AdRequest.ERROR_CODE_NETWORK_ERROR /*2*/:
                Log.e("google_ad", "onAdFailedToLoad called and The ad request was unsuccessful due to network connectivity.");
                return;
            case AdRequest.ERROR_CODE_NO_FILL /*3*/:
                Log.e("google_ad", "onAdFailedToLoad called and The ad request was successful, but no ad was returned due to lack of ad inventory.");
                return;
            default:
                Log.e("google_ad", "onAdFailedToLoad called");
                return;
        }
    }

    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        Log.e("google_ad", "onAdLeftApplication called");
    }

    public void onAdLoaded() {
        super.onAdLoaded();
        Log.e("google_ad", "onAdLoaded called");
        // Reports action code "41" with the load id, then records the same id as an ad event.
        StatsRequests.reportAction("41", this.loadedAdId, this.context);
        StatisticsUtils.onAdEvent(this.loadedAdId);
    }

    public void onAdOpened() {
        super.onAdOpened();
        Log.e("google_ad", "onAdOpened called");
        // Opens use action code "0" and the open id rather than the load id.
        StatsRequests.reportAction("0", this.openedAdId, this.context);
        StatisticsUtils.onAdEvent(this.openedAdId);
    }
}
