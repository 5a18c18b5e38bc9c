/*
 * Holds what a one-tap result shows: a type code, a title and an icon. startAction acts only on
 * type 6, opening MiniMainActivity with extras_where set to 2. Any other type does nothing.
 */
package com.alterel.function.boost.onetap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.alterel.function.main.MiniMainActivity;
import com.alterel.util.ComponentUtils;

public class OnetapResult {
    private Drawable icon;
    public int type = 0;

    public CharSequence title;

    public void prepare(Context context) {
    }

    public void startAction(Context context, int from) {
        boolean isLock = false;
        // Does nothing for a null context or an activity that is already finishing.
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            // When from is 1, the intent is started without the extra flag added below.
            if (from == 1) {
                isLock = true;
            }
            switch (this.type) {
                case 6:
                    Intent intent = new Intent(context, MiniMainActivity.class);
                    intent.putExtra("extras_where", 2);
                    if (!isLock) {
                        intent.addFlags(268435456);
                    }
                    ComponentUtils.startActivitySafely(context, intent);
                    return;
                default:
                    return;
            }
        }
    }

    public CharSequence getTitle() {
        return this.title;
    }

    public Drawable getIcon() {
        return this.icon;
    }
}
