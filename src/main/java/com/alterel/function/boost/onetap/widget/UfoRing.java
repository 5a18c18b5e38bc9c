/*
 * Per-ring state: a staggered startTime and bounds that drawBeam rewrites every frame.
 */
package com.alterel.function.boost.onetap.widget;

import android.graphics.RectF;

class UfoRing {
    final UFOView owner;

    public float startTime; // 开始动画时间
    public RectF bounds;

    UfoRing(UFOView view) {
        owner = view;
    }
}
