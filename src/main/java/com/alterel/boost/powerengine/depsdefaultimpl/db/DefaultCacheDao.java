/*
 * Binds the ProcessTableHelper table logic to the power ignore-list table; WhiteListHelper picks
 * this table for the power type.
 */
package com.alterel.boost.powerengine.depsdefaultimpl.db;

import android.content.Context;

import com.alterel.function.boost.data.ProcessTableHelper;

/**
 * The power-saving ignore list table ("power_white_list").
 */
public class DefaultCacheDao extends ProcessTableHelper {
    public static final String TABLE = "power_white_list";

    public DefaultCacheDao(Context context) {
        super(context, TABLE);
    }
}
