/*
 * Runs directory lookups within the BaseQueryTask flow. Each hook (result check, local lookup,
 * network lookup and end of query) is forwarded to the owning ResidualCleaner, which holds the
 * real logic. Cancellation comes only from the ScanContext's control.
 */
package com.alterel.cleancloud.core.residual;

import android.content.Context;

import com.alterel.cleancloud.ResidualItem;
import com.alterel.cleancloud.core.base.BaseQueryTask;
import com.alterel.util.OpLog;

import java.util.Collection;

class DirCacheLoader extends BaseQueryTask<ResidualItem, ScanContext> {
    final ResidualCleaner owner;
    public DirCacheLoader(ResidualCleaner owner, Context ctx) {
        super(ctx);
        this.owner = owner;
    }

    @Override
    protected boolean checkResult(ResidualItem item, ScanContext sc) {
        return owner.checkDirResult(item, sc);
    }

    @Override
    protected boolean queryLocal(int resultType, Collection<ResidualItem> targets, ScanContext sc) {
        return owner.queryDirLocal(targets, sc);
    }

    @Override
    protected void onQueryEnd(Collection<ResidualItem> targets, ScanContext sc, boolean keepQueryInfo,
        int dirty, int wait, int clear) {
        owner.onDirQueryEnd(targets, sc, keepQueryInfo, dirty, wait, clear);
    }

    @Override
    protected boolean queryNet(int resultType, Collection<ResidualItem> targets, ScanContext param, int freeze) {
        // The network call is bracketed by two debug lines, and the second carries the elapsed
        // milliseconds, so a 120 ms call logs "NDIR E.120". The owner's return value passes
        // through unchanged.
        OpLog.debug("RCQ", "NDIR S");
        long ts = System.currentTimeMillis();
        boolean ret = owner.queryDirNet(targets, param, freeze);
        OpLog.debug("RCQ", "NDIR E." + (System.currentTimeMillis() - ts));

        return ret;
    }

    @Override
    protected boolean isCanceled(ScanContext sc) {
        // This reports canceled whenever the scan context's control is stopped, so sc must not be
        // null.
        return sc.control.isStopped();
    }
}
