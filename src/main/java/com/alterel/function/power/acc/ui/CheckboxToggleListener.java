/*
 * Lets a click on the tips row flip the shortcut checkbox and store the new state in preferences.
 */
package com.alterel.function.power.acc.ui;

import android.view.View;

import com.alterel.prefs.AlteRelPrefs;
import com.ixvatra.security.core.MoSecurityApplication;

class CheckboxToggleListener
    implements android.view.View.OnClickListener
{
    final CoverWindow owner;

    CheckboxToggleListener(CoverWindow coverwindow)
    {
        owner = coverwindow;
    }

    public void onClick(View view)
    {
        // The checkbox stays INVISIBLE until CoverWindow's finished state shows it, so earlier
        // clicks change nothing.
        if (owner.tipCheckbox.getVisibility() == View.VISIBLE)
        {
            boolean checked = owner.tipCheckbox.isChecked();
            owner.tipCheckbox.setChecked(!checked);
            AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).setAppStandbyCreateShortcutCheckbox(!checked);
        }
    }
}
