/*
 * Object given to page scripts as android. It holds the activity and declares no methods.
 */
package com.alterel.function.setting;

public class LocalWebJsBridge {
    final LocalWebActivity activity;

    public LocalWebJsBridge(LocalWebActivity activity) {
        this.activity = activity;
    }
}
