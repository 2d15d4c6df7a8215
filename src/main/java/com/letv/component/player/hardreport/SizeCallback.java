/*
 * On success, splits the response's status text into two integers, passes them to the owner's size
 * listener, and then flags the owner as reported.
 */
package com.letv.component.player.hardreport;

import android.text.TextUtils;

import com.letv.component.net.request.TaskCallback;
import com.letv.component.player.hardreport.model.StatusResponse;

class SizeCallback implements TaskCallback {
    final ReportHost owner;

    SizeCallback(ReportHost host) {
        this.owner = host;
    }

    @Override
    public void onResult(int code, String message, Object result) {
        if (code == 0) {
            String status = ((StatusResponse) result).status;
            if (!TextUtils.isEmpty(status)) {
                // status is expected as two comma-separated integers
                String[] parts = status.split(",");
                // A status such as "3,7" gives onSize(3, 7), while one or three parts are ignored.
                if (parts.length == 2) {
                    try {
                        // For "3,x" the second parse throws before onSize runs, so both the
                        // listener call and the reported flag are skipped.
                        this.owner.sizeListener.onSize(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
                        this.owner.reported = true;
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }
    }
}
