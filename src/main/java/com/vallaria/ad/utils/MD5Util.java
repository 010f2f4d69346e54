package com.vallaria.ad.utils;

public class MD5Util {

    /** The MD5 of the text's UTF-8 bytes, in lower-case hex. */
    public static String getMD5(String text) {
        return Sha256.digest("MD5", text);
    }
}
