/*
 * Colour helpers for HTML text: a colour resource is resolved and written as hex inside a font
 * tag.
 */
package com.alterel.commonpermissions.util;

import android.content.Context;

import com.alterel.commonpermissions.R;

public class ColorUtils {

    public static int getCommonStatusBarColorResId() {
        return R.color.color_2F6BD6;
    }

    public static String getColorStringForHtml(Context context, int resId) {
        // The mask drops the alpha byte: 0xFF336699 gives "336699".
        return Integer.toHexString(context.getResources().getColor(resId) & 0x00ffffff);
    }

    public static String formatColoredHtmlString(Context context, String src, int color) {
        return "<font color=#" + getColorStringForHtml(context, color) + ">" + src + "</font>";
    }
}
