/*
 * Returns the UTF-8 bytes of the given text with no transformation applied, so the caller gets its
 * own characters back encoded.
 */
package com.alterel.util;

import java.nio.charset.StandardCharsets;

/**
 * Stands where the app would decode its hidden strings. Nothing is decoded: the bytes of the text
 * it is given are handed back (see NOTES.md, hidden strings).
 */
public class PathDecoder {
    public static byte[] decode(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
