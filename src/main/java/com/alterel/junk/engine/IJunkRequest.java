/*
 * Defines the junk data types and the shape of a scan request: each request names one type and
 * supplies the callback, result holder and extras the engine serves it through.
 */
package com.alterel.junk.engine;

/**
 * A scan request for one data type; the engine hands what it finds to the request's callback and
 * result holder.
 */
public interface IJunkRequest {
    /**
     * The kinds of junk. The ordinals travel in messages and bit masks, so the order is kept.
     */
    enum EM_JUNK_DATA_TYPE {
        /**
         * Appending a constant at the end keeps every ordinal; inserting or reordering shifts all
         * later ones.
         */
        UNKNOWN, SYSCACHE, SDCACHE, ADVERTISEMENT, APPLEFTOVER, APKFILE, TEMPFOLDER, BIGFILE, MYPHOTO, MYAUDIO,
        PROCESS, SYSFIXEDCACHE, SDCACHE_ADV, APPLEFTOVER_ADV, TEMPFOLDER_ADV, USELESSTHUMBNAIL, CALCFOLDER;

        /**
         * The type of the given ordinal, UNKNOWN for one out of range.
         */
        public static EM_JUNK_DATA_TYPE fromInt(int ordinal) {
            EM_JUNK_DATA_TYPE[] all = values();
            // Example: fromInt(2) gives SDCACHE, while fromInt(-1) or fromInt(17) gives UNKNOWN,
            // since there are 17 constants, 0 to 16.
            return ordinal >= 0 && ordinal < all.length ? all[ordinal] : UNKNOWN;
        }
    }

    EM_JUNK_DATA_TYPE getDataType();

    JunkRequestCallback getCallback();

    JunkResultHolder getResultHolder();

    JunkExtra getExtra();
}
