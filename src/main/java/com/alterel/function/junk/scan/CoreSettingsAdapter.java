/*
 * Settings provider for the junk scan that answers from root status: the feature flag reports
 * whether root is available, the check flag whether the device is rooted, and core long values
 * come from the root helper's query. Every rule, skip, allow and block check returns false, the
 * candidate list is null, the default long is 0 and recorded events are dropped.
 */
package com.alterel.function.junk.scan;

import com.alterel.util.ScanMode;
import com.alterel.junk.provider.SettingsProvider;
import com.ixvatra.security.core.RootHelper;

import java.util.ArrayList;

final class CoreSettingsAdapter implements SettingsProvider {


    @Override
    public boolean isEnabledFor(String rule) {
        return false;
    }

    @Override
    public boolean isSkipped(String item) {
        return false;
    }

    @Override
    public boolean isFeatureOn() {
        return RootHelper.getInstance().isRootAvailable();
    }

    @Override
    public boolean isAllowed(String key) {
        return false;
    }

    @Override
    public boolean isCheckEnabled() {
        return RootHelper.getInstance().isRooted();
    }

    @Override
    public boolean isBlocked(String key) {
        return false;
    }

    @Override
    public void recordEvent(String key, ScanMode mode) {
    }

    @Override
    public long getCoreLong(String key) {
        return RootHelper.getInstance().queryLongValue(key);
    }

    @Override
    public ArrayList<String> listCandidates() {
        return null;
    }

    @Override
    public long getLongDefault(String key) {
        return 0;
    }
}
