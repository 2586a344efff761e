/*
 * Stand-in for the repository server's client library (com.renrevik.util.flashtrax), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.util.flashtrax;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Content hashes that identify shared stored artifacts (SFIDs).
 */
public class FlashTrax {

    /**
     * Returns the SHA-1 hash of the UTF-8 bytes of the text as 40 hex digits: equal content gives
     * an equal hash.
     */
    public static String getHashFromString(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
