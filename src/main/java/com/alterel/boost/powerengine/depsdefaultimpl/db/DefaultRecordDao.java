/*
 * Binds the ProcessTableHelper table logic to the boost ignore-list table, the one WhiteListHelper
 * uses for every non-power type.
 */
package com.alterel.boost.powerengine.depsdefaultimpl.db;

import android.content.Context;

import com.alterel.function.boost.data.ProcessTableHelper;

/**
 * The boost ignore list table ("process_white_list").
 */
public class DefaultRecordDao extends ProcessTableHelper {
    public static final String TABLE = "process_white_list";

    public DefaultRecordDao(Context context) {
        super(context, TABLE);
    }
}
