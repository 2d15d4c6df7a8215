/*
 * Refreshes the owning photo grid when it receives a message whose what is 1; messages with any
 * other code only reach the base Handler.
 */
package com.belviza.infinitemovies.adapter;

import android.os.Handler;

class PhotoGridHandler extends Handler {
	final PhotoGridAdapter owner;

	PhotoGridHandler(PhotoGridAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 1:
			owner.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}
}
