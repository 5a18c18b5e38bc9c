/*
 * Database source for the simple-query cache: the constructor readies the shared helper factory,
 * and openHelper then looks helpers up in it by database name.
 */
package com.alterel.cleancloud.core.simplequery;

import android.content.Context;

import com.alterel.cleancloud.CleanCloudSettings;
import com.alterel.cleancloud.core.base.BaseCloudDb;
import com.alterel.cleancloud.core.base.CleanCloudDbOpenHelper;

class SimpleQueryDbFactory extends BaseCloudDb {
    SimpleQueryDbFactory(Context applicationContext, CleanCloudSettings config, String dbName) {
        super(applicationContext, config, dbName);
        // Done in the constructor so the factory is set up before openHelper is first called.
        KCMSimpleQueryDbOpenHelper.initialize(applicationContext);
    }

    @Override
    public CleanCloudDbOpenHelper openHelper(String dbName) {
        return KCMSimpleQueryDbOpenHelper.getInstance(dbName);
    }

}
