/*
 * When the watch finishes, passes the FreqStartItem it was created with to the owner's
 * onHandleItem.
 */
package com.alterel.function.abnormal.ui;

import com.alterel.function.security.utils.WatchCallback;

final class CompleteCallback implements WatchCallback {

    private final FreqStartItem item;
    private final HandleCallback owner;

    CompleteCallback(HandleCallback owner, FreqStartItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onWatchFinished() {
        owner.onHandleItem(item);
    }
}
