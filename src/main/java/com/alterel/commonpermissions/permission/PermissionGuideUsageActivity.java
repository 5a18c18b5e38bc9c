/*
 * Shows the usage-access guide page and sends analytics reports on open, button click and back
 * press, each with a last argument of 2. Its button opens the transit page with type 2, the
 * listener given to the static launcher and a callback that finishes this page. An intent later
 * delivered with a "fixtype" extra counts as a grant: the listener is told with false and the page
 * closes.
 */
package com.alterel.commonpermissions.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alterel.commonpermissions.R;
import com.alterel.commonpermissions.common.BasePermissionActivity;
import com.alterel.commonpermissions.report.PermissionReport;
import com.alterel.commonpermissions.report.cmcnlite_permission_guide;
import com.alterel.commonpermissions.util.ColorUtils;

public class PermissionGuideUsageActivity extends BasePermissionActivity implements View.OnClickListener {
    private TextView mTvBtn;
    private Button mLayoutBtn;

    /**
     * Static, so the launcher can set it before the activity exists; every instance shares the
     * same listener.
     */
    private static OnPermissionResultListener mListener;

    public static void launcherActivity(Context ctx, OnPermissionResultListener listener) {
        mListener = listener;
        Intent intent = new Intent(ctx, PermissionGuideUsageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_guide_usage);
        setStatusBarColor(ColorUtils.getCommonStatusBarColorResId());
        PermissionReport.getInstance().report("cmcnlite_permission_guide",
                cmcnlite_permission_guide.report((byte)1,(byte)99,(byte)2));

        parseIntent();
        initView();
    }

    private void initView() {
        mTvBtn = (TextView) findViewById(R.id.tv_btn);
        mLayoutBtn = (Button) findViewById(R.id.data_clean_click_button);
        mTvBtn.setOnClickListener(this);
        mLayoutBtn.setOnClickListener(this);
    }

    private void parseIntent() {
    }

    @Override
    public void onClick(View v) {
        // No runtime request or prior check is made here; every button click goes straight to the
        // transit page.
        if (R.id.data_clean_click_button == v.getId()) {
            PermissionTransitPageActivity.launcherActivity(this,
                    2, mListener, mFinishListener);

            PermissionReport.getInstance().report("cmcnlite_permission_guide",
                    cmcnlite_permission_guide.report((byte) 2,
                             (byte) 1, (byte) 2));
        }
    }

    private OnActivityFinishListener mFinishListener = new OnActivityFinishListener() {
        @Override
        public void finish() {
            PermissionGuideUsageActivity.this.finish();
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // -1 means the extra is missing; any other value is treated as a grant from outside the
        // system dialog.
        int permId = intent.getIntExtra("fixtype", -1);
        if (permId != -1 && (mListener != null)) {
            mListener.onGranted(false);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            PermissionReport.getInstance().report("cmcnlite_permission_guide",
                    cmcnlite_permission_guide.report((byte) 2,
                            (byte) 2, (byte) 2));
        }
        return super.onKeyDown(keyCode, event);
    }
}
