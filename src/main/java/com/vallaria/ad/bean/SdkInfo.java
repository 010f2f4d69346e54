/*
 * Holds basic facts about one ad SDK request: SDK version, source, placement id, uuAdId, a request
 * count, and timestamps for request start, request completion and show start. There is no logic
 * beyond getters, setters and toString. Callers fill the fields as a request moves along, and
 * numeric fields left unset read as 0.
 */
package com.vallaria.ad.bean;

//请求的 sdk 的基础信息
public class SdkInfo {
    private String sdkVersion;
    private String source;
    private String adPlaceId;
    private int uuAdId;
    /**
     * Read with requestEndTime. Their difference is a request duration only when both have been
     * set, because an unset time is 0.
     */
    private long requestStartTime;
    private long requestEndTime;//广告请求完成时间
    private long showStartTime;
    /**
     * Only stored here. No method of this class increments it.
     */
    private int requestTimes;


    /**
     * This constructor leaves adPlaceId null and uuAdId 0 until their setters are called.
     */
    public SdkInfo(String sdkVersion, String source) {
        this.sdkVersion = sdkVersion;
        this.source = source;
    }

    /**
     * Fills all four identifying fields at once. The timestamps and requestTimes still start at 0.
     */
    public SdkInfo(String sdkVersion, String source, String adPlaceId, int uuAdId) {
        this.sdkVersion = sdkVersion;
        this.source = source;
        this.adPlaceId = adPlaceId;
        this.uuAdId = uuAdId;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public void setAdPlaceId(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }


    public int getUuAdId() {
        return uuAdId;
    }

    public void setUuAdId(int uuAdId) {
        this.uuAdId = uuAdId;
    }

    public long getRequestStartTime() {
        return requestStartTime;
    }

    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    public int getRequestTimes() {
        return requestTimes;
    }

    public void setRequestTimes(int requestTimes) {
        this.requestTimes = requestTimes;
    }

    public long getRequestEndTime() {
        return requestEndTime;
    }

    public void setRequestEndTime(long requestEndTime) {
        this.requestEndTime = requestEndTime;
    }

    public long getShowStartTime() {
        return showStartTime;
    }

    public void setShowStartTime(long showStartTime) {
        this.showStartTime = showStartTime;
    }

    /**
     * Lists every field, with string values in single quotes, so a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "SdkInfo{" +
                "sdkVersion='" + sdkVersion + '\'' +
                ", source='" + source + '\'' +
                ", adPlaceId='" + adPlaceId + '\'' +
                ", uuAdId=" + uuAdId +
                ", requestStartTime=" + requestStartTime +
                ", requestEndTime=" + requestEndTime +
                ", showStartTime=" + showStartTime +
                ", requestTimes=" + requestTimes +
                '}';
    }
}
