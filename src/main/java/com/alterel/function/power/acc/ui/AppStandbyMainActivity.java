/*
 * Lists apps by their standby battery drain, splits them into a warning group and a keep group,
 * and leads the user to a one-tap standby action and then a result page. onCreate reads the launch
 * intent and asks BoostStateHelper whether a fresh scan is needed. It then builds either the
 * scanning view or the content view and requests the process list from BoostLauncher. The list
 * arrives in bindProcessList, which fills the groups and totals the savable power in
 * AccScoreTracker, then drives the loading, list, empty and header states through
 * MainActivityHandler messages and posted tasks. ClientBus events received between onCreate and
 * onDestroy switch the screen to the result view once the user has started the action. onDestroy
 * sets the report flag and posts a background refresh.
 */
package com.alterel.function.power.acc.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import client.core.ClientBus;
import client.core.model.CoreEvent;
import client.core.model.StateListener;
import com.nornelia.cmclean.R;
import com.alterel.basecomponent.GATrackedBaseActivity;
import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.boost.powerengine.process.ProcessOptions;
import com.alterel.boost.powerengine.scan.PowerProcessRequest;
import com.alterel.function.boost.engine.BoostLauncher;
import com.alterel.function.boost.util.BoostStateHelper;
import com.alterel.function.power.PowerProfileManager;
import com.alterel.function.power.acc.battery.AccDialogBuilder;
import com.alterel.function.power.acc.battery.BatteryActionReporter;
import com.alterel.function.power.acc.ui.widget.BatteryScanningLayout;
import com.alterel.function.resultpage.ResultPageController;
import com.alterel.function.stats.PushTapStatEvent;
import com.alterel.kinfoc.tables.ResultPageReport;
import com.alterel.notification.NotificationHelper;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.prefs.UiPreferences;
import com.alterel.ui.widget.FontFitTextView;
import com.alterel.ui.widget.MyAlertDialog;
import com.alterel.util.ComponentUtils;
import com.alterel.util.HtmlUtil;
import com.alterel.util.UsageStatsUtil;
import com.alterel.worker.BackgroundThread;
import com.cmcm.rtstub.RtStatus;
import com.google.analytics.tracking.android.CmLiteAnalyticHelper;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.core.RootHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppStandbyMainActivity extends GATrackedBaseActivity implements
		View.OnClickListener, StateListener {
	/** 上次扫描耗电的时间 单位毫秒 */
	private long lastScanTime = 0;
	/** 需要扫描耗电应用的包名 */
	List<String> pendingPackages = null;
	/**
	 * Set only from AccScoreTracker.getTotal(true) when the warning group is non-empty; otherwise
	 * it stays 0, which selects the unchecked and default header texts in updateTopText.
	 */
	int savablePower = 0;
	/**
	 * False when BoostStateHelper reports the standby scan type can already be cleaned; then no
	 * scanning view is inflated and the content view is built at once.
	 */
	boolean needScan = true;
	AlteRelPrefs settings;

	MainActivityHandler handler = new MainActivityHandler(this);
	private ExpandableListView listView;
	private View contentView;
	private View resultView;
	private TextView topTitle;
	private RelativeLayout emptyContainer = null;
	private LinearLayout loadingLayout = null;
	private ImageView loadingImage = null;
	/** 无电池耗电信息视图 */
	private LinearLayout emptyLayout = null;
	AppStandbyMainAdapter adapter;
	Button actionButton;
	/** 分组列表 */
	private List<GroupInfo> groups = null;
	int fromWhere = 0;
	AccScoreTracker batteryHelper = null;
	boolean hasWarnGroup = false;
	private boolean hasKeepGroup = false;
	/**
	 * Gates handleEvent and the userAppNum report: events that arrive while it is false are
	 * ignored.
	 */
	boolean actionStarted = false;
	/**
	 * Set by showContent; until then the action button does nothing.
	 */
	private boolean contentShown = false;
	BatteryScanningLayout scanningLayout;
	View scanningView;
	/** 是否第一次进入电池管理开屏页 是返回true 否则返回false */
	private boolean firstLaunch = true;
	boolean dialogShown = false;
	StandbyTopImageView topImage;
	private MyAlertDialog dialog;
	AccessibilityHelper resultHelper = null;
	private boolean paused = false;
	/**
	 * Lets checkCoreStatus run the root and RtStatus lookups once, unless a caller forces a
	 * recheck.
	 */
	private boolean statusChecked = false;
	private boolean coreActive = false;
	private boolean rtActive = false;

	/**
	 * Combined in onDestroy into statistics.checkFlag.
	 */
	boolean hasWarnItems = false;
	boolean hasKeepItems = false;

	TextView footerView;
	BatteryActionReporter statistics = BatteryActionReporter.create();
	private ResultPageController resultPageHelper = new ResultPageController(2);

	/**
	 * Returns false for a null context, otherwise whatever ComponentUtils reports for the launch.
	 * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK, because Android will not start an
	 * activity from outside a task without it.
	 */
	public static boolean start3(Context context, int fromWhere) {
		if (context == null) {
			return false;
		}
		Intent intent = new Intent(context, AppStandbyMainActivity.class);
		intent.putExtra("from_where", fromWhere);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return ComponentUtils.startActivitySafely(context, intent);
	}

	/**
	 * Builds the same intent as start3 but returns it unsent, or null for a null context, so the
	 * caller decides how to launch it.
	 */
	public static Intent createIntent(Context context, int fromWhere) {
		if (context == null) {
			return null;
		}
		Intent intent = new Intent(context, AppStandbyMainActivity.class);
		intent.putExtra("from_where", fromWhere);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.boost_tag_activity_app_standby_main);

		PowerProfileManager.getInstance().getPowerState();
		NotificationHelper.getInstance().cancelNotification(260);

		settings = AlteRelPrefs.getInstance(MoSecurityApplication
				.getInstance().getApplicationContext());
		
		// handleIntent fails only when there is no intent; returning here, before the ClientBus
		// registration, keeps a finished activity from listening.
		if (!handleIntent()) {
			finish();
			return;
		}
		ClientBus.getInstance().register("power_saver", AppStandbyMainActivity.this);
		// Must be set before setupViews, which picks the scanning view or the content view from
		// it.
		needScan = !BoostStateHelper.canClean(PowerEngineConfig.STANDBY_SCAN_TYPE);

		setupViews();
		loadProcessData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		CmLiteAnalyticHelper.a().a(this, "AppStandbyMain", "showPage", "");
	}

	private boolean handleIntent() {
		Intent intent = getIntent();
		if (intent == null) {
			return false;
		}
		// Defaults to 0 when the extra is absent; the value is also copied into the report extras
		// under the key "fromwhere".
		fromWhere = intent.getIntExtra("from_where", 0);
		enableTitleBar(true);
		Bundle b = new Bundle();
		b.putInt("fromwhere", fromWhere);
		setReportExtras(b);
		// Value 2 records the low-battery delete time and way and reports a push tap; value 1 sets
		// RESULT_OK for the caller in advance.
		if (fromWhere == 2) {
			settings.setPrefsLowBatteryDeleteTimeLast(System.currentTimeMillis());
			settings.setPrefsLowBatteryDeleteWay(1);
			NotificationHelper.getInstance().cancelNotification(260);
			PushTapStatEvent.create((byte) 3).report();
		} else if (fromWhere == 1) {
			setResult(Activity.RESULT_OK);
		}
		// Read once and then cleared in prefs, so only the very first visit sees true; it blocks
		// the usage dialog and is reported as isFirst.
		firstLaunch = settings.isAppStandbyMainFirstEnter();
		if (firstLaunch) {
			settings.setAppStandbyMainFirstEnter(false);
		}
		return true;
	}

	private void setupTitle() {
		findViewById(R.id.btn_rotate_main).setVisibility(View.GONE);
		FontFitTextView view = (FontFitTextView) findViewById(R.id.custom_title_txt);
		view.setText(R.string.boost_tag_acc_main_title);
		view.setOnClickListener(this);
	}

	private void setupActionButton() {
		actionButton = (Button) findViewById(R.id.data_clean_click_button);
		actionButton
				.setBackgroundResource(R.drawable.junk_std_bottom_btn_selector);
		actionButton.setTextColor(Color.WHITE);
		actionButton.setText(HtmlUtil.fromHtml(HtmlUtil
				.bold((CharSequence) (getString(R.string.boost_tag_acc_main_bottom_btn)))));
		actionButton.setOnClickListener(this);
	}

	/**
	 * When a scan is needed, only the scanning stub is inflated here and the content view is not
	 * built.
	 */
	private void setupViews() {
		setupTitle();
		batteryHelper = new AccScoreTracker();
		if (needScan) {
			if (scanningView == null) {
				ViewStub localViewStub = (ViewStub) findViewById(R.id.app_standby_scanning_view_stub);
				scanningView = localViewStub.inflate();
				// scanningLayout stays null if the stub's root is another view type, and
				// startScanAnimation then falls back to message 5.
				if (scanningView instanceof BatteryScanningLayout) {
					scanningLayout = (BatteryScanningLayout) scanningView;
				}
			}
		} else {
			initContentView();
		}
	}

	@TargetApi(17)
	final void initContentView() {
		// A ViewStub can be inflated only once, since inflating removes it from the hierarchy and
		// findViewById then returns null, so an existing content view is reused.
		if (contentView == null) {
			ViewStub localViewStub = (ViewStub) findViewById(R.id.app_standby_main_content_view_container);
			contentView = localViewStub.inflate();
		}
		topImage = (StandbyTopImageView) findViewById(R.id.app_standby_top_image);
		topTitle = (TextView) findViewById(R.id.app_standby_top_title);
		// setTextAlignment exists only from API 17, hence the version check and the TargetApi
		// annotation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			topTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		}
		listView = (ExpandableListView) findViewById(R.id.app_standby_listview);
		if (batteryHelper != null) {
			topImage.setBatteryPercent(batteryHelper.getScore(),
					fromWhere == 2);
		}
		setupActionButton();

		// 列表底部的空白View
		footerView = new TextView(MoSecurityApplication.getInstance()
				.getApplicationContext());
		footerView.setBackgroundColor(getResources().getColor(
				R.color.gray_list_bg));
		actionButton.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutHeightListener(AppStandbyMainActivity.this));
		// Added here, before refreshList calls setAdapter, because ListView on older Android
		// versions rejects footers added after an adapter is set.
		listView.addFooterView(footerView);
		emptyContainer = (RelativeLayout) findViewById(R.id.app_standby_empty_content_container);
		loadingLayout = (LinearLayout) findViewById(R.id.app_standby_loadingLayout);
		loadingImage = (ImageView) findViewById(R.id.app_standby_load_img);
		// The spinner keeps running until showContent stops it.
		showLoading();

		// 列表为空时展示的布局
		emptyLayout = (LinearLayout) findViewById(R.id.app_standby_empty_layout);
		((TextView) findViewById(R.id.app_standby_emptyTv))
				.setText(R.string.boost_tag_acc_main_empty_text);

		adapter = new AppStandbyMainAdapter(this);
		adapter.setListener(new ProcessItemClickListener(this));

		if (needScan) {
			updateListState();
		}
	}

	private void showLoading() {
		emptyContainer.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		// Assumes the loading image's drawable is an AnimationDrawable; any other drawable throws
		// ClassCastException here and in showContent.
		AnimationDrawable ad = (AnimationDrawable) loadingImage.getDrawable();
		ad.start();
	}

	private boolean checkCoreStatus(boolean force) {
		// Queries root and RtStatus only on the first call or when forced; later calls OR the
		// cached pair, e.g. no root but an active RtStatus gives true.
		if (!statusChecked || force) {
			statusChecked = true;
			coreActive = RootHelper.getInstance().isRootAvailable();
			rtActive = RtStatus.getInstance().isActive();
		}
		return coreActive || rtActive;
	}

	private void showContent(boolean hasData) {
		contentShown = true;
		loadingLayout.setVisibility(View.GONE);
		AnimationDrawable ad = (AnimationDrawable) loadingImage.getDrawable();
		ad.stop();
		// With no data, the empty container stays visible from showLoading and only the empty
		// layout inside it is shown.
		if (hasData) {
			emptyContainer.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	/** 请求进程列表 */
	private void loadProcessData() {
		// Reset to an empty list on every load; startScanAnimation treats a list that is still
		// empty as nothing to animate.
		pendingPackages = new ArrayList<String>();
		// This start time goes to ProcessLoadCallback together with the activity.
		long start = System.currentTimeMillis();
		PowerProcessRequest request = new PowerProcessRequest();
		request.type = PowerEngineConfig.STANDBY_SCAN_TYPE;
		ProcessOptions options = new ProcessOptions();
		options.standbyScan = true;
		options.scanType = PowerEngineConfig.STANDBY_SCAN_TYPE;
		options.includeRunning = true;
		BoostLauncher boostLauncher = new BoostLauncher(1, this);
		options.cloudQueryType = boostLauncher.readCloudCount(true);
		request.options.put(request.type, options);
		boostLauncher.startBoost(options, new ProcessLoadCallback(this, start));
	}

	/**
	 * 获取进程列表后填充分组数据
	 */
	final void bindProcessList(List<ProcessModel> data) {
		// Null or empty data leaves groups unchanged and both group flags false, so
		// updateListState later takes the empty path.
		if (data != null && !data.isEmpty()) {
			groups = new ArrayList<GroupInfo>();
			GroupInfo warnGroup = new GroupInfo();
			warnGroup.type = 1;
			warnGroup.processes = new ArrayList<ProcessModel>();
			warnGroup.title = getString(R.string.boost_tag_acc_main_list_warn_title);
			warnGroup.iconRes = R.drawable.boost_tag_app_standby_list_warn_icon;
			GroupInfo keepGroup = new GroupInfo();
			keepGroup.type = 2;
			keepGroup.processes = new ArrayList<ProcessModel>();
			keepGroup.title = getString(R.string.boost_tag_acc_main_list_keep_title);
			keepGroup.iconRes = R.drawable.boost_tag_app_standby_list_normal_icon;
			// A warning model goes to the warning group; otherwise it joins the keep group only
			// when not excluded, so excluded non-warning models are left out of both lists and the
			// score.
			for (ProcessModel model : data) {
				if (model.isWarning()) {
					warnGroup.processes.add(model);
					batteryHelper.recordScore(model.getPackageName(), true);
				} else if (!model.excluded && !model.isWarning()) {
					keepGroup.processes.add(model);
					batteryHelper.recordScore(
							model.getPackageName(), false);
				}
			}
			if (!warnGroup.processes.isEmpty()) {
				int size = warnGroup.processes.size();
				// Plural and singular strings are chosen by count, e.g. 3 apps use the plural
				// subtitle and 1 app the single one.
				if (size > 1) {
					warnGroup.subtitle = getString(
							R.string.boost_tag_acc_main_list_warn_subtitle, ""
									+ size);
				} else {
					warnGroup
							.subtitle = getString(
							R.string.boost_tag_acc_main_list_warn_single_subtitle,
							"" + size);
				}
				sortProcessList(warnGroup.processes);
				// The warning group is added first, so when both exist it is index 0 and keep is
				// index 1; reportStatistics and expandGroup(0) rely on that order.
				groups.add(warnGroup);
				hasWarnGroup = true;
				savablePower = batteryHelper.getTotal(true);
			}
			if (!keepGroup.processes.isEmpty()) {
				int size = keepGroup.processes.size();
				if (size > 1) {
					keepGroup.subtitle = getString(
							R.string.boost_tag_acc_main_list_keep_subtitle, ""
									+ size);
				} else {
					keepGroup.subtitle = getString(
							R.string.boost_tag_acc_main_list_keep_single_subtitle,
							"" + size);
				}
				sortProcessList(keepGroup.processes);
				groups.add(keepGroup);
				hasKeepGroup = true;
				if (savablePower <= 0) {
				}
			}
		}

		// Without a scan, the update is posted at once; with a scan, the list is revealed after a
		// delay.
		if (!needScan) {
			handler.post(new ActivityUpdateTask(this));
		} else { // 展示动画
			long now = System.currentTimeMillis();
			long delay;
			// Delay trace: a lastScanTime of 0 gives 3000 ms; a positive lastScanTime 5000 ms ago
			// gives 0; one 1200 ms ago gives 1200.
			if (Math.abs(now - lastScanTime) >= 3000 && lastScanTime > 0)
				delay = 0;
			else if (lastScanTime <= 0) {
				delay = 3000;
			} else {
				delay = Math.abs(now - lastScanTime);
			}
			// a scan that found nothing sent no progress: the scan animation's end is set here
			handler.sendEmptyMessage(1);
			handler.postDelayed(new ActivityCallbackTask(this), delay);
		}
	}

	/**
	 * 列表排序
	 */
	private void sortProcessList(List<ProcessModel> datas) {
		// Lists with zero or one item are left as they are.
		if (datas != null && !datas.isEmpty() && datas.size() != 1) {
			Collections.sort(datas, new ProcessComparator(this));
		}
	}

	/**
	 * Returns if the handler is missing; when groups exist it sets the header and sends message 2,
	 * otherwise it sends message 3.
	 */
	final void updateListState() {
		if (handler == null) {
			return;
		}
		if (groups != null && !groups.isEmpty()) {
			updateTopText(true, hasWarnGroup);
			handler.sendEmptyMessage(2);
		} else {
			handler.sendEmptyMessage(3);
		}
	}

	/** 没有待优化耗电应用，进入无耗电展示列表 */
	final void showEmptyState() {
		showContent(false);
		actionButton
				.setText(HtmlUtil.fromHtml(HtmlUtil.bold((CharSequence) (getString(R.string.boost_tag_acc_main_bottom_empty_btn)))));
		updateTopText(false, false);
		playEnterAnimation();
	}

	final void refreshList() {
		// Falls back to showEmptyState when no groups were built.
		if (groups != null && !groups.isEmpty()) {
			showContent(true);
			updateAdapterAsync();
			listView.setAdapter(adapter);
			adapter.addGroups(groups);
			// Expands the first group, which is the warning group whenever one exists.
			listView.expandGroup(0);
			// Without a scan, the warning animation and message 6 follow at once.
			if (!needScan) {
				if (topImage != null && hasWarnGroup) {
					topImage.startWarnAnimation();
				}
				handler.sendEmptyMessage(6);
			}
			playEnterAnimation();
		} else {
			showEmptyState();
		}
	}

	// 从顶部进入
	private void playEnterAnimation() {
		// The slide-in plays only after a scan, bringing the content in over the scanning view.
		if (needScan) {
			if (contentView != null) {
				Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.slide_in_top);
				animation.setAnimationListener(new StandbyCoverAnimationListener(
						AppStandbyMainActivity.this));
				contentView.startAnimation(animation);
			}
		}
	}

	// 开始扫描动画
	final void startScanAnimation() {
		// Animates only the collected packages over 3000 ms, the same as the default reveal delay
		// in bindProcessList; with no packages or no scanning layout, message 5 is sent instead.
		if (pendingPackages != null && !pendingPackages.isEmpty() && scanningLayout != null) {
			scanningLayout.setDuration(3000);
			scanningLayout.setPackages(pendingPackages);
			scanningLayout.setOnScanListener(new WidgetEventListener(this));
		} else {
			handler.sendEmptyMessage(5);
		}
	}

	/** 推荐用户去开启用量统计权限 */
	final void maybeShowDialog() {
		boolean show = false;
		// Requires a non-first visit, root or RtStatus (cached) or the accessibility switch, no
		// never-show flag, and either no recorded no-need click or one more than 24 hours old;
		// e.g. a click 25 hours ago passes.
		if (!firstLaunch && (checkCoreStatus(false) || settings.isAccServiceSwitchOpened())
				&& !settings.isOpenUsageDlgNotShow()) {
			long time = settings.getOpenUsageDlgNoNeedClickTime();
			if (time == 0 || System.currentTimeMillis() - time > 24L * 60 * 60 * 1000) {
				show = true;
			}
		}
		// Also requires that the usage access settings screen exists and that access is not yet
		// granted.
		show = show
				&& UsageStatsUtil.isUsageAccessSettingsAvailable(MoSecurityApplication.getInstance()
						.getApplicationContext()) && !UsageStatsUtil.isUsageAccessGranted();
		if (show) {
			// Any earlier dialog is cancelled first, so the dialog field holds at most one.
			dismissDialog();
			dialog = AccDialogBuilder.showConfirmDialog(AppStandbyMainActivity.this, "",
					"", "", "", new ResultActionListener(AppStandbyMainActivity.this), true, dialogShown, "");
		}
	}

	private void dismissDialog() {
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
	}

	@Override
	public void onClick(final View view) {
	    switch (view.getId()) {
	    case R.id.data_clean_click_button:
	            CmLiteAnalyticHelper.a().a(this, "AppStandbyMain", "click", "savePower");
	            // Ignored until showContent has run, so the action cannot start while the screen
	            // is still loading.
	            if (contentShown) {
	            	handler.post(new StandbyActionTask(AppStandbyMainActivity.this));
	            }
	        break;
	    // Tapping the title text closes the screen.
	    case R.id.custom_title_txt:
	            finish();
	        break;
	    }
	}

	final void updateAdapterAsync() {
		handler.post(new BottomButtonUpdater(AppStandbyMainActivity.this));
	}

	final void updateTopText(boolean data, boolean warn) {
		// A default shadow is set first; the unchecked branch below replaces it.
		topTitle.setShadowLayer(5f, 0f, 5f,
				Color.parseColor("#39000000"));
		if (data) {
			if (warn) {
				// Warning apps exist but no savable power was totalled.
				if (savablePower <= 0) {
					String uncheckedText = getString(R.string.boost_tag_acc_main_top_uncheck_tips);
					if (fromWhere != 2 && batteryHelper != null) {
						// 高亮一个"1"
						SpannableStringBuilder ssb = highlightNumbers(uncheckedText + "1", 0);
						// The digits, including the appended 1, are spanned with color 0, the
						// fully transparent ARGB value, and the shadow is set to the same value.
						topTitle.setShadowLayer(5f, 0f, 5f, 0);
						topTitle.setText(ssb);
					} else {
						topTitle.setText(uncheckedText);
					}
				} else {
					// A value-2 launch shows the low-battery text with the current score; other
					// launches show the savable time with its digits enlarged in yellow.
					if (fromWhere == 2 && batteryHelper != null ) {
						String text = getString(R.string.boost_tag_acc_main_low_battery_text, batteryHelper.getScore());
						topTitle.setText(text);
					} else {
						SpannableStringBuilder ssb = highlightNumbers(
								getString(
										R.string.boost_tag_acc_main_top_tips,
										TimeFormatter.formatDuration(savablePower)),
								Color.parseColor("#ffe400"));
						topTitle.setText(ssb);
					}
				}
			} else {
				// No warning group: the savable time, if any, is shown in parentheses.
				if (savablePower > 0) {
					String timeText = "( " + TimeFormatter.formatDuration(savablePower) + " )";
					topTitle.setText(getString(
							R.string.boost_tag_acc_main_top_nochecked_tips,
							timeText));
				} else {
					topTitle.setText(R.string.boost_tag_acc_main_top_default_nochecked_tips);
				}
			}
		} else {
			topTitle.setText(R.string.boost_tag_acc_main_top_empty_tips);
		}
	}

	private SpannableStringBuilder highlightNumbers(String content, int color) {
		// Each run of digits gets three spans: a 24 size in dip units (the true flag), bold, and
		// the given color; e.g. "Save 12 min" styles only "12". Text without digits comes back
		// unstyled.
		Pattern pattern = Pattern.compile("\\d+");
		Matcher matcher = pattern.matcher(content);
		SpannableStringBuilder spBuilder = new SpannableStringBuilder(content);
		int start, end;
		while (matcher.find()) {
			start = matcher.start();
			end = matcher.end();
			spBuilder.setSpan(new AbsoluteSizeSpan(24, true), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
					start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spBuilder.setSpan(new ForegroundColorSpan(color), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spBuilder;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!paused && dialog != null) {
			handler.sendEmptyMessage(6);
		}
		// A result page left open is dismissed each time the screen resumes.
		if (resultPageHelper != null) {
			resultPageHelper.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registration in onCreate so ClientBus stops calling onEvent.
		ClientBus.getInstance().unregister("power_saver", AppStandbyMainActivity.this);
		if (topImage != null) {
			topImage.stopAnimation();
		}
		if (batteryHelper != null){
			batteryHelper.clear();
		}
        if (resultPageHelper != null) {
            resultPageHelper.release();
        }
		dismissDialog();
		if (resultHelper != null) {
			resultHelper.stop();
		}
		// Both kinds of items give flag 4, warning only gives 2, keep only gives 3; with neither,
		// the flag keeps its earlier value.
		if (hasKeepItems || hasWarnItems) {
			if (hasWarnItems && hasKeepItems) {
				statistics.checkFlag = 4;
			} else if (hasWarnItems && !hasKeepItems) {
				statistics.checkFlag = 2;
			} else {
				statistics.checkFlag = 3;
			}
		}
		// The refresh runs on BackgroundThread after teardown.
		BackgroundThread.getHandler().post(new RefreshTask(this));
	}

	final void reportStatistics() {
		statistics.isFirst = firstLaunch;
		// Indexes follow bindProcessList's order, warning first, so a keep group on its own sits
		// at index 0.
		if (hasWarnGroup && hasKeepGroup) {
			statistics.advAppNum = (short) groups.get(0).processes.size();
			statistics.keepAppNum = (short) groups.get(1).processes.size();
		} else if (hasWarnGroup && !hasKeepGroup) {
			statistics.advAppNum = (short) groups.get(0).processes.size();
		} else if (!hasWarnGroup && hasKeepGroup) {
			statistics.keepAppNum = (short) groups.get(0).processes.size();
		}
		if (actionStarted) {
			// Counts the selected models only after the action has started; otherwise the count is
			// 0.
			statistics.userAppNum = (short) adapter.getAllSelectedModels().size();
		} else {
			statistics.userAppNum = 0;
		}
		statistics.report();
	}

	@Override
	public void onEvent(final CoreEvent event) {
		// runOnUiThread runs the task at once when already on the UI thread, and otherwise queues
		// it there.
		runOnUiThread(new ShowItemTask(AppStandbyMainActivity.this, event));
	}

	protected void handleEvent(final CoreEvent event) {
		if (event != null &&
				"onetap_standby".equals(event.getType())) {
			OnetapStandbyModel model = null;
			// Only "onetap_standby" events after the action started count: an enabled model shows
			// the result view, and a disabled one closes the screen.
			if (actionStarted &&
					event instanceof OnetapStandbyModel) {
				model = (OnetapStandbyModel) event;
				if (model != null && model.getEnabled()) {
					showAccResult();
				} else {
					finish();
				}
			}
		}
	}

	final void showAccResult() {
		if (contentView != null) {
			contentView.setVisibility(View.GONE);
		}
		// The result stub is inflated once and reused on later calls.
		if (resultView == null) {
			ViewStub viewStub = (ViewStub) findViewById(R.id.app_standby_acc_result_view_container);
			resultView = viewStub.inflate();
		}
		FrameLayout resultContainer = (FrameLayout) resultView.findViewById(R.id.boost_tag_app_standby_acc_result_view_container);
		resultContainer.setVisibility(View.VISIBLE);
		// Stores savablePower for rating and resets the pending power-save size to 0 before the
		// result page shows it.
		UiPreferences.getInstance(MoSecurityApplication.getInstance()).setBatterySaverTimeForRate(savablePower);
		AlteRelPrefs.getInstance(MoSecurityApplication.getInstance())
				.setAppStandbyPowerSaveSize(0);
		resultPageHelper.show(resultContainer, savablePower);
		ResultPageReport.reportResultPage((byte) 1, (byte) 99, (byte) 1, (byte) 2);

		CmLiteAnalyticHelper.a().a(this, "AppStandByMain", "showPublicResultView", "");
	}
}
