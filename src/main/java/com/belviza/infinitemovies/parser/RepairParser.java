/*
 * Reads a repair flag, returning null unless status equals "200" in any case; a successful
 * response without isRepair gives a RepairInfo whose flag was never set.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.RepairInfo;

import org.json.JSONObject;

/**
 * 修复状态解析类
 */
public class RepairParser extends BaseParser<RepairInfo> {

	private static String statusKey = "status";

	private static String isRepairKey = "isRepair";
	private static String successCode = "200";

	@Override
	public RepairInfo parse(JSONObject obj) throws Exception {
		RepairInfo info = null;
		if (obj != null && obj.has(statusKey)
				&& successCode.equalsIgnoreCase(obj.getString(statusKey))) {
			info = new RepairInfo();
			if (obj.has(isRepairKey)) {
				info.setIsRepair(obj.getString(isRepairKey));
			}

		}
		return info;
	}
}
