/*
 * Background thread started by layoutUfo. While holding the view's lock, it turns package names
 * from iconPaths into UfoParticle objects, stopping once more than ten exist, and marks the icons
 * loaded. It then posts AnimStartRunnable to begin the animation.
 */
package com.alterel.function.boost.onetap.widget;

import android.graphics.Bitmap;

class IconLoadThread extends Thread {
    final UFOView ufoView;

    IconLoadThread(UFOView view, String name) {
        super(name);
        ufoView = view;
    }

    @Override
    public void run() {
        synchronized (ufoView) {
            // A repeated layout finds the icons already loaded and returns without posting, so the
            // animation is not restarted.
            if (ufoView.iconsLoaded) {
                return;
            }

            ufoView.particles.clear();
            for (String pkgName : ufoView.iconPaths) {
                if (pkgName == null) {
                    continue;
                }
                if (ufoView.particles.size() > 10) {
                    break;
                }
                Bitmap icon = ufoView.loadInstalledIcon(pkgName);
                // The scaled width must fall strictly between 36 and 108: 96 differs by 24 and is
                // kept, while 120 differs by 48 and is skipped.
                if (icon == null || Math.abs(icon.getScaledWidth(240) - 72) >= 36) {
                    // 只保留尺寸接近标准图标的位图
                    continue;
                }
                UfoParticle particle = new UfoParticle(ufoView, ufoView.particles.size());
                particle.bitmap = icon;

                ufoView.particles.add(particle);
            }
            ufoView.iconsLoaded = true;
        }

        ufoView.post(new AnimStartRunnable(this));
    }
}
