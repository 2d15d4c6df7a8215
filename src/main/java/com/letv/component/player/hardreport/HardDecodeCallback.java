/*
 * Handles the result of one session's hard-decode report request: code 0 marks that session as
 * reported for the owner's host, and codes 1 to 3 only log.
 */
package com.letv.component.player.hardreport;

import com.letv.component.net.request.TaskCallback;
import com.letv.component.player.util.Logger;
import com.letv.component.player.util.ReportManager;

class HardDecodeCallback implements TaskCallback {
    final ReportHost owner;
    final int sessionId;

    HardDecodeCallback(ReportHost host, int i) {
        this.owner = host;
        this.sessionId = i;
    }

    @Override
    public void onResult(int code, String message, Object result) {
        if (code == 0) {
            // Only code 0 saves the mark, and any code above 3 is ignored without a log.
            ReportManager.markReported(this.owner.hostId, this.sessionId);
            Logger.debug("硬解上报成功");
        } else if (code == 1) {
            Logger.debug("数据错误，硬解上报成功");
        } else if (code == 2) {
            Logger.debug("网咯连接错误，硬解上报失败");
        } else if (code == 3) {
            Logger.debug("无网络，硬解上报失败");
        }
    }
}
