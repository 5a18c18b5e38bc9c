/*
 * Row view for the install-monitor dialog: it inflates its layout into itself and lets callers set
 * the text and colour of the row's text view.
 */
package com.alterel.function.security.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornelia.cmclean.R;

public class InstallMonitorDialogItem extends LinearLayout {

	private TextView mTextView;

	public InstallMonitorDialogItem(Context context) {
		super(context);
		// attachToRoot true makes the inflated views children of this LinearLayout, so the
		// findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.dialog_install_monitor_detail_item, this, true);

		ImageView imageView = (ImageView) findViewById(R.id.dialog_install_monitor_item_icon);

		mTextView = (TextView) findViewById(R.id.dialog_install_monitor_item_text);
	}

	public void setText(CharSequence text) {
		// Empty text is ignored, leaving whatever the row already shows.
		if (!TextUtils.isEmpty(text) && mTextView != null) {
			mTextView.setText(text);
		}
	}

	public void setTextColor(int color) {
		if (mTextView != null) {
			mTextView.setTextColor(color);
		}
	}
}
