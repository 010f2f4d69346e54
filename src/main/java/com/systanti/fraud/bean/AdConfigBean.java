package com.systanti.fraud.bean;

/**
 * An ad of the app config: where it shows (position and type) and what loads it.
 */
public class AdConfigBean {
    private int position;
    private int type;
    /** KS or BAIDU. */
    private String source;
    private String adPlaceId;

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }
}
