/*
 * Keeps a list of ChannelCategory entries and answers two lookups over it. getTabTitle maps each
 * entry, in list order, to its Chinese name. findIdByName returns the identifier of the entry
 * whose Chinese name matches.
 */
package com.belviza.infinitemovies.bean;

import android.text.TextUtils;

import com.letv.http.model.ApiResponse;

import java.util.ArrayList;

public class TabInfoList implements ApiResponse {

	private static final long serialVersionUID = 1L;
	private ArrayList<ChannelCategory> allInfos;

	public ArrayList<ChannelCategory> getAllInfos() {
		return allInfos;
	}

	public void setAllInfos(ArrayList<ChannelCategory> allInfos) {
		this.allInfos = allInfos;
	}

	public ArrayList<String> getTabTitle() {
		// Stays null when allInfos is null; an empty allInfos gives an empty list.
		ArrayList<String> tabTiles = null;
		if (null != allInfos) {
			final int size = allInfos.size();
			tabTiles = new ArrayList<String>(size);
			for (int i = 0; i < size; i++) {
				ChannelCategory channel = allInfos.get(i);
				tabTiles.add(channel.getCheineseName());
			}
		}
		return tabTiles;
	}

	public String findIdByName(String cheineseName) {
		String ret = null;
		// An empty or null name, or a null list, returns null without scanning.
		if (null != allInfos && !TextUtils.isEmpty(cheineseName)) {
			final int size = allInfos.size();
			for (int i = 0; i < size; i++) {
				ChannelCategory channel = allInfos.get(i);
				// The loop never breaks, so a later match overwrites an earlier one: with two
				// entries named alike, the last one's identifier is returned, and null if none
				// matches.
				ret = cheineseName.equals(channel.getCheineseName()) ? channel.getIdentifier() : ret;
			}
		}
		return ret;
	}

}
