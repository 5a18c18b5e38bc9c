/*
 * Progress dialog for the library download, built on MyAlertDialog with an inflated layout that
 * holds a bar and a message line. setMaxValue sets the bar's range. setProgressValue moves the bar
 * and rewrites the message as a percentage of that same range, read back from the bar.
 */
package com.alterel.function.security.antiy;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.ui.widget.MyAlertDialog;

/**
 * Download progress of the virus-library update: a bar whose maximum is the size in bytes.
 */
class AntiyLibProgressDialog extends MyAlertDialog {
    final AntiyLibUpdater owner;
    private final ProgressBar progressBar;
    private final TextView message;

    AntiyLibProgressDialog(AntiyLibUpdater owner, Context context, int titleRes) {
        super(context);
        this.owner = owner;
        setTitle(context.getString(titleRes));
        // The layout is inflated without a parent; the null checks further down cover a layout
        // that lacks either view.
        View view = LayoutInflater.from(context).inflate(R.layout.virus_lib_update_progress_dlg, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        message = (TextView) view.findViewById(R.id.progress_message);
        setCustomView(view);
    }

    void addButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(whichButton, text, listener);
    }

    void setMaxValue(int max) {
        if (progressBar != null) {
            progressBar.setMax(max);
        }
    }

    void setProgressValue(int value) {
        if (progressBar != null) {
            progressBar.setProgress(value);
        }
        if (message != null) {
            int max = progressBar != null ? progressBar.getMax() : 0;
            // Computed in long so that large byte counts cannot overflow before the division:
            // 3,000,000 of 12,000,000 gives 25. A maximum of 0, or a missing bar, shows 0%.
            int percent = max > 0 ? (int) (value * 100L / max) : 0;
            message.setText(getContext().getString(
                    R.string.security_antiy_lib_download_progress_desc, percent + "%"));
        }
    }
}
