/*
 * One lazily created instance reads the chosen locale from AlteRelPrefs and writes it into an
 * activity's resource configuration, so later resource lookups on that activity use that language.
 */
package com.alterel.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.alterel.prefs.AlteRelPrefs;

import java.util.Locale;

/**
 * Puts the language chosen in the settings into a screen's resources.
 */
public class ConfigurationHelper {
    private static ConfigurationHelper instance = null;

    /**
     * Synchronized so two first callers still end up with a single instance.
     */
    public static synchronized ConfigurationHelper getInstance() {
        if (instance == null) {
            instance = new ConfigurationHelper();
        }
        return instance;
    }

    public void apply(Activity activity) {
        if (activity == null) {
            return;
        }
        LocaleInfo info = AlteRelPrefs.getInstance(activity).getSelectedLocale(activity);
        Locale locale = new Locale(info.getLanguage(), info.getCountry());
        Resources res = activity.getResources();
        Configuration config = res.getConfiguration();
        // Updating only on a difference spares a configuration update when the screen already uses
        // the chosen locale.
        if (!locale.equals(config.locale)) {
            config.locale = locale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }
}
