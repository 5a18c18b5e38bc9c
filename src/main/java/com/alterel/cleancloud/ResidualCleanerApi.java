/*
 * Declares the lookup entry point, its result callback, a way to read the query statistics and a
 * scan mode setter. How cleanType, withLang and forceNet change a lookup is up to the
 * implementation.
 */
package com.alterel.cleancloud;

import com.alterel.cleancloud.core.model.QueryStatistics;
import com.alterel.cleancloud.core.residual.ResidualEntry;

import java.util.Collection;

/**
 * Looks up folders of a storage root (paths relative to it) in the residual rules: first the
 * local rule database, then the cloud service. The results go to the callback the lookup was
 * made with.
 */
public interface ResidualCleanerApi {
    interface Callback {
        void onResults(Collection<ResidualEntry> results, Object queryTag, boolean finished);
    }

    boolean query(int cleanType, Collection<String> paths, Object queryTag, boolean withLang, boolean forceNet);

    QueryStatistics getQueryStat();

    void setScanMode(int scanMode);
}
