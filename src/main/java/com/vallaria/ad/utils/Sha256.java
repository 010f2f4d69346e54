/*
 * Hashes text as UTF-8 with a named MessageDigest algorithm and returns it as lower-case hex;
 * MD5Util uses digest too.
 */
package com.vallaria.ad.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha256 {

    /** The SHA-256 of the text's UTF-8 bytes, in lower-case hex. */
    public static String getSHA256(String text) {
        return digest("SHA-256", text);
    }

    static String digest(String algorithm, String text) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // The mask keeps negative bytes from sign-extending, so -1 becomes "ff"; 32
                // SHA-256 bytes give 64 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm becomes an unchecked error, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
