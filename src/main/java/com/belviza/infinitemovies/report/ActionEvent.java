/*
 * Collects the parameters of a simple action report in the inherited Bundle through chained
 * setters and checks them in isReady. execute then posts them with StatsRequests.postActionSimple,
 * which sends cid, vid and pid as empty strings.
 */
package com.belviza.infinitemovies.report;

import android.text.TextUtils;

public class ActionEvent extends BaseStatsEvent {
    /**
     * Stored under the acode key, which isReady requires.
     */
    public ActionEvent setAcode2(String aCode) {
        putParam(StatsRequests.ACODE, aCode);
        return this;
    }

    public ActionEvent setAp(String ap) {
        putParam(StatsRequests.ACTION_TYPE, ap);
        return this;
    }

    public ActionEvent setAr(String ar) {
        putParam(StatsRequests.ACTION_ARG, ar);
        return this;
    }

    public ActionEvent setNt(String nt) {
        putParam(StatsRequests.NETWORK_TYPE, nt);
        return this;
    }

    /**
     * Checks ap, then acode, then nt, and warns only about the first one missing. ar is not
     * checked, so a missing ar is passed on as null. Returns true only when all three are
     * non-empty.
     */
    public boolean isReady() {
        StatsLog.debug("post action is ready to go, params:" + params.toString());
        String msg = "";
        if (TextUtils.isEmpty(getParam(StatsRequests.ACTION_TYPE))) {
            msg = "ap is null, you should call following methods : setAp";
        } else if (TextUtils.isEmpty(getParam(StatsRequests.ACODE))) {
            msg = "acode is null, call setAcode(acode) first. ";
        } else if (TextUtils.isEmpty(getParam(StatsRequests.NETWORK_TYPE))) {
            msg = "nt is null, call setNT(nt) first. ";
        }

        if (!TextUtils.isEmpty(msg)) {
            StatsLog.warn(msg);
            return false;
        }
        return true;
    }

    @Override
    public boolean execute() {
        if (isReady()) {
            com.letv.http.model.ApiResult<com.letv.http.model.ApiResponse> apiResult = StatsRequests.postActionSimple(null, getParam(StatsRequests.ACTION_TYPE), getParam(StatsRequests.ACTION_ARG),
                    getParam(StatsRequests.ACODE), getParam(StatsRequests.NETWORK_TYPE));
            // Success only when getDataType() on the returned result equals 262. The result is also false
            // when the event is not ready.
            return apiResult.getDataType() == 262;
        }
        return false;
    }
}
