/*
 * Wraps a WhiteListImpl built on DatebaseProvider.COMMON_URI, with the power flag choosing which
 * list it reads, and answers lookups one package at a time.
 */
package com.alterel.function.boost.boostengine;

import android.content.Context;

import com.alterel.boost.powerengine.depsdefaultimpl.impl.WhiteListImpl;
import com.alterel.provider.DatebaseProvider;

/**
 * The apps the user keeps out of boost (or, with power set, out of power saving): they are left
 * out of the abnormal-app checks too. The list is read once, when first asked.
 */
public class BlacklistChecker {

    private final WhiteListImpl list;

    public BlacklistChecker(Context context, boolean power) {
        this.list = new WhiteListImpl(context, power, DatebaseProvider.COMMON_URI);
    }

    public boolean isBlacklisted(String pkgName) {
        // The answer comes straight from WhiteListImpl.contains.
        return list.contains(pkgName);
    }
}
