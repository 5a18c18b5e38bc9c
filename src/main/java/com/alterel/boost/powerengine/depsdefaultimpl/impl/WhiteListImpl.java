/*
 * Config for one ignore list that also answers membership from an in-memory set of package names.
 * The set is filled on the first contains call from WhiteListHelper.getWhiteList and kept for the
 * object's lifetime, so rows added or removed later are not seen by this instance.
 */
package com.alterel.boost.powerengine.depsdefaultimpl.impl;

import android.content.Context;

import com.alterel.boost.powerengine.depsdefaultimpl.deps.IWhiteConfig;
import com.alterel.boost.powerengine.depsdefaultimpl.helper.WhiteListHelper;
import com.alterel.boost.powerengine.process.ProcessModel;

import java.util.HashSet;
import java.util.Set;

/**
 * The ignore list a scan leaves out (boost or power), read once when the scan first asks.
 */
public class WhiteListImpl implements IWhiteConfig {

    private final Context context;
    private final boolean power;
    private final String dbUri;
    private Set<String> packages;

    public WhiteListImpl(Context context, boolean power, String dbUri) {
        this.context = context;
        this.power = power;
        this.dbUri = dbUri;
    }

    @Override
    public String getDbName() {
        return dbUri;
    }

    @Override
    public TYPE getType() {
        return power ? TYPE.power : TYPE.boost;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Synchronized so that two threads asking at once load the list only once; a null package is
     * never contained.
     */
    public synchronized boolean contains(String pkgName) {
        if (packages == null) {
            packages = new HashSet<String>();
            for (ProcessModel m : WhiteListHelper.getWhiteList(this)) {
                packages.add(m.getPkgName());
            }
        }
        return pkgName != null && packages.contains(pkgName);
    }
}
