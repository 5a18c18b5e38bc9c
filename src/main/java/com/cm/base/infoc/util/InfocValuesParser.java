/*
 * Inverse of the key=value&key=value encoding: it splits on & and then at the first = of each
 * part, keeping every value as a string.
 */
package com.cm.base.infoc.util;

import android.content.ContentValues;

/**
 * Turns an encoded row "key1=value1&key2=value2" into values; a part without "=" is skipped.
 */
public class InfocValuesParser {
    public static ContentValues parse(String encoded) {
        ContentValues values = new ContentValues();
        if (encoded == null) {
            return values;
        }
        for (String part : encoded.split("&")) {
            int eq = part.indexOf('=');
            // eq > 0 also skips an empty key. Example: "a=1&b&=2&c=x=y" gives a=1 and c=x=y, and a
            // repeated key keeps its last value.
            if (eq > 0) {
                values.put(part.substring(0, eq), part.substring(eq + 1));
            }
        }
        return values;
    }
}
