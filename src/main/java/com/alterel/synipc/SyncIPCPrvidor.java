/*
 * Content provider used only as a trigger: the first getType call creates and starts a
 * SyncBinderServer on the shared socket name, while every data operation throws.
 */
package com.alterel.synipc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.alterel.sync.binder.server.BinderSocketConstants;
import com.alterel.sync.binder.server.SyncBinderServer;

import common.build.BuildFlags;

public class SyncIPCPrvidor extends ContentProvider {

    /**
     * The edition suffix makes the authority differ from one build edition to another.
     */
    public static final String AUTHORITY = "com.alterel.lite_cn.SyncIPCPrvidor" + BuildFlags.getEditionSuffix();
    public static final String CONTENT_URI = "content://" + AUTHORITY;

    private SyncBinderServer binderServer = null;

    @Override
    public boolean onCreate() {
        return false;
    }

    private void rejectCall() {
        // Every query, insert, delete and update call ends here.
        throw new RuntimeException("Not Used");
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        rejectCall();
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // Locking on the provider means concurrent first calls start one server; if initSocket
        // fails the field stays null, so the next getType tries again.
        synchronized (this) {
            if (null == binderServer) {
                SyncBinderServer bridge = new SyncBinderServer(BinderSocketConstants.SOCKET_NAME);
                if(bridge.initSocket()) {
                    bridge.start();
                } else {
                    throw new RuntimeException("init ipc socket error");
                }
                // Assigned only after start, so a failed setup leaves no half-built server stored.
                binderServer = bridge;
            }
        }

        return "SyncIPCPrvidor";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        rejectCall();
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        rejectCall();
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        rejectCall();
        return 0;
    }
}
