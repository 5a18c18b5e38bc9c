package com.alterel.function.power.acc.ui;

class OverlayAlphaListener implements com.a.a.av {
    final CoverAnimRunnable holder;
    
    OverlayAlphaListener(CoverAnimRunnable runnable) {
        this.holder = runnable;
    }
    
    /**
     * Sets the big sleep icon's alpha to the animator's current float value on each frame.
     */
    public void a(com.a.a.ao animator) {
        float f = ((Float) animator.k()).floatValue();
        com.a.c.a_2.a(this.holder.layout.bigSleepIcon, f);
    }
}
