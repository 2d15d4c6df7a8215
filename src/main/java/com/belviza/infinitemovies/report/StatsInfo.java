/*
 * Carries the platform, sub-platform, extra and channel codes into StatsConfig.initialize, which
 * copies each one into a static field. The setters return this so the values can be chained in one
 * expression. A code left unset is copied as null and replaces the StatsConfig default.
 */
package com.belviza.infinitemovies.report;

public class StatsInfo {
    /** 平台代码 */
    private String platformCode;
    /** 业务代码 */
    private String platformSubCode;
    /** 扩展码 */
    private String platformExtra;
    /** 渠道代码 */
    private String channelCode;

    public StatsInfo setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
        return this;
    }

    public StatsInfo setPlatformSubCode(String platformSubCode) {
        this.platformSubCode = platformSubCode;
        return this;
    }

    public StatsInfo setPlatformExtra(String platformExtra) {
        this.platformExtra = platformExtra;
        return this;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformSubCode() {
        return platformSubCode;
    }

    public String getPlatformExtra() {
        return platformExtra;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public StatsInfo setChannelCode(String channelCode) {
        this.channelCode = channelCode;
        return this;
    }
}
