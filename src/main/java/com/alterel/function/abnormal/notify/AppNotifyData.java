/*
 * Carries the apps passed to FreqStartNotifier.notify; pkgName is read only for scene 3.
 */
package com.alterel.function.abnormal.notify;

import com.alterel.boost.autostarts.core.FreqStartApp;

import java.util.List;

public final class AppNotifyData {
	public String pkgName;             // extra info
	public List<FreqStartApp> apps;
}
