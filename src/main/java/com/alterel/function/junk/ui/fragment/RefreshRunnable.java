/*
 * Recomputes the fragment's junk size through updateJunkSize each time it runs.
 */
package com.alterel.function.junk.ui.fragment;

class RefreshRunnable implements Runnable {

    final JunkStandardFragment fragment;

    RefreshRunnable(JunkStandardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateJunkSize();
    }

}
