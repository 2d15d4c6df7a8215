/*
 * Holds one ad overlay response as plain string fields with get/set pairs and no validation. The
 * fields fall into three groups: a primary ad (id, city, image, link, type), a layer ad (image,
 * link, type) and a focus ad (type, id, position index). Every field stays null until its setter
 * runs, except the focus index.
 */
package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

/**
 * 广告弹层
 */
public class AdDataBean implements ApiResponse {

	private static final long serialVersionUID = -7375018436060807116L;
	private String adId;
	private String city;
	private String adImage;
	private String adUrl;
	private String adType;

	/**
	 * Layer ad fields sit apart from the primary ad fields, so callers read a separate image, link
	 * and type for the layer.
	 */
	private String layerAdImage;
	private String layerAdUrl;
	private String layerAdType;
	
	private String focusType;
	private String focusAdId;
	/**
	 * Defaults to 2 when no value is set; the setter stores any int as given, negatives included.
	 */
	private int focusAdIndex = 2;

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAdImage() {
		return adImage;
	}

	public void setAdImage(String adImage) {
		this.adImage = adImage;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	public String getAdType() {
		return adType;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public String getLayerAdImage() {
		return layerAdImage;
	}

	public void setLayerAdImage(String layerAdImage) {
		this.layerAdImage = layerAdImage;
	}

	public String getLayerAdUrl() {
		return layerAdUrl;
	}

	public void setLayerAdUrl(String layerAdUrl) {
		this.layerAdUrl = layerAdUrl;
	}

	public String getLayerAdType() {
		return layerAdType;
	}

	public void setLayerAdType(String layerAdType) {
		this.layerAdType = layerAdType;
	}

	public String getFocusType() {
		return focusType;
	}

	public void setFocusType(String focusType) {
		this.focusType = focusType;
	}

	public String getFocusAdId() {
		return focusAdId;
	}

	public void setFocusAdId(String focusAdId) {
		this.focusAdId = focusAdId;
	}

	public int getFocusAdIndex() {
		return focusAdIndex;
	}

	public void setFocusAdIndex(int focusAdIndex) {
		this.focusAdIndex = focusAdIndex;
	}

	@Override
	public String toString() {
		// Only city and the primary and layer fields are printed, so adId and the focus fields
		// never appear in this string.
		return "AdDataBean [city=" + city + ", adImage=" + adImage
				+ ", adUrl=" + adUrl + ", adType=" + adType
				+ ", layerAdImage=" + layerAdImage + ", layerAdUrl="
				+ layerAdUrl + ", layerAdType=" + layerAdType + "]";
	}

}
