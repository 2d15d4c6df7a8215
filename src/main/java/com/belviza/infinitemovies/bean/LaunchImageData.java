/*
 * Holds launch-screen and exit-ad settings as plain accessor pairs. The fields are a city, a
 * report value, default and extended images with an ad link, time, type and id, a platform type,
 * city blacklist and whitelist strings, a lite-app switch, and the exit ad's image, link, type and
 * id. No field is validated or parsed here. Most fields are strings and stay null until set, while
 * the two type fields are ints.
 */
package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

public class LaunchImageData implements ApiResponse {
    private static final long serialVersionUID = 33314352051643892L;

    private String city;
    private String report;
    private String defaultImage;
    private String extendImage;
    private String adUrl;
    /**
     * The ad time is kept as a string; any conversion to a duration is left to the caller.
     */
    private String adTime;

    /**
     * As an int this defaults to 0 rather than null, so an unset type can't be told apart from a
     * type of 0.
     */
    private int adType;

    private String platType;
    /**
     * Black and white city lists are each held as a single string; nothing here splits or matches
     * them against city.
     */
    private String citiesBlack;
    private String citiesWhite;

    private String liteAppSwitch;

    private String extendAdId;
    
    private String exitAdImage;
    
    private String exitAdUrl;
    
    /**
     * Also an int defaulting to 0, like adType.
     */
    private int exitAdType;

    private String exitAdId;

    public String getCity() {
        return city;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        this.defaultImage = defaultImage;
    }

    public String getExtendImage() {
        return extendImage;
    }

    public void setExtendImage(String extendImage) {
        this.extendImage = extendImage;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAdTime() {
        return adTime;
    }

    public void setAdTime(String adTime) {
        this.adTime = adTime;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getPlatType() {
        return platType;
    }

    public void setPlatType(String platType) {
        this.platType = platType;
    }

    public String getCitiesBlack() {
        return citiesBlack;
    }

    public void setCitiesBlack(String citiesBlack) {
        this.citiesBlack = citiesBlack;
    }

    public String getCitiesWhite() {
        return citiesWhite;
    }

    public void setCitiesWhite(String citiesWhite) {
        this.citiesWhite = citiesWhite;
    }

    public String getLiteAppSwitch() {
        return liteAppSwitch;
    }

    public void setLiteAppSwitch(String liteAppSwitch) {
        this.liteAppSwitch = liteAppSwitch;
    }

    public String getExtendAdId() {
        return extendAdId;
    }

    public void setExtendAdId(String extendAdId) {
        this.extendAdId = extendAdId;
    }

	public String getExitAdImage() {
		return exitAdImage;
	}

	public void setExitAdImage(String exitAdImage) {
		this.exitAdImage = exitAdImage;
	}

	public int getExitAdType() {
		return exitAdType;
	}

	public void setExitAdType(int exitAdType) {
		this.exitAdType = exitAdType;
	}

	public String getExitAdId() {
		return exitAdId;
	}

	public void setExitAdId(String exitAdId) {
		this.exitAdId = exitAdId;
	}

	public String getExitAdUrl() {
		return exitAdUrl;
	}

	public void setExitAdUrl(String exitAdUrl) {
		this.exitAdUrl = exitAdUrl;
	}

	@Override
	public String toString() {
		// Every field is included, and each string is wrapped in single quotes, so an unset field
		// prints as 'null'.
		return "LaunchImageData{" +
				"city='" + city + '\'' +
				", defaultImage='" + defaultImage + '\'' +
				", extendImage='" + extendImage + '\'' +
				", adUrl='" + adUrl + '\'' +
				", adTime='" + adTime + '\'' +
				", adType=" + adType +
				", platType='" + platType + '\'' +
				", citiesBlack='" + citiesBlack + '\'' +
				", citiesWhite='" + citiesWhite + '\'' +
				", extendAdId='" + extendAdId + '\'' +
				", exitAdImage='" + exitAdImage + '\'' +
				", exitAdUrl='" + exitAdUrl + '\'' +
				", exitAdType=" + exitAdType +
				", exitAdId='" + exitAdId + '\'' +
				", report='" + report + '\'' +
				", liteAppSwitch='" + liteAppSwitch + '\'' +
				'}';
	}
}
