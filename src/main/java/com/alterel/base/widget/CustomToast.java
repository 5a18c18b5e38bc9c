/*
 * Inflates its layout once per instance and reuses one short Toast; each show call swaps the text
 * and shows the toast again.
 */
package com.alterel.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nornelia.cmclean.R;

/**
 * Toast in the app's own look (layout custom_toast_layout).
 */
public class CustomToast {
    private final Toast toast;
    private final TextView textView;

    public CustomToast(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_toast_layout, null);
        textView = (TextView) view.findViewById(R.id.custom_toast_text);
        // The view is inflated with the given context, but the Toast is built on the application
        // context.
        toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    public void show(CharSequence text) {
        textView.setText(text);
        toast.show();
    }
}
