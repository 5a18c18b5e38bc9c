/*
 * Runnable that calls the fragment's updateButtonText(), so the refresh can be posted to a handler
 * or view and run later.
 */
package com.alterel.function.junk.ui.fragment;

class FragmentRefreshRunnable implements Runnable {
    final JunkStandardFragment fragment;

    FragmentRefreshRunnable(JunkStandardFragment junkStandardFragment) {
        this.fragment = junkStandardFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.updateButtonText();
    }
}
