// Stand-in for a class the brarevio video-ad SDK fragment in the tree lacks: SHA-1 as hex.
package com.brarevio.internal.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public final class Encrypt {
    private Encrypt() {
    }

    public static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
