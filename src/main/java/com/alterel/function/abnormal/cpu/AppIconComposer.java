/*
 * Builds one composite icon for a list of packages. It loads icons for up to the first four
 * packages through BitmapLoader and drops null or recycled ones. It then passes them, with a
 * decoded background, to GameBoxIconUtil.buildIcon in style 1.
 */
package com.alterel.function.abnormal.cpu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nornelia.cmclean.R;
import com.alterel.bitloader.BitmapLoader;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

public class AppIconComposer {
    public static Bitmap composeIcon(List<String> pkgs) {
        Bitmap finalIcon = null;
        if (pkgs != null && !pkgs.isEmpty()) {
            int actualSize = pkgs.size();
            // The grid has four cells, so six packages, for example, yield icons for only the
            // first four.
            if (actualSize > 4) {
                actualSize = 4;
            }

            List<Bitmap> tmps = new ArrayList<>();
            Bitmap tmp;
            for (int i = 0; i < actualSize; ++i) {
                tmp = BitmapLoader.getInstance().loadIcon(pkgs.get(i));
                if (tmp != null && !tmp.isRecycled()) {
                    tmps.add(tmp);
                }
            }

            Bitmap[] icons = null;
            if (!tmps.isEmpty()) {
                icons = new Bitmap[tmps.size()];
                try {
                    tmps.toArray(icons);
                } catch (Exception e) {
                }
            }

            Bitmap bg = BitmapFactory.decodeResource(
                    MoSecurityApplication.getInstance().getResources(), R.drawable.recommend_game_boost_dialog_icon_bg);
            // If no icon loaded, icons stays null and buildIcon returns null, so the result is
            // null even for a non-empty list.
            finalIcon = GameBoxIconUtil.getInstance().buildIcon(icons, bg, 1, false);
            tmps.clear();
        }
        return finalIcon;
    }
}
