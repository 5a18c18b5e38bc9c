/*
 * Builds small HTML fragments for color and bold text, and turns HTML into a Spanned, falling back
 * to plain text when Html is unavailable at runtime.
 */
package com.alterel.util;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

public class HtmlUtil {
    /**
     * Each constant carries a hex color string that formatColor places in a font tag.
     */
    public enum Color {
        GreenBright("#64bb12"),
        White("#EEEEEE"),
        BottomBtnColor("#999999"),
        TextBlue("#3F70FF"),
        TextBlue2("#4395ff"),
        ;
        public final String color;

        Color(String color) {
            this.color = color;
        }
    }

    public static String formatColor(CharSequence str, Color color) {
        // str is inserted verbatim through %s, so any markup it contains stays markup once the
        // result is parsed.
        return String.format("<font color=\"%s\">%s</font>", color.color, str);
    }

        public static String bold(CharSequence str){
            return String.format("<b>%s</b>", str);
    }

    /**
     * If the Html class or method is missing at runtime, the raw text, tags included, is wrapped
     * in a SpannableString instead.
     */
    public static Spanned fromHtml(String htmlText) {
        try {
            return Html.fromHtml(htmlText);
        } catch (NoClassDefFoundError e) {
        } catch (NoSuchMethodError e) {}
        return new SpannableString(htmlText);
    }


}
