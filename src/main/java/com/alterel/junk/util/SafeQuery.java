/*
 * Puts a time limit on a ContentResolver query. A daemon worker runs the query while the caller
 * waits on a shared lock in slices, checking the deadline and the stop flag between slices. Both
 * threads read and write result and state only under lock. The first side to decide the outcome
 * wins: either the caller receives the cursor, or the caller has given up and the worker closes
 * the cursor.
 */
package com.alterel.junk.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.alterel.util.IProgressCtrl;

/**
 * Runs a content query on its own thread and waits for it at most timeoutMs, giving up early when
 * the progress control says stop; a failed, timed-out or stopped query gives null (a cursor that
 * arrives after that is closed).
 */
public class SafeQuery {
    private final ContentResolver resolver;

    public SafeQuery(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public Cursor query(final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder, IProgressCtrl ctrl, long timeoutMs) {
        final Object lock = new Object();
        final Cursor[] result = new Cursor[1];
        // Only the worker sets state[0] and only the caller sets state[1], both under lock; which
        // flag is set first decides who owns the cursor.
        final boolean[] state = new boolean[2]; // [0] done, [1] abandoned
        Thread worker = new Thread("SafeQuery") {
            @Override
            public void run() {
                Cursor cursor = null;
                try {
                    cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
                } catch (RuntimeException e) {
                    cursor = null;
                }
                synchronized (lock) {
                    // The caller has already returned null and will never read result, so the
                    // worker closes the cursor here instead of leaving it open.
                    if (state[1]) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        return;
                    }
                    result[0] = cursor;
                    state[0] = true;
                    lock.notifyAll();
                }
            }
        };
        // A daemon thread, so a query that never returns does not keep the process alive.
        worker.setDaemon(true);
        worker.start();
        // With a timeout of 0 or less the caller gives up on its first loop pass, unless the
        // worker has already finished, in which case the loop is skipped and its result is
        // returned.
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (lock) {
            while (!state[0]) {
                long left = end - System.currentTimeMillis();
                if (left <= 0 || (ctrl != null && ctrl.isStop())) {
                    state[1] = true;
                    return null;
                }
                try {
                    // Each wait is capped at 100 ms, so ctrl.isStop() is checked at least that
                    // often even when the deadline is far away.
                    lock.wait(Math.min(left, 100L));
                } catch (InterruptedException e) {
                    // Marking the query abandoned before returning makes the worker close any
                    // cursor it gets later; the interrupt flag is restored for the caller.
                    state[1] = true;
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            return result[0];
        }
    }
}
