/*
 * Draw callback that, after a draw while hasItems is set, posts an IdleTimeoutTask 50 ms later and
 * clears hasItems, so each setting of the flag yields one task. getLabel reports the scanning,
 * cleaning and result flags as text.
 */
package com.alterel.function.junk.ui.fragment;

class ScanStateCallback implements DrawCallback {
    final JunkStandardFragment owner;

    ScanStateCallback(JunkStandardFragment junkStandardFragment) {
        this.owner = junkStandardFragment;
    }

    @Override // com.alterel.function.junk.ui.fragment.DrawCallback
    public void onDrawn() {
        if (this.owner.hasItems) {
            this.owner.scanHandler.postDelayed(new IdleTimeoutTask(this), 50L);
            this.owner.hasItems = false;
        }
    }

    @Override // com.alterel.function.junk.ui.fragment.DrawCallback
    public String getLabel() {
        return "SCANNING:" + this.owner.scanning + " CLEANING:" + this.owner.cleaning + " SHOWCLEANRESULT:" + this.owner.resultShown;
    }
}
