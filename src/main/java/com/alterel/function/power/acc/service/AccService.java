/*
 * A bound service whose binder forwards queries to the running AccessibilityKillService, which it
 * finds through that service's static instance. It also stores one remote callback in a static
 * field, and the kill service reads that field to report progress. The callback is shared across
 * the process and cleared on unbind, so any reports sent after that go nowhere.
 */
package com.alterel.function.power.acc.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Map;

/**
 * Bound service that bridges AccServiceClient to AccessibilityKillService: it answers whether the
 * accessibility service is on, hands batches of packages to it and keeps the client's callback,
 * through which the kill service reports.
 */
public class AccService extends Service {

    /**
     * The field is static so AccessibilityKillService can reach it through getCallback without
     * holding a reference to this service. Both accessors guard it with the class lock.
     */
    private static IAccCallback callback = null;

    private final IAccService.Stub binder = new IAccService.Stub() {

        @Override
        public boolean isAccAuthorized() {
            // This is true only while the accessibility service is connected, because its instance
            // is set in onServiceConnected and cleared in release.
            return AccessibilityKillService.getInstance() != null;
        }

        /**
         * 0 when the batch was taken, -2 when the accessibility service is not on, -3 while an
         * earlier batch is still running.
         */
        @Override
        public int queryWithOptions(Map<String, Integer> ruleMap) {
            AccessibilityKillService killService = AccessibilityKillService.getInstance();
            if (killService == null) {
                return -2;
            }
            // The return value comes straight from forceStopPackages, so 0 and -3 have that
            // method's meaning.
            return killService.forceStopPackages(ruleMap);
        }

        /**
         * AccessibilityKillService.STATUS_WORKING while a batch runs, STATUS_IDLE otherwise, -1
         * when the accessibility service is not on.
         */
        @Override
        public int getServiceStatus() {
            AccessibilityKillService killService = AccessibilityKillService.getInstance();
            return killService == null ? -1 : killService.getStatus();
        }

        @Override
        public void setCallback(IAccCallback cb) {
            setCallbackInternal(cb);
        }
    };

    static synchronized void setCallbackInternal(IAccCallback cb) {
        callback = cb;
    }

    static synchronized IAccCallback getCallback() {
        return callback;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Clearing the callback here stops the kill service from calling into a client that has
        // unbound.
        setCallbackInternal(null);
        return super.onUnbind(intent);
    }
}
