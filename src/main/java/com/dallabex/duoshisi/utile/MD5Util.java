package com.dallabex.duoshisi.utile;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要, used for the request token.
 */
public class MD5Util {

    /**
     * Returns the MD5 of the UTF-8 bytes of str as 32 lower-case hex digits.
     */
    public static String encrypt(String str) {
        try {
            // UTF-8 fixes the byte form, so non-ASCII text hashes the same whatever the device's
            // default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0–255 and %02x pads it, so 0x0a gives "0a" and
                // the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
