/*
 * Runnable that logs and then calls netErr(0, null) on its request, printing any exception the
 * handler throws.
 */
package com.belviza.infinitemovies.request;

import com.belviza.infinitemovies.utils.LogUtil;

class ErrorTask implements Runnable {

	final BaseRequest controller;

	ErrorTask(BaseRequest controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		try {
			LogUtil.e("PlayMediaController", "catch exception");
			controller.netErr(0, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
