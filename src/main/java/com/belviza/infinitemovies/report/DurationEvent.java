/*
 * Times an action between markStart and markStop and reports it through StatsRequests.postAction,
 * which fills cid, vid and pid with "-". The setters and markStop store values in the inherited
 * Bundle. The label is the exception: it is kept in a field and read only when markStop builds the
 * ap value, so setLabel must come before markStop. execute posts only when isReady finds ar, ap,
 * acode and nt all set.
 */
package com.belviza.infinitemovies.report;

import android.text.TextUtils;

public class DurationEvent extends BaseStatsEvent {
    private long startTime;
    private long endTime;
    private String label;

    public DurationEvent setAcode3(String aCode) {
        putParam(StatsRequests.ACODE, aCode);
        return this;
    }

    public DurationEvent setLabel(String label) {
        this.label = label;
        return this;
    }

    public DurationEvent setAr(String ar) {
        putParam(StatsRequests.ACTION_ARG, ar);
        return this;
    }

    public DurationEvent setNt(String nt) {
        putParam(StatsRequests.NETWORK_TYPE, nt);
        return this;
    }

    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Reuses endTime to hold the elapsed milliseconds and writes ap as key=label&time=elapsed,
     * using offType as the key when offFlag is true and startType otherwise. For example, label
     * "home" started at 1000 and stopped at 4500 gives "startType=home&time=3500". A null label
     * appears as the text null. Without markStart the start is 0, so time becomes the whole
     * current epoch millisecond count.
     */
    public void markStop(boolean offFlag) {
        endTime = System.currentTimeMillis();
        endTime = endTime - startTime;
        StringBuilder sb = new StringBuilder();
        String startKey = StatsConfig.START_TYPE;
        if (offFlag) {
            startKey = StatsConfig.OFF_TYPE;
        }
        sb.append(startKey);
        sb.append("=");
        sb.append(label);
        sb.append("&");
        sb.append(StatsConfig.TIME);
        sb.append("=");
        sb.append(endTime);
        putParam(StatsRequests.ACTION_TYPE, sb.toString());
    }


    /**
     * Checks ar, ap, acode and nt in that order, warns about the first one missing and returns
     * false; ap is only present after markStop has run.
     */
    public boolean isReady() {
        StatsLog.debug("post action is ready to go, params:" + params.toString());
        String msg = "";
        if (TextUtils.isEmpty(getParam(StatsRequests.ACTION_ARG))) {
            msg = "ar is null,  call setAR(ar) first.";
        } else if (TextUtils.isEmpty(getParam(StatsRequests.ACTION_TYPE))) {
            msg = "ap is null, you should call following methods : setApType(ar) --> onEventStart() --> onEventStop()";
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
            com.letv.http.model.ApiResult<com.letv.http.model.ApiResponse> apiResult = StatsRequests.postAction(null, getParam(StatsRequests.ACTION_TYPE), getParam(StatsRequests.ACTION_ARG),
                    getParam(StatsRequests.ACODE), getParam(StatsRequests.NETWORK_TYPE));
            // A result whose getDataType() is not 262 counts as failure, as does an event that is
            // not ready.
            return apiResult.getDataType() == 262;
        }
        return false;
    }
}
