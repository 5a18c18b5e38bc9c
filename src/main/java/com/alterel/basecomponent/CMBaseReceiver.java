/*
 * Splits a broadcast into a fixed sequence of overridable no-op hooks: three are called in order
 * inside onReceive, then four in order inside one Runnable posted to BackgroundThread.
 */
package com.alterel.basecomponent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alterel.worker.BackgroundThread;

/**
 * Base of the app's receivers. Each broadcast goes first to the handlers run on the main
 * thread (onReceiveMain, onReceiveInter, handleReceive), then to the ones run on the
 * background thread (onReceiveOther, onReceiveAsync, onDismiss, onPrivateReceive). A receiver
 * overrides the ones it needs.
 */
public abstract class CMBaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null intent reaches no hook.
        if (intent == null) {
            return;
        }
        // onReceive is called on the main thread, so these three hooks run there.
        onReceiveMain(context, intent);
        onReceiveInter(context, intent);
        handleReceive(context, intent);
        // The background hooks run only after the main-thread hooks have returned, and they get
        // the same context and intent objects, possibly after onReceive itself has returned.
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                onReceiveOther(context, intent);
                onReceiveAsync(context, intent);
                onDismiss(context, intent);
                onPrivateReceive(context, intent);
            }
        });
    }

    public void onReceiveMain(Context context, Intent intent) {
    }

    public void onReceiveInter(Context context, Intent intent) {
    }

    public void handleReceive(Context context, Intent intent) {
    }

    public void onReceiveOther(Context context, Intent intent) {
    }

    public void onReceiveAsync(Context context, Intent intent) {
    }

    public void onDismiss(Context context, Intent intent) {
    }

    public void onPrivateReceive(Context context, Intent intent) {
    }
}
