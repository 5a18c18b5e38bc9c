/*
 * Interface through which the engine gets per-package AppInfo; callers must handle a null map.
 */
package com.alterel.boost.powerengine.deps;

import com.alterel.function.watcher.AppInfo;

import java.util.Map;

/**
 * Supplies how often and how lately each app was opened, keyed by package name; null when unknown.
 */
public interface IAppInfoProvider {
    Map<String, AppInfo> getAppInfos();
}
