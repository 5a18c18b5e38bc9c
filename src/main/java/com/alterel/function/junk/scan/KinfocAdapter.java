/*
 * Status reporter that sends reportStat through the reporter singleton's synchronous call and
 * reportCount through its asynchronous call, while reportStatFlag discards its input.
 */
package com.alterel.function.junk.scan;

import com.alterel.junk.provider.StatusReporter;
import com.alterel.kinfoc.InfocReporter;

final class KinfocAdapter implements StatusReporter {
    @Override
    public void reportStat(String tableName, String values) {
        InfocReporter.getInstance().reportSync(tableName, values);
    }

    @Override
    public void reportStatFlag(String tableName, String values, boolean compressed) {

    }

    @Override
    public void reportCount(String tableName, String values) {
        InfocReporter.getInstance().reportAsync(tableName, values);
    }
}
