/*
 * Turns a finished ApiResult into at most one callback on its request, then cancels the request. A
 * null result or an unrecognised data type becomes netErr, type 263 becomes dataNull and type 265
 * becomes noUpdate, but all of these are skipped when isLocalSucceed is set. Type 259 reaches
 * onPostExecute only with an empty or "200" result code; otherwise at most a tip toast is shown
 * and no callback fires.
 */
package com.belviza.infinitemovies.request;

import android.text.TextUtils;

import com.belviza.infinitemovies.utils.LogUtil;
import com.letv.http.model.ApiResult;

/**
 * 异步运行后，通知主线程
 */
class ResultTask implements Runnable {

	final BaseRequest controller;
	final ApiResult result;

	ResultTask(BaseRequest controller, ApiResult result) {
		this.controller = controller;
		this.result = result;
	}

	@Override
	public void run() {
		try {
			// isCancel is set before any callback runs.
			controller.isCancel = true;
			if (null == result) {
				if(!controller.isLocalSucceed) {
					LogUtil.e("PlayMediaController", "dataHull is null");
					controller.netErr(0, null);
				}
			} else {
				int dataType = result.getDataType();
				LogUtil.e("PlayMediaController","result dataEntity is " + result.getDataEntity());
				LogUtil.e("PlayMediaController","dataType is " + dataType);
				LogUtil.e("PlayMediaController","result status is " + controller.getRequestResultStatus(dataType));
				controller.message = result.getMessage();
				// 请求成功
				if (result.getDataType() == 259) {
					if (TextUtils.isEmpty(result.getResultCode())
							|| "200".equals(result.getResultCode())) {
						controller.onPostExecute(result.getStatusCode(), result.getDataEntity());
					} else {
						if (!TextUtils.isEmpty(result.getTipMessage())) {
							controller.showTipsMsgToast(result.getTipMessage());
						}
					}
				// 数据为空
				} else if (result.getDataType() == 263) {
					if(!controller.isLocalSucceed)
						controller.dataNull(result.getStatusCode(), controller.message);
				// 无需刷新
				} else if(result.getDataType() == 265){
					if(!controller.isLocalSucceed) {
						controller.noUpdate();
					}
				} else {
					if(!controller.isLocalSucceed) {
						LogUtil.e("PlayMediaController", "message is " + controller.message);
						controller.netErr(result.getStatusCode(), controller.message);
					}
				}
			}
			// An exception from a callback skips this cancel and is only printed.
			controller.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
