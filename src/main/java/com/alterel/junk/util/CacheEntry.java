/*
 * Joins collections into one "|"-separated string and splits such strings back. null and an empty
 * list stay distinct: null joins to null, while an empty collection joins to "" and parses back to
 * an empty list.
 */
package com.alterel.junk.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Lists kept in one text column, their items joined by "|".
 */
public class CacheEntry {
    private static final String SEPARATOR = "|";

    public static String join(Collection<String> items) {
        if (items == null) {
            return null;
        }
        // Items must not contain "|", since nothing is escaped and such an item would come back as
        // several.
        return TextUtils.join(SEPARATOR, items);
    }

    public static String joinIds(Collection<? extends Number> ids) {
        if (ids == null) {
            return null;
        }
        // Numbers are written with toString; for example, [3, 17] becomes "3|17".
        return TextUtils.join(SEPARATOR, ids);
    }

    /**
     * The items of the text; null for null text, an empty list for empty text.
     */
    public static ArrayList<String> parseList(String text) {
        if (text == null) {
            return null;
        }
        ArrayList<String> items = new ArrayList<String>();
        if (text.isEmpty()) {
            return items;
        }
        // The -1 limit keeps trailing empty items: "a||" parses to [a, "", ""], and "|" parses to
        // two empty strings.
        for (String item : text.split("\\|", -1)) {
            items.add(item);
        }
        return items;
    }
}
