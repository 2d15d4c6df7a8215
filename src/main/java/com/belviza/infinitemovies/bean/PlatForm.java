/*
 * Holds four strings (hardware, sys, ip, date) with getters, setters and a toString that prints
 * each quoted.
 */
package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

public class PlatForm implements ApiResponse {

	private String hardware;

	public String getHardware() {
		return hardware;
	}

	public String getSys() {
		return sys;
	}

	public String getIp() {
		return ip;
	}

	public String getDate() {
		return date;
	}

	public void setHardware(String hardware) {
		this.hardware = hardware;
	}

	public void setSys(String sys) {
		this.sys = sys;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Declared after the accessors; field order has no effect on them.
	 */
	private String sys;

	private String ip;

	private String date;

	@Override
	public String toString() {
		return "PlatForm{" +
				"hardware='" + hardware + '\'' +
				", sys='" + sys + '\'' +
				", ip='" + ip + '\'' +
				", date='" + date + '\'' +
				'}';
	}
}
