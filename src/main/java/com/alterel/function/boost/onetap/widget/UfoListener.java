/*
 * Callbacks for the UFO animation; UFOView passes 300 to onNearEnd.
 */
package com.alterel.function.boost.onetap.widget;

public interface UfoListener {
    /**
     * 动画开始时调用
     */
    void onStart();

    void onNearEnd(long timeBeforeEnd);

    /**
     * 当动画结束时调用
     */
    void onStop();
}
