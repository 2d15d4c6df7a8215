/*
 * Reads upgrade information from a response into an UpgradeInfo that is returned even when nothing
 * is set.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.UpgradeInfo;

import org.json.JSONObject;

public class UpgradeParser extends BaseParser<UpgradeInfo> {

	private static final String upgradeKey = "upgrade";

	private static final String descriptionKey = "description";

	private static final String upgradeTypeKey = "upgradetype";

	private static final String upgradeLinkKey = "upgradelink";

	private static final String versionKey = "version";

	@Override
	public UpgradeInfo parse(final JSONObject obj) throws Exception {
		final UpgradeInfo info = new UpgradeInfo();
		// The description, type, link and version are read only inside this block, so a response
		// without upgrade leaves all of them unset.
		if (obj.has(upgradeKey)) {
			String upgradestr = obj.getString(upgradeKey);
			// Only the exact text "0" means no upgrade: "1", "2" or "" all set needUpgrade to
			// true; getString turns a numeric 0 into "0" as well.
			if ("1".equals(upgradestr)) {
				info.setNeedUpgrade(true);
			} else if ("0".equals(upgradestr)) {
				info.setNeedUpgrade(false);
			} else {
				info.setNeedUpgrade(true);
			}
			if (obj.has(descriptionKey)) {
				info.setDesc(obj.getString(descriptionKey));
			}
			if (obj.has(upgradeTypeKey)) {
				info.setType(obj.getString(upgradeTypeKey));
			}
			if (obj.has(upgradeLinkKey)) {
				info.setLink(obj.getString(upgradeLinkKey));
			}
			if (obj.has(versionKey)) {
				info.setVersion(obj.getString(versionKey));
			}
		}

		return info;
	}

}
