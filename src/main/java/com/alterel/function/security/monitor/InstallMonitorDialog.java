/*
 * Shows a dialog-styled activity that warns that a just-installed package was flagged as a virus
 * or adware. The user can close it, uninstall the package, or trust the package from an overflow
 * menu. onCreate checks the intent extras through loadIntentData and fills the views from the
 * installData record; bad input finishes the activity at once. A package that holds device-admin
 * rights is uninstalled by way of the admin settings screen: waitingForUninstall keeps onStop from
 * closing the dialog, and onResume hands off to InstallPollTask, guarded by uninstallChecking. The
 * exit paths go through closeDialog, which finishes only once.
 */
package com.alterel.function.security.monitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nornelia.cmclean.R;
import com.alterel.basecomponent.GATrackedBaseActivity;
import com.alterel.bitloader.BitmapLoader;
import com.alterel.function.security.virus.ApkSignatureChecker;
import com.alterel.function.boost.ui.ProcessMenuController;
import com.alterel.function.security.report.InstallDialogStat;
import com.alterel.function.security.utils.SecurityUrlHelper;
import com.alterel.function.security.widget.InstallMonitorDialogItem;
import com.alterel.function.security.widget.ConfirmDialogHelper;
import com.alterel.function.stats.PushTapStatEvent;
import com.alterel.notification.NotificationHelper;
import com.alterel.ui.widget.MyAlertDialog;
import com.alterel.util.ComponentUtils;
import com.alterel.util.DeviceUtils2;
import com.alterel.util.DisplayUtils;
import com.alterel.util.PackageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InstallMonitorDialog extends GATrackedBaseActivity implements View.OnClickListener {

	/**
	 * Accepted values of the extra_from extra; filled in loadIntentData.
	 */
	private List<Integer> validFromSources = new ArrayList<Integer>();
	/**
	 * Set by closeDialog so that later calls don't finish the activity again.
	 */
	private boolean finishing = false;
	/**
	 * Lets one onStop pass without closing the dialog; set when the tips link opens another
	 * screen.
	 */
	private boolean ignoreNextStop;
	private PopupWindow menuPopup;
	private MyAlertDialog trustDialog;
	
	/**
	 * Returns null when context or data is null; from is 1 for a notification tap and 2 for a
	 * direct launch, as InstallMonitorNotifier builds them.
	 */
	public static Intent createIntent(Context context, int from, InstallMonitorDialog$InstallMonitorData data) {
		if (context == null || data == null) return null;
		Intent i = new Intent(context, InstallMonitorDialog.class);
		i.putExtra("extra_from", from);
		i.putExtra("extra_data", data);
		return i;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreateWithTheme(savedInstanceState, R.style.InstallMonitorStyle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    ComponentUtils.overridePendingTransition(this);
        // Missing or invalid extras close the activity before any layout is set, so initViews
        // never runs with a null installData.
        if (!loadIntentData()) {
            closeDialog();
            return;
        }
		setContentView(R.layout.dialog_install_monitor);
		initViews();
	}
	
	private boolean loadIntentData() {
		Intent i = getIntent();
		if (i == null || !i.hasExtra("extra_from") || !i.hasExtra("extra_data")) {
			return false;
		}
		
		validFromSources.add(Integer.valueOf(1));
		validFromSources.add(Integer.valueOf(2));
		// The default of 2 is never used because hasExtra was checked above.
		int from = i.getIntExtra("extra_from", 2);
		
		// A launch from the notification is counted as a tap before the source is checked.
		if (from == 1) {
			PushTapStatEvent.create((byte) 4).report();
		}
		
		if (!validFromSources.contains(Integer.valueOf(from))) {
			return false;
		}
		
		Serializable ser = i.getSerializableExtra("extra_data");
		// Anything else in extra_data, including null, rejects the launch.
		if (ser != null && ser instanceof InstallMonitorDialog$InstallMonitorData) {
			installData = (InstallMonitorDialog$InstallMonitorData)ser;
		} else {
			return false;
		}
		return true;
	}
	
	/**
	 * Parsed intent payload, read by initViews, the click handlers and InstallPollTask, so it must
	 * be set before any of them run.
	 */
	InstallMonitorDialog$InstallMonitorData installData;
	private ProcessMenuController boostHelper;
	private SecurityUrlHelper verifier;
	
	@SuppressWarnings("deprecation")
    private void initViews() {
        InstallDialogStat.create((byte) 1).report();
		boostHelper = new ProcessMenuController(this);
		ImageButton titleMore = (ImageButton) findViewById(R.id.install_monitor_title_more);
		titleMore.setOnClickListener(this);
		ImageView icon = (ImageView) findViewById(R.id.install_monitor_dialog_icon);
	    BitmapLoader.getInstance().loadIcon(icon, installData.pkgName, BitmapLoader.TaskType.INSTALLED_APK, null);
		TextView appName = (TextView) findViewById(R.id.install_monitor_dialog_app_name);
		appName.setText(installData.appName);
		TextView appType = (TextView) findViewById(R.id.install_monitor_dialog_type);
		appType.setText(installData.appType);
		ImageView danger = (ImageView) findViewById(R.id.install_monitor_danger_icon);
		// Adware hides the virus stamp but keeps its layout space, because it is set INVISIBLE
		// rather than GONE.
		if(installData.type == InstallMonitorDialog$InstallMonitorData.TYPE_ADWARE){
	    	final View virusStamp = findViewById(R.id.virusStamp);
	    	virusStamp.setVisibility(View.INVISIBLE);
	    }
		
		//content
		if (TextUtils.isEmpty(installData.appDesc)) {
			findViewById(R.id.install_monitor_dialog_content_lay_title).setVisibility(View.GONE);
		}
		//limit the height of the description area to a part of the screen
		final ScrollView scrollView = (ScrollView)findViewById(R.id.scrollView);
		// ScrollHeightLimiter runs after the first layout, when the real height of the scroll area
		// is known.
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollHeightLimiter(this, scrollView));
		LinearLayout content = (LinearLayout) findViewById(R.id.install_monitor_dialog_content_lay);
		fillDescription(content);
		
		Button close = (Button) findViewById(R.id.instmonitor_close_btn);
		close.setOnClickListener(this);
		
		Button uninstall = (Button) findViewById(R.id.instmonitor_uninstall_btn);
		uninstall.setOnClickListener(this);
		
		//virus
		TextView virus = (TextView) findViewById(R.id.install_monitor_dialog_virusname);
		if(installData.type ==  InstallMonitorDialog$InstallMonitorData.TYPE_ADWARE){
			findViewById(R.id.install_monitor_dialog_virusname_title).setVisibility(View.GONE);
			virus.setVisibility(View.GONE);
		}else{
		    virus.setText(installData.virusName);
		}
		//tips
		verifier = new SecurityUrlHelper(this);
		TextView tips = (TextView) findViewById(R.id.tips);
		// The tips link starts hidden; its click handler opens a report page for the package's
		// signature and name.
		tips.setVisibility(View.GONE); 
		tips.setOnClickListener(this);
		
		//设置弹窗的最大宽度
        int width = DisplayUtils.getScreenWidth();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The dialog is the screen width minus 10 dp on each side: a 1080 px screen at density 3
        // gives 1080 - 30 * 2 = 1020 px.
        params.width = width - DeviceUtils2.dipToPx(this, 10.0f) * 2;
        LinearLayout rootLayout = (LinearLayout)findViewById(R.id.rootLayout);
        rootLayout.setLayoutParams(params);
        if(installData.type == InstallMonitorDialog$InstallMonitorData.TYPE_ADWARE){
            findViewById(R.id.titleLayout).setBackgroundResource(R.drawable.dialog_title_bg_risk);
            ((TextView)findViewById(R.id.install_monitor_title_text)).setText(getString(R.string.security_install_monitor_dialog_title_risk));
        }
        // Virus names matched by isAntiyVirusName switch the dialog to the risk look: risk title
        // and background, black labels, other section titles, and no danger icon or stamp. Other
        // names show the danger icon and the virus name.
        if(!ApkSignatureChecker.isAntiyVirusName(installData.virusName)){
            danger.setVisibility(View.VISIBLE);
            virus.setText(installData.virusName);
        }else{
            findViewById(R.id.titleLayout).setBackgroundResource(R.drawable.dialog_title_bg_risk);
            findViewById(R.id.virusStamp).setVisibility(View.INVISIBLE);
        	TextView tv = (TextView) findViewById(R.id.install_monitor_dialog_virusname_title);
        	tv.setText(R.string.vs_dialog_antiy_title);
        	tv.setTextColor(0xff000000);
            ((TextView)findViewById(R.id.install_monitor_title_text)).setText(getString(R.string.security_install_monitor_dialog_title_risk));
            appType.setTextColor(0xff000000);

        	tv = (TextView) findViewById(R.id.install_monitor_dialog_content_lay_title);
        	tv.setText(R.string.vs_dialog_antiy_effect);
        	tv.setTextColor(0xff000000);
        	
        	danger.setVisibility(View.INVISIBLE);
        }
	}
	
	private void fillDescription(LinearLayout parent) {
		// No description means no rows; initViews has already hidden the section title in that
		// case.
		if (parent == null || TextUtils.isEmpty(installData.appDesc)) return;
		int color = getResources().getColor(R.color.dialog_title_color);
		// Each ';'-separated piece becomes one row, so 'a;b' gives two rows; String.split drops
		// trailing empty pieces, so 'a;b;' also gives two.
		String[] sArray = installData.appDesc.split(";");
		for(String s : sArray){
			InstallMonitorDialogItem item = new InstallMonitorDialogItem(this);
			item.setText(s);
			item.setTextColor(color);
			parent.addView(item);
		}
	}
	
	private void togglePopup(PopupWindow pw, View anchor) {
	    if (pw != null) {
	        if (pw.isShowing()) {
	            pw.dismiss();
	        } else {
	        	// The offsets use integer math with the division done first. An anchor 120 px wide
	        	// and 48 px tall gives x = 120/50*8 = 16 and y = 48*9/10 = 43, measured from the
	        	// top-right corner.
	        	pw.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, anchor.getWidth() / 50 * 8, anchor.getHeight() * 9 / 10);
	        }
	    }
	}
	
	/**
	 * Clears the field even when the dialog had already gone, so the next trust dialog starts
	 * fresh.
	 */
	private void dismissTrustDialog() {
		if (trustDialog != null && trustDialog.isShowing()) {
			trustDialog.dismiss();
		}
		trustDialog = null;
	}
	
	/**
	 * Takes a View, the form used by layout click handlers. It hides the menu and any earlier
	 * confirmation, so only one trust dialog is on screen at a time.
	 */
	public void onClickMenu_Trust(View view) {
		if (menuPopup != null && menuPopup.isShowing()) {
			menuPopup.dismiss();
		}
		
		dismissTrustDialog();
		ConfirmDialogHelper ch = new ConfirmDialogHelper(this);
		trustDialog = ch.showDialog(getString(R.string.app_short_name),
				getString(R.string.security_ignore_malware_confirm_tips),
				getString(R.string.security_dialog_button_text_ok),
				getString(R.string.security_dialog_button_text_no),
				false, new TrustConfirmListener(this));
	}
	
	/**
	 * Runs on the trust dialog's positive button. It shows a toast with the app name, adds the
	 * package to the ignore list, reports the choice, cancels the matching notification and closes
	 * the dialog.
	 */
	final void onTrustConfirmed() {
		if (!TextUtils.isEmpty(installData.appName)) {
		    Toast.makeText(InstallMonitorDialog.this, String.format(Locale.US,
			    getString(R.string.install_monitor_dialog_trust_toast), installData.appName),
			    Toast.LENGTH_LONG).show();
		}
		if (!TextUtils.isEmpty(installData.pkgName)) {
            new com.alterel.function.security.scan.IgnoreListHelper().addIgnored(installData.pkgName);
		}
		InstallDialogStat.create((byte) 4).report();
		
		if (installData.notifyId != -1) {
		    NotificationHelper.getInstance().cancelNotification(installData.notifyId);
		}
		
		closeDialog();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.install_monitor_title_more:
			// The popup is built on first use and reused, so togglePopup shows or hides the same
			// window.
			if (menuPopup == null) {
				menuPopup = boostHelper.createPopupWindow(R.layout.install_monitor_popup_item);
			}
			togglePopup(menuPopup, v);
			break;
		case R.id.tips:
			// Leaving for the report page must not close the dialog in onStop.
			ignoreNextStop = true;
			verifier.openReportUrl(installData.signMD5, installData.pkgName);
			break;
		case R.id.instmonitor_close_btn:
			InstallDialogStat.create((byte) 3).report();
			closeDialog();
			break;
		case R.id.instmonitor_uninstall_btn:
			// While InstallPollTask is running, further uninstall taps are ignored.
			if (!uninstallChecking) {
				if (installData.notifyId != -1) {
				    NotificationHelper.getInstance().cancelNotification(installData.notifyId);
				}
				InstallDialogStat.create((byte) 2).report();
				
				try {
				    // A package with active device admins can't be removed directly. The admin
				    // settings screen opens first, and the dialog stays alive so onResume can
				    // retry. Any exception from these calls just closes the dialog.
				    if (PackageUtils.hasActiveAdmins(this, installData.pkgName)) {
				        waitingForUninstall = true;
				        PackageUtils.openDeviceAdminSettings(this, installData.pkgName);
				    } else {
				        PackageUtils.uninstallPackage(this, installData.pkgName);
				        closeDialog();
				    }
				} catch (Exception e) {
				    closeDialog();
				}
			}
			break;
		}
	}

	/**
	 * True when the touch lies outside the decor view by more than the window touch slop;
	 * coordinates are relative to the window, so touches to the left or above are negative.
	 */
	private static boolean isTouchOutsideWindow(Activity activity, MotionEvent event) {
		int x = (int)event.getX();
		int y = (int)event.getY();
		int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
		View decor = activity.getWindow().getDecorView();
		return (x < -slop) || (y < -slop)
				|| (x > (decor.getWidth() + slop))
				|| (y > (decor.getHeight() + slop));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consuming an outside ACTION_DOWN skips the default Activity handling, which can finish a
		// dialog-themed activity on an outside tap.
		if (event.getAction() == MotionEvent.ACTION_DOWN &&
				isTouchOutsideWindow(this, event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}
	
	private boolean waitingForUninstall;
	boolean uninstallChecking;
	
	@Override
	protected void onResume() {
		super.onResume();
		// Only the return from the device admin settings starts polling. The flag is cleared first
		// so later resumes don't start another thread, and uninstallChecking is set before the
		// thread starts.
		if (waitingForUninstall) {
			waitingForUninstall = false;
			uninstallChecking = true;
			new Thread(new InstallPollTask(this), "InstallMonitorDialog_onResume").start();
		}
	}
	
    @Override
    protected void onStop() {
        super.onStop();
        dismissTrustDialog();
        // Going to the background closes the dialog, unless the stop came from the tips link or
        // the admin settings screen; ignoreNextStop covers only that one stop.
        if (ignoreNextStop || waitingForUninstall) {
            ignoreNextStop = false;
        } else {
            closeDialog();
        }
    }
    
    @Override
    public void onLeave() {
        super.onLeave();
        closeDialog();
    }
    
    /**
     * Called from every exit path, including the InstallPollTask thread; the finishing flag lets
     * only the first call finish the activity and play the transition.
     */
    final void closeDialog() {
        if (!finishing) {
            finishing = true;
            finish();
            ComponentUtils.overridePendingTransition(this);
        }
    }
}
