/*
 * Reports the receipt of a push message as an action with code "33". Callers set ar, nt and the
 * optional cid, vid, pid and pic as params, and the ap type and name as fields. execute checks
 * these first, then sends them through StatsRequests.postActionFull, where a missing cid, vid or
 * pid becomes "-".
 */
package com.belviza.infinitemovies.report;

import android.text.TextUtils;

import com.letv.http.model.ApiResult;

public class PushRecvTask extends BaseStatsEvent{
    private String apType, apName;

    public PushRecvTask setApType2(String apType) {
        this.apType = apType;
        return this;
    }

    public PushRecvTask setApName2(String apName) {
        this.apName = apName;
        return this;
    }

    public PushRecvTask setPic(String pic) {
        putParam("pic", pic);
        return this;
    }

    private String buildApInfo() {
        StringBuilder builder = new StringBuilder();
        // apType "1" and apName "news" give "type=1&name=news".
        builder.append("type").append("=").append(apType).append("&");
        builder.append("name").append("=").append(apName);
        return builder.toString();
    }

    public PushRecvTask setAr(String ar) {
        putParam("ar", ar);
        return this;
    }

    public PushRecvTask setNt(String nt) {
        putParam("nt", nt);
        return this;
    }

    public boolean checkParams() {
        String message = "";
        // Checked in the order ar, type, name, nt, and only the first missing one is logged.
        if (TextUtils.isEmpty(getParam("ar"))) {
            message = "BigDataPushRecvTask: ar is null,  call setAR(ar) first.";
        } else if (TextUtils.isEmpty(apType)) {
            message = "BigDataPushRecvTask: ap is null, you should call following methods : setApType(ap)";
        } else if (TextUtils.isEmpty(apName)) {
            message = "BigDataPushRecvTask: name is null, call setApName(name) first. ";
        } else if (TextUtils.isEmpty(getParam("nt"))) {
            message = "BigDataPushRecvTask: nt is null, call setNT(nt) first. ";
        }
        if (!TextUtils.isEmpty(message)) {
            StatsLog.warn(message);
            return false;
        }
        return true;
    }

    @Override
    public boolean execute() {
        if (checkParams()) {
            // Also stored as params, although postActionFull receives its values directly.
            putParam("ap", buildApInfo());
            putParam("acode", "33");
            ApiResult requestResult = StatsRequests.postActionFull(null, buildApInfo(),
                    getParam("ar"), "33", getParamOrDefault("cid", "-"), getParamOrDefault("vid", "-"),
                    getParamOrDefault("pid", "-"), getParam("nt"));
            // True only when getDataType returns 262; any failure, including failed checks, returns
            // false.
            if (requestResult.getDataType() == 262) {
                return true;
            }
        }
        return false;
    }

}
