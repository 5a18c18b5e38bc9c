/*
 * Ties the screen's life to a listener on the shared ClientBus: it registers on "ui" at creation,
 * asks for held events back at restart and resume, and unregisters at destruction.
 */
package com.alterel.basecomponent;

import android.os.Bundle;

import client.core.ClientBus;
import client.core.model.CoreEvent;
import client.core.model.StateListener;

/**
 * Screen that receives the events of the client bus's "ui" channel from creation to
 * destruction; a screen handles them in onEvent. Events held while a screen paused its delivery
 * arrive when it restarts or resumes.
 */
public class EventBasedTitleActivity extends GATrackedBaseActivity implements StateListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClientBus.getInstance().register("ui", this);
    }

    @Override
    protected void onCreateWithTheme(Bundle savedInstanceState, int themeResId) {
        super.onCreateWithTheme(savedInstanceState, themeResId);
        // The theme path reaches BasePermissionActivity.onCreate directly and skips the onCreate
        // above, so it registers here too; register ignores a repeat.
        ClientBus.getInstance().register("ui", this);
    }

    /** Events held while the screen was away reach it before it starts again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        ClientBus.getInstance().resume("ui", this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first of the restart and resume calls can find held events; the second finds
        // none.
        ClientBus.getInstance().resume("ui", this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super also discards any events still held for this screen.
        ClientBus.getInstance().unregister("ui", this);
        super.onDestroy();
    }

    @Override
    public void onEvent(CoreEvent event) {
    }
}
