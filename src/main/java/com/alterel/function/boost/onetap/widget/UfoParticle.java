/*
 * Start state of one flying icon, randomised from the view's beam and timeline. It needs layoutUfo
 * to have set beamRect and ufoRect first.
 */
package com.alterel.function.boost.onetap.widget;

import android.graphics.Bitmap;

class UfoParticle {
    final UFOView owner;
    public Bitmap bitmap;

    public float x, y; // 起始位置
    public float offsetFromRay; // 离灯柱的偏移
    public float spin; // 旋转角度(倍率)
    public float delay; // 开始动画时间

    public UfoParticle(UFOView view, int index) {
        owner = view;
        // Icons past the middle of iconPaths start right of centre and the rest start left, within
        // half the beam width. nextInt needs a positive bound.
        if (index > view.iconPaths.size() / 2) {
            x = view.centerX + view.random.nextInt((int) (view.beamRect.width() / 2.0f));
        } else {
            x = view.centerX - view.random.nextInt((int) (view.beamRect.width() / 2.0f));
        }

        y = view.beamRect.bottom - view.random.nextInt((int) (view.beamRect.height()));
        offsetFromRay = y - view.ufoRect.bottom;
        spin = (view.random.nextInt(2) + 2) * (view.random.nextBoolean() ? 1 : -1);
        // Delays step by 700 / n ms. With five paths, the delay is one of 900, 1040, 1180, 1320 or
        // 1460.
        delay = view.tParticleStart + view.random.nextInt(view.iconPaths.size())
            * ((view.tParticleEnd - view.tParticleStart) / view.iconPaths.size());
    }
}
