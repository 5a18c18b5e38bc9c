/*
 * Ties a named database to the residual rule schema. The constructor passes the name to
 * BaseCloudDb and then calls KPkgQueryDbOpenHelper.isReady with the context. openHelper hands back
 * the helper that KPkgQueryDbOpenHelper.getInstance gives for a name.
 */
package com.alterel.cleancloud.core.residual;

import android.content.Context;

import com.alterel.cleancloud.CleanCloudSettings;
import com.alterel.cleancloud.core.base.BaseCloudDb;
import com.alterel.cleancloud.core.base.CleanCloudDbOpenHelper;

/**
 * A database with the residual rule schema (KPkgQueryDbOpenHelper): the local rule database and
 * the residual caches.
 */
class ResidualPkgQueryDb extends BaseCloudDb {
    ResidualPkgQueryDb(Context context, CleanCloudSettings settings, String dbName) {
        super(context, settings, dbName);
        KPkgQueryDbOpenHelper.isReady(context);
    }

    @Override
    public CleanCloudDbOpenHelper openHelper(String dbName) {
        return KPkgQueryDbOpenHelper.getInstance(dbName);
    }
}
