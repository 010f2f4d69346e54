package com.dalrevex.clearmaster.bean;

/**
 * The activation tracking server's answer: code 0 is success.
 */
public class CsjTrackResponseBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "CsjTrackResponseBean{code=" + code + ", msg='" + msg + "'}";
    }
}
