/*
 * Dialog button handler that lets the scan continue. Any click resumes the fragment's scan manager
 * whichever button it is attached to, because the which argument is ignored.
 */
package com.alterel.function.junk.ui.fragment;

import android.content.DialogInterface;

class DialogCancelClickListener implements DialogInterface.OnClickListener {
    final JunkStandardFragment fragment;

    DialogCancelClickListener(JunkStandardFragment junkStandardFragment) {
        this.fragment = junkStandardFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.scanManage.resume();
    }
}
