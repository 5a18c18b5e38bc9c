// Stand-in for the maker's namespaced settings class (com.ijinshan.common.config, not available):
// a small key/value store per namespace, kept in the app's SharedPreferences file of that name.
package com.ijinshan.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ijinshan.cloudconfig.core.CloudConfigManager;

public class NamespaceConfig {
    private final String namespace;

    public NamespaceConfig(String namespace) {
        this.namespace = namespace;
    }

    private SharedPreferences prefs() {
        Context context = CloudConfigManager.getContext();
        return context == null ? null : context.getSharedPreferences("ns_" + namespace, Context.MODE_PRIVATE);
    }

    public String get(String key, String defaultValue) {
        SharedPreferences p = prefs();
        return p == null ? defaultValue : p.getString(key, defaultValue);
    }

    public void set(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putString(key, value).apply();
        }
    }
}
