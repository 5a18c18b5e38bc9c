/*
 * Shares typed key-value settings across processes through a content provider whose preference
 * storage lives in the provider's process. Static putX helpers pack a type code, key and value
 * into ContentValues and call update, which writes through AlteRelPrefs. Static getX helpers send
 * the key and a default through insert; the provider appends the stored value as text to
 * CONTENT_URI, and the caller strips that prefix off and parses the rest. The type codes, column
 * names and prefixLength must match on both sides, and query, getType and delete take no part.
 */
package com.alterel.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.alterel.prefs.AlteRelPrefs;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.support.AppFlags;
import common.build.BuildFlags;

public class ConfigProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.nornelia.cmclean.provider.config"
            + BuildFlags.getEditionSuffix());

    /**
     * Type codes sent in the type column. Insert and update compare against them to pick which
     * AlteRelPrefs getter or setter to call, and a code that matches none of them is skipped.
     */
    private static final int typeBool = 1;
    private static final int typeInt = 2;
    private static final int typeLong = 3;
    private static final int typeString = 4;

    /**
     * Number of characters before the value in a URI returned by insert: the CONTENT_URI text plus
     * one for the slash that insert adds. For example, if CONTENT_URI were 20 characters long, a
     * reply ending in "/42" gives substring(21) = "42".
     */
    private static final int prefixLength = (CONTENT_URI.toString().length() + 1);

    @Override
    public boolean onCreate() {
        // No setup is needed here, since preferences are looked up on each call in insert and
        // update.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Queries are not served; every read goes through insert instead.
        return null;
    }

    /**
     * Column names shared by the static helpers and the provider methods; both sides must use the
     * same three.
     */
    private static String typeColumn = "type";
    private static String keyColumn = "key";
    private static String valueColumn = "value";

    /**
     * Guarded by lock so that acquireClient does its work at most once per process, even when
     * several threads call it.
     */
    private static boolean clientAcquired = false;
    private static Object lock = new Object();

    private static ContentResolver getResolver() {
        return MoSecurityApplication.getInstance().getContentResolver();
    }

    /**
     * On its first run, acquires a ContentProviderClient for CONTENT_URI, but only on API levels
     * 9-10 and 16-18. The returned client is neither stored nor released, so the acquisition stays
     * held for the rest of the process.
     */
    private static void acquireClient() {
        synchronized (lock) {
            if (!clientAcquired) {
                // The flag is set before the version check, so later calls skip the check on every
                // API level.
                clientAcquired = true;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN
                        && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)// 4.1-4.3
                {
                    getResolver().acquireContentProviderClient(CONTENT_URI);
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD
                        && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1)// 2.3
                {
                    getResolver().acquireContentProviderClient(CONTENT_URI);
                }
            }
        }
    }

    /**
     * Each putX helper writes through update, and the count it returns is ignored.
     */
    public static void putBoolean(String key, boolean value) {
        ContentValues values = new ContentValues();
        values.put(typeColumn, typeBool);
        values.put(keyColumn, key);
        values.put(valueColumn, value);
        acquireClient();
        getResolver().update(CONTENT_URI, values, null, null);
    }

    public static void putInt(String key, int value) {
        ContentValues values = new ContentValues();
        values.put(typeColumn, typeInt);
        values.put(keyColumn, key);
        values.put(valueColumn, value);
        acquireClient();
        getResolver().update(CONTENT_URI, values, null, null);
    }

    public static void putLong(String key, long value) {
        ContentValues values = new ContentValues();
        values.put(typeColumn, typeLong);
        values.put(keyColumn, key);
        values.put(valueColumn, value);
        acquireClient();
        getResolver().update(CONTENT_URI, values, null, null);
    }

    public static void putString(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(typeColumn, typeString);
        values.put(keyColumn, key);
        values.put(valueColumn, value);
        acquireClient();
        getResolver().update(CONTENT_URI, values, null, null);
    }

    /**
     * Reads by calling insert with the default as the value: the provider looks up the key with
     * that default and returns a URI ending in the result. A null reply, or an
     * IllegalArgumentException from the resolver (for example when no provider matches the URI),
     * falls back to defaultValue.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        acquireClient();

        ContentValues values = new ContentValues();
        values.put(typeColumn, typeBool);
        values.put(keyColumn, key);
        values.put(valueColumn, defaultValue);
        Uri ret;
        try {
            ret = getResolver().insert(CONTENT_URI, values);
            if (ret == null) {
                return defaultValue;
            }
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
        // Boolean.valueOf returns true only for the text "true" in any case, so any other suffix
        // reads as false.
        return Boolean.valueOf(ret.toString().substring(prefixLength));
    }

    public static int getInt(String key, int defaultValue) {
        acquireClient();

        ContentValues values = new ContentValues();
        values.put(typeColumn, typeInt);
        values.put(keyColumn, key);
        values.put(valueColumn, defaultValue);
        Uri ret;
        try {
            ret = getResolver().insert(CONTENT_URI, values);
            if (ret == null) {
                return defaultValue;
            }
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
        // Integer.valueOf throws NumberFormatException if the suffix is not a decimal int, and
        // that exception is not caught here.
        return Integer.valueOf(ret.toString().substring(prefixLength));
    }

    public static long getLong(String key, long defaultValue) {
        acquireClient();

        ContentValues values = new ContentValues();
        values.put(typeColumn, typeLong);
        values.put(keyColumn, key);
        values.put(valueColumn, defaultValue);
        Uri ret;
        try {
            ret = getResolver().insert(CONTENT_URI, values);
            if (ret == null) {
                return defaultValue;
            }
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
        return Long.valueOf(ret.toString().substring(prefixLength));
    }

    public static String getString(String key, String defaultValue) {
        acquireClient();

        ContentValues values = new ContentValues();
        values.put(typeColumn, typeString);
        values.put(keyColumn, key);
        values.put(valueColumn, defaultValue);
        Uri ret;
        try {
            ret = getResolver().insert(CONTENT_URI, values);
            // The provider replies null when the string lookup gives null, so that case also ends
            // in defaultValue.
            if (ret == null) {
                return defaultValue;
            }
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
        return String.valueOf(ret.toString().substring(prefixLength));
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for CONTENT_URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        AppFlags.ensureInitialized();

        String ret = "";

        // The type column must be present, because its Integer is unboxed to int here and a null
        // would throw NullPointerException.
        int type = values.getAsInteger(typeColumn);
        if (type == typeBool) {
            ret += AlteRelPrefs.getInstance(getContext()).getBooleanPref(
                    values.getAsString(keyColumn), values.getAsBoolean(valueColumn));
        } else if (type == typeString) {
            String str = AlteRelPrefs.getInstance(getContext()).getStringPref(
                    values.getAsString(keyColumn), values.getAsString(valueColumn));
            if (str == null) {
                // Once appended to the URI, a null string could not be told apart from text, so
                // null is returned and the caller uses its default.
                return null;
            }
            ret += str;
        } else if (type == typeInt) {
            ret += AlteRelPrefs.getInstance(getContext()).getIntPref(
                    values.getAsString(keyColumn), values.getAsInteger(valueColumn));
        } else if (type == typeLong) {
            ret += AlteRelPrefs.getInstance(getContext()).getLongPref(
                    values.getAsString(keyColumn), values.getAsLong(valueColumn));
        }

        // A type code that matches no branch leaves ret empty, so the URI ends in a bare slash.
        return Uri.parse(CONTENT_URI.toString() + "/" + ret);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // No rows are deleted through this provider, and it always reports 0.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        AppFlags.ensureInitialized();

        int type = values.getAsInteger(typeColumn);
        if (type == typeBool) {
            AlteRelPrefs.getInstance(getContext()).setBooleanPref(
                    values.getAsString(keyColumn), values.getAsBoolean(valueColumn));
        } else if (type == typeString) {
            AlteRelPrefs.getInstance(getContext()).setStringPref(
                    values.getAsString(keyColumn), values.getAsString(valueColumn));
        } else if (type == typeInt) {
            AlteRelPrefs.getInstance(getContext()).setIntPref(values.getAsString(keyColumn),
                    values.getAsInteger(valueColumn));
        } else if (type == typeLong) {
            AlteRelPrefs.getInstance(getContext()).setLongPref(values.getAsString(keyColumn),
                    values.getAsLong(valueColumn));
        }
        return 1;
    }
}
