/*
 * Shows the About screen, with a coloured title bar, a version label filled from
 * UpdateVersionManager and a rights-reserved text that counts taps. clickCount, clickPending and
 * handler are package-visible on purpose. CnAboutClickListener and ClickCountResetTask read and
 * change them, so the three classes share one tap counter. The Handler posts the reset task back
 * to the thread that created the activity.
 */
package com.alterel.function.setting;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.basecomponent.GATrackedBaseActivity;
import com.alterel.ui.widget.FontFitTextView;
import com.ixvatra.security.update.UpdateVersionManager;

/**
 * 国内特化版本关于界面版权
 */
public class CnAboutActivity extends GATrackedBaseActivity{
    /**
     * Taps in the current window. ClickCountResetTask sets it back to 0, and so does the click
     * listener once the info dialog shows.
     */
    int clickCount = 0;
    /**
     * True while a reset task is queued, so that only one reset is posted per window.
     */
    boolean clickPending = false;
    /**
     * Created with the looper of the thread that builds the activity, and used to post the delayed
     * reset.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.activity_about_cn);

        initTitleBar();

        initViews();
    }

    private void initTitleBar() {
        final View titleBar = this.findViewById(R.id.about_title_layout);
        titleBar.setBackgroundColor(Color.parseColor("#115FB1"));
        final FontFitTextView title_txt;
        title_txt = (FontFitTextView) this.findViewById(R.id.custom_title_txt);
        Resources resources = this.getResources();
        String about = resources.getString(R.string.about_title);
        title_txt.setText(about);
        // AboutTitleClickListener receives this activity, so its work on a title tap is tied to this
        // screen.
        title_txt.setOnClickListener(new AboutTitleClickListener(this));
    }

    private void initViews() {
        // Reads the version name from the shared UpdateVersionManager instance.
        String sVersion = UpdateVersionManager.getInstance().getVersionName();
        TextView tv;
        tv = (TextView)findViewById(R.id.about_rights_reserved);
        // Rapid taps on this text open the build-info dialog.
        tv.setOnClickListener(new CnAboutClickListener(this));
        TextView tvVersion = (TextView)findViewById(R.id.tv_version);
        tvVersion.setText(sVersion);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
