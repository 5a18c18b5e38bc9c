/*
 * Shows a full-screen guide that walks the user through turning on a permission, with the app's
 * name and icon, numbered step tips and an animated finger and toggle. onCreate reads a permission
 * id and a switch flag from the launch intent. Without the flag it builds the views at once. With
 * the flag it first waits, brings its own task to the front and only then builds them. Building
 * runs initView, initFloatTipsAnim and fillGuideData. The animation helper created there is
 * started in onResume and cleared in onPause, and tapping the tips area or the dismiss icon
 * finishes the activity.
 */
package com.alterel.commonpermissions.permission;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.commonpermissions.R;
import com.alterel.commonpermissions.common.BasePermissionActivity;
import com.alterel.commonpermissions.util.DeviceUtils;
import com.alterel.commonpermissions.widget.FloatGuideTipsAnimHelper;
import com.alterel.commonpermissions.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

public class GuideFixPermissionActivity extends BasePermissionActivity implements View.OnClickListener{

    /**
     * Read from the "extra_permission" extra, defaulting to -1; fillGuideData shows storage tips
     * for 1, usage tips for 2 and no tips for any other value.
     */
    private int mPermissionId;
    private boolean mNeedSwitch;
    private ImageView mIvDismiss;
    private ImageView mIvProLogo;
    private TextView mTvProName;
    private RelativeLayout mLayoutContainer;
    /**
     * Stays null until initCreate runs, so onResume and onPause skip the animation while a delayed
     * switchStack is still pending.
     */
    private FloatGuideTipsAnimHelper mAnimHelper;

    /**
     * Static entry point; FLAG_ACTIVITY_NEW_TASK is set because a non-activity context cannot
     * start an activity without it.
     */
    public static void launcherActivity(Context ctx, int permissionId, boolean needSwitch) {
        Intent intent = new Intent(ctx, GuideFixPermissionActivity.class);
        intent.putExtra("extra_permission",permissionId);
        intent.putExtra("need_switch", needSwitch);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accessibility_super_permissin_guide_big_view);
        parseIntent();

        // With needSwitch set, the views are built inside switchStack's delayed runnable instead
        // of here.
        if(!mNeedSwitch) {
            initCreate();
        } else {
            switchStack();
        }
    }

    /**
     * Runs either from onCreate or from the switchStack runnable. When it runs from the runnable
     * after onResume has already passed, the animation starts only at the next onResume, because
     * mAnimHelper is assigned here.
     */
    final void initCreate() {
        initView();
        initFloatTipsAnim();
        fillGuideData();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if(intent != null) {
            // The defaults -1 and false apply when an extra is missing; with no intent the fields
            // keep 0 and false, which is the plain no-switch path with no tips.
            mPermissionId = intent.getIntExtra("extra_permission", -1);
            mNeedSwitch = intent.getBooleanExtra("need_switch", false);
        }
    }

    private void initView() {
        mTvProName = (TextView) findViewById(R.id.product_name);
        mIvProLogo = (ImageView) findViewById(R.id.product_logo);
        mLayoutContainer = (RelativeLayout) findViewById(R.id.big_guide_tips_view);
        mIvDismiss = (ImageView) findViewById(R.id.dismiss_oper_tips);

        mTvProName.setText(DeviceUtils.getAppName(this));
        mIvProLogo.setImageBitmap(DeviceUtils.getAppIcon(this));

        mLayoutContainer.setOnClickListener(this);
        mIvDismiss.setOnClickListener(this);
    }

    private void initFloatTipsAnim() {
        mAnimHelper = new FloatGuideTipsAnimHelper(this);

        // Collects each child of guide_tips_items in layout order, then the finger view last; the
        // helper also receives the finger and toggle separately. If guide_tips_items is absent, no
        // targets are set on the helper.
        List<View> viewList = new ArrayList();
        ViewGroup guideItems = (ViewGroup) findViewById(R.id.guide_tips_items);
        if(guideItems != null) {
            View fingerView = findViewById(R.id.finger);
            for(int i = 0; i < guideItems.getChildCount(); i++) {
                viewList.add(guideItems.getChildAt(i));
            }
            viewList.add(fingerView);
            ToggleButton toggleBtn = (ToggleButton) findViewById(R.id.toggle_view);
            mAnimHelper.setTargetViews(viewList, fingerView, toggleBtn);
        }
    }

    private void fillGuideData() {
        List<String> guideTipsList = new ArrayList<String>();

        // Usage (2) yields two tips, the first formatted with the app name; storage (1) yields two
        // fixed tips; any other id leaves the list empty.
        if(2 == mPermissionId) {
            guideTipsList.add(String.format(getResources().getString(R.string.permission_usage_tip1), DeviceUtils.getAppName(this)));
            guideTipsList.add(getResources().getString(R.string.permission_usage_tip2));
        } else if(1 == mPermissionId) {
            guideTipsList.add(getResources().getString(R.string.permission_storage_tip1));
            guideTipsList.add(getResources().getString(R.string.permission_storage_tip2));
        }

        if(guideTipsList != null) {
            TextView guideTips1 = (TextView) findViewById(R.id.oper_step_tips_style_one);
            LinearLayout guideTipsLayout = (LinearLayout) findViewById(R.id.oper_step_tips_style_two);

            // One tip goes into the single text view and hides the step list; two or more use the
            // step list. An empty list touches neither view, so the layout's defaults remain.
            if(guideTipsList.size() == 1) {
                String htmlStr1 = setColor(guideTipsList.get(0).toString());
                guideTips1.setText(Html.fromHtml(htmlStr1));
                guideTips1.setVisibility(View.VISIBLE);
                guideTipsLayout.setVisibility(View.GONE);
            } else if(guideTipsList.size() >= 2) {
                guideTips1.setVisibility(View.GONE);
                guideTipsLayout.setVisibility(View.VISIBLE);

                // Makes the step list's child count equal the tip count: missing rows are inflated
                // into it, and extra rows are removed from the end. Example: 2 tips and 3 children
                // removes 1 view starting at index 2; equal counts remove zero.
                if(guideTipsLayout.getChildCount() < guideTipsList.size()) {
                    for(int i = guideTipsLayout.getChildCount(); i < guideTipsList.size(); i++) {
                        LayoutInflater.from(this).inflate(R.layout.accessibility_super_guide_tips_item,
                                guideTipsLayout);
                    }
                } else {
                    int displayCount = guideTipsList.size();
                    int removeCount = guideTipsLayout.getChildCount() - displayCount;
                    guideTipsLayout.removeViews(displayCount, removeCount);
                }

                // Each row gets a 1-based number, so the second row shows "2", and its tip with
                // the bracket markers swapped before Html.fromHtml renders it.
                for(int i = 0; i < guideTipsLayout.getChildCount(); i++) {
                    RelativeLayout itemLayout = (RelativeLayout) guideTipsLayout.getChildAt(i);
                    TextView numberView = (TextView) itemLayout.findViewById(R.id.step_one_number);
                    numberView.setText((i + 1) + "");
                    numberView.setBackgroundResource(R.drawable.accessibility_super_guide_text_bg);
                    numberView.setTextColor(Color.parseColor("#FFFFFF"));

                    TextView tipsView = (TextView) itemLayout.findViewById(R.id.oper_step_tips_one);
                    tipsView.setTextColor(Color.parseColor("#5A5A5A"));

                    String htmlStr = setColor(guideTipsList.get(i).toString());
                    tipsView.setText(Html.fromHtml(htmlStr));
                }
            }
        }
    }

    /**
     * Replaces every 【 and 】 with the accessibility_super_blue_left and
     * accessibility_super_blue_right strings, so the bracketed words are wrapped in whatever
     * markup those resources hold; text without brackets comes back unchanged.
     */
    private String setColor(String str) {
        String tmp =  str.replace("【", getResources().getString(R.string.accessibility_super_blue_left));
        tmp = tmp.replace("】", getResources().getString(R.string.accessibility_super_blue_right));
        return tmp;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mAnimHelper != null) {
            mAnimHelper.startGuideAnim();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mAnimHelper != null) {
            mAnimHelper.clear();
        }
    }

    /**
     * Both the background container and the dismiss icon close the guide.
     */
    @Override
    public void onClick(View v) {
        if(R.id.big_guide_tips_view == v.getId()
                || R.id.dismiss_oper_tips == v.getId()) {
            finish();
        }
    }

    /**
     * The Handler is bound to the calling thread, here the main thread from onCreate. After 900 ms
     * it moves this activity's task to the front and then builds the views. An exception from
     * either step is only printed, which leaves the guide unbuilt.
     */
    private void switchStack() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    activityManager.moveTaskToFront(getTaskId(), 0);
                    initCreate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 900);
    }
}
