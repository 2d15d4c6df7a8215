/*
 * Runnable that calls preFail on the request it holds; exceptions are not caught here.
 */
package com.belviza.infinitemovies.request;

class PreFailTask implements Runnable {

	final BaseRequest controller;

	PreFailTask(BaseRequest controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.preFail();
	}

}
