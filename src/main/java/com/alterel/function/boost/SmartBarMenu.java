/*
 * Builds an image button from iconRes and title and makes it the action bar's custom view, so that
 * tapping it starts ProcessAddMoreActivity from the given activity.
 */
package com.alterel.function.boost;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

/**
 * On phones with a Meizu SmartBar, puts the screen's add button (icon iconRes, opening the
 * add-to-ignore-list screen) into the action bar, since the title bar button is hidden there.
 */
class SmartBarMenu {

    SmartBarMenu(final Activity activity, int groupId, int itemId, int order, String title, int iconRes) {
        ActionBar bar = activity.getActionBar();
        // With no action bar there is nowhere to put the button, so the constructor does nothing.
        if (bar == null) {
            return;
        }
        ImageButton button = new ImageButton(activity);
        button.setImageResource(iconRes);
        button.setContentDescription(title);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, ProcessAddMoreActivity.class));
            }
        });
        // The action bar draws a custom view only once custom display is turned on; setCustomView
        // alone would leave the button hidden.
        bar.setDisplayShowCustomEnabled(true);
        bar.setCustomView(button);
    }
}
