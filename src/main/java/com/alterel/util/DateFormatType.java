/*
 * Holds one immutable style name for DateFormatUtil to switch on.
 */
package com.alterel.util;

/**
 * How DateFormatUtil writes a date: by its style name; MONTH_DAY writes "MMM dd, yyyy", any other
 * style "yyyy-MM-dd".
 */
public class DateFormatType {
    public static final String MONTH_DAY = "month_day";

    private final String style;

    public DateFormatType(String style) {
        this.style = style;
    }

    public String getStyle() {
        return style;
    }
}
