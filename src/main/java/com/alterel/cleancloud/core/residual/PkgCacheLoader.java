/*
 * Runs package lookups within the BaseQueryTask flow, keyed by CloudItem with a ResidualEntry as
 * the per-query parameter. Result checks, local and network lookups, cancellation and the
 * end-of-query step are all forwarded to the owning ResidualCleaner. Unlike the directory loader,
 * this loader lets the owner decide cancellation through isPkgQueryCanceled.
 */
package com.alterel.cleancloud.core.residual;

import android.content.Context;

import com.alterel.cleancloud.CloudItem;
import com.alterel.cleancloud.core.base.BaseQueryTask;
import com.alterel.util.OpLog;

import java.util.Collection;

class PkgCacheLoader extends BaseQueryTask<CloudItem, ResidualEntry> {
    final ResidualCleaner owner;
    public PkgCacheLoader(ResidualCleaner owner, Context ctx) {
        super(ctx);
        this.owner = owner;
    }

    @Override
    protected boolean checkResult(CloudItem item, ResidualEntry dirs) {
        return owner.checkPkgResult(item, dirs);
    }

    @Override
    protected boolean queryLocal(int resultType, Collection<CloudItem> targets, ResidualEntry dirs) {
        return owner.queryPkgLocal(targets, dirs);
    }

    @Override
    protected boolean queryNet(int resultType, Collection<CloudItem> targets, ResidualEntry param,
        int freeze) {
        // The network call is timed between two debug lines. A 75 ms call logs "NPKG E.75", and
        // the owner's result is returned as is.
        OpLog.debug("RCQ", "NPKG S");
        long ts = System.currentTimeMillis();
        boolean ret = owner.queryPkgNet(targets, param, freeze);
        OpLog.debug("RCQ", "NPKG E." + (System.currentTimeMillis() - ts));
        return ret;
    }

    @Override
    protected boolean isCanceled(ResidualEntry ri) {
        return owner.isPkgQueryCanceled(ri);
    }

    @Override
    protected void onQueryEnd(Collection<CloudItem> targets, ResidualEntry dirs,
            boolean keepQueryResults, int dirty, int wait, int clear) {
        owner.onPkgQueryEnd(targets, dirs, keepQueryResults, dirty, wait, clear);
    }
}
