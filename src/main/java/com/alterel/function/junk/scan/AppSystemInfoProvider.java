/*
 * Answers from the device itself: the default locale's country, the processor count and a value
 * from ActivityStatHelper.
 */
package com.alterel.function.junk.scan;

import com.alterel.junk.provider.SystemInfoProvider;
import com.alterel.util.ActivityStatHelper;

import java.util.Locale;

/**
 * The app's answers to the engine's build and device questions.
 */
final class AppSystemInfoProvider implements SystemInfoProvider {

    @Override
    public boolean isCnVersion() {
        // Only the countries are compared, so any language set for China's region counts.
        return Locale.CHINA.getCountry().equals(Locale.getDefault().getCountry());
    }

    @Override
    public int getMaxThreads() {
        // Never below one, so the engine always gets at least one thread.
        return Math.max(1, Runtime.getRuntime().availableProcessors());
    }

    @Override
    public int getProcessFlags() {
        return ActivityStatHelper.getCnValue();
    }
}
