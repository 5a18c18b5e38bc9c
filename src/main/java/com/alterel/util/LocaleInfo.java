/*
 * Immutable pair read through getters; either field may hold its DEFAULT marker instead of a real
 * code.
 */
package com.alterel.util;

/**
 * Language and country chosen in the settings. LANGUAGE_DEFAULT / COUNTRY_DEFAULT are stored
 * while the user follows the device's own locale.
 */
public class LocaleInfo {
    public static final String LANGUAGE_DEFAULT = "language_default";
    public static final String COUNTRY_DEFAULT = "country_default";

    private final String language;
    private final String country;

    public LocaleInfo(String language, String country) {
        this.language = language;
        this.country = country;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }
}
