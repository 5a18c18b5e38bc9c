/*
 * Registering this shadow for WallpaperManager replaces Robolectric's shadow of that class. Its
 * one override always returns null, which is what WallpaperManager reports when no live wallpaper
 * is set.
 */
package com.nornelia.cmclean;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for Robolectric 4.18.1's own WallpaperManager shadow, which names an SDK-36 class
 * (android.app.wallpaper.WallpaperDescription) and so can't load on SDK 35 (robolectric issue
 * 11520): WallpaperManager then fails to initialise. The device here has a still wallpaper, which
 * no live wallpaper service draws.
 */
@Implements(WallpaperManager.class)
public class HostShadowWallpaperManager {

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return null;
    }
}
