/*
 * Shows the storage permission guide page and sends analytics reports when it opens, when its
 * button is clicked and when back is pressed. A listener passed to the static launcher is kept in
 * a static field and receives the outcome. On click, if storage is already granted or a no-prompt
 * denial was stored earlier, the transit page opens with that listener and a finish callback.
 * Otherwise WRITE_EXTERNAL_STORAGE is requested at runtime and the result goes to the listener. A
 * later intent carrying a "fixtype" extra counts as a grant and closes the page.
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

import java.util.Map;

public class PermissionGuideStorageActivity extends BasePermissionActivity implements View.OnClickListener {
    private TextView mTvBtn;
    private Button mLayoutBtn;
    private DynamicPermissionEmitter mEmitter;
    Context mContext;

    /**
     * Static, so launcherActivity can set it before the activity exists; every instance shares it,
     * and it keeps its value until the next launch.
     */
    static OnPermissionResultListener mListener;

    public static void launcherActivity(Context ctx, OnPermissionResultListener listener) {
        mListener = listener;
        Intent intent = new Intent(ctx, PermissionGuideStorageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_permission_guide_storage);
        setStatusBarColor(ColorUtils.getCommonStatusBarColorResId());
        // Open event with arguments 1, 99, 1; every report on this page ends with 1, while the
        // usage page passes 2.
        PermissionReport.getInstance().report("cmcnlite_permission_guide",
                cmcnlite_permission_guide.report((byte)1,(byte)99,(byte)1));

        parseIntent();
        initView();
        initData();
    }

    private void initData() {
        mEmitter = new DynamicPermissionEmitter(this);
    }

    private void parseIntent() {
    }

    private void initView() {
        mTvBtn = (TextView) findViewById(R.id.tv_btn);
        mLayoutBtn = (Button) findViewById(R.id.data_clean_click_button);
        mTvBtn.setOnClickListener(this);
        mLayoutBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.data_clean_click_button == v.getId()) {
            // A stored no-prompt denial means the system dialog would no longer appear, so these
            // users go to the transit page with type 1 and mFinishListener.
            if (PermissionInstance.getInstance().isStoragePermission(this)
                    || SharedPreference.getIns(mContext).getPermissionStorageDenied()) {
                PermissionTransitPageActivity.launcherActivity(this,
                        1, mListener, mFinishListener);
            }  else {
                mEmitter.emitterPermission(new DynamicPermissionEmitter.ApplyPermissionsCallback() {
                    @Override
                    public void applyPermissionResult(Map<String, DynamicPermissionEntity> entitys) {
                            // The callback's map must hold an entry for this permission name,
                            // because entity1 is used below without a null check.
                            DynamicPermissionEntity entity1 = entitys.get("android.permission.WRITE_EXTERNAL_STORAGE");
                        if(null != mListener) {
                                    // A denial with a false rationale result is treated as
                                    // denied-with-no-prompt and stored, so the next click goes to the transit page.
                                    if (!entity1.isGranted() && !entity1.shouldShowRequestPermissionRationable()) {
                                        mListener.onDeniedAndSelectedNoPrompt();
                                        SharedPreference.getIns(mContext).setPermissionStorageDenied(true);
                                    } else if(entity1.isGranted()) {
                                        PermissionReport.getInstance().report("cmcnlite_permission_guide",
                                                cmcnlite_permission_guide.report((byte)3, (byte)99,
                                                        (byte) 1));
                                        mListener.onGranted(true);
                                        finish();
                                    } else {
                                        mListener.onDenied();
                                    }
                                }
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE");
            }

            // The click report is sent on every button click, whichever branch ran, even while the
            // runtime request is still pending.
            PermissionReport.getInstance().report("cmcnlite_permission_guide",
                            cmcnlite_permission_guide.report((byte) 2,
                                    (byte) 1, (byte) 1));
        }
    }

    /**
     * Passed to the transit page so that it can close this activity.
     */
    private OnActivityFinishListener mFinishListener = new OnActivityFinishListener() {
        @Override
        public void finish() {
            PermissionGuideStorageActivity.this.finish();
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any "fixtype" value other than -1 counts as a grant made outside the system dialog,
        // hence onGranted(false); with no listener set, the page stays open.
        int permId = intent.getIntExtra("fixtype", -1);
        if (permId != -1 && (mListener != null)) {
            mListener.onGranted(false);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported with second argument 2, where the button click uses 1. Default handling
        // still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            PermissionReport.getInstance().report("cmcnlite_permission_guide",
                    cmcnlite_permission_guide.report((byte) 2,
                            (byte) 2, (byte) 1));
        }
        return super.onKeyDown(keyCode, event);
    }
}
