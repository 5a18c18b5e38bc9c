/*
 * Shows a two-group expandable list of frequent starters and high-CPU apps, loaded on the
 * background thread and applied on the UI thread. Workers and the UI meet through volatile fields
 * and NotifyHandler messages: load tasks fill loadedFreqItems and loadedCpuItems, and
 * HandleCallback methods may run on any thread but only post messages. The handler then calls the
 * package-private methods here. Every row action writes to the option history, with option 1 on
 * stopping and 2 on ignoring, and source 2 for frequent starters and 1 for CPU apps. Leaving the
 * screen records the apps still listed.
 */
package com.alterel.function.abnormal.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nornelia.cmclean.R;
import com.alterel.basecomponent.GATrackedBaseActivity;
import com.alterel.boost.autostarts.core.FreqStartApp;
import com.alterel.function.abnormal.FreqStartManager;
import com.alterel.function.abnormal.cpu.data.CpuAppWrapper;
import com.alterel.function.resultpage.ResultPageController;
import com.alterel.function.watcher.AbnormalCpuApp;
import com.alterel.synipc.IAutostartService;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.synipc.IpcServiceRegistry;
import com.alterel.ui.dialog.DialogBuilder;
import com.alterel.ui.dialog.DialogCloseListener;
import com.alterel.util.PackageUtils;
import com.alterel.worker.BackgroundThread;
import com.ixvatra.security.core.RootHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The abnormal-app list: apps that keep starting in the background and apps using too much CPU.
 * "Fix all" stops and disables the checked apps (StartHandleTask); a row's menu ignores the app for
 * three days, stops it or uninstalls it; tapping a row shows its details. Opened through
 * NotifyIntentBuilder (extras key_source, key_scene, key_foreground). Message codes of the
 * handler are those of NotifyHandler.
 */
public class AbnormalNotifyActivity extends GATrackedBaseActivity implements HandleCallback, ActionCallback {

    /**
     * Created in onCreate before anything posts to it; every result from another thread reaches
     * the views through it.
     */
    NotifyHandler handler;
    AbnormalListAdapter adapter;
    ExpandableListView listView;
    View cleanButton;
    View bottomLayout;
    View loadingLayout;
    int listHeight = 0;

    /** True while "fix all" runs; the two flags tell which of its two phases are done. */
    boolean busy = false;
    /**
     * Set from onHandleType on any thread, hence volatile; message 6 goes out only once both are
     * true.
     */
    volatile boolean freqStartDone = false;
    volatile boolean cpuDone = false;
    /** Root is there, so stopping may force the app. */
    boolean boostSupported = false;
    /** Set by LoadDataTask from the total memory and the cloud threshold. */
    volatile boolean lowMemory = false;

    IAutostartService autostartService;
    PopupWindow popupWindow;
    /** The row whose menu is open. */
    Object menuItem;
    /** The CPU app whose details are shown, and the view its running time is written to. */
    AbnormalCpuApp selectedCpuApp;
    TextView descriptionView;
    /** Set once something about the listed apps has been written to the option history. */
    volatile boolean historyWritten = false;

    private int source;
    /**
     * Written by the background load methods and read on the UI thread in applyScanResults, hence
     * volatile.
     */
    private volatile List<FreqStartItem> loadedFreqItems;
    private volatile List<CpuChildItem> loadedCpuItems;
    /**
     * Created on the first empty list only, and released in onDestroy.
     */
    private ResultPageController resultController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boost_tag_act_abnormal_detection);
        Intent intent = getIntent();
        // A missing intent or extra gives source 0, the value later passed to adapter.reportStats.
        source = intent != null ? intent.getIntExtra("key_source", 0) : 0;
        handler = new NotifyHandler(this);
        // Root availability is passed to adapter.setShowAll and to both stop helpers.
        boostSupported = RootHelper.getInstance().isRootAvailable();
        autostartService = (IAutostartService) IpcServiceManager.getInstance().getService(IpcServiceRegistry.autostartServiceName);

        ((TextView) findViewById(R.id.custom_title_txt)).setText(R.string.boost_tag_abnormal_detection_act_title);
        findViewById(R.id.custom_title_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingLayout = findViewById(R.id.loadingLayout);
        listView = (ExpandableListView) findViewById(R.id.listView);
        TextView headerView = new TextView(this);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        headerView.setText(getSceneDescription(intent));
        // The header is added before setAdapter, which ListView requires on older platforms.
        listView.addHeaderView(headerView);
        adapter = new AbnormalListAdapter(this);
        adapter.setCallback(this);
        adapter.setShowAll(boostSupported);
        listView.setAdapter(adapter);
        bottomLayout = findViewById(R.id.bottom_layout);
        bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ListHeightLayoutListener(this, headerView));
        cleanButton = findViewById(R.id.clean_btn);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a fix-all pass runs; StartHandleTask is posted, not run,
                // so the click handler returns first.
                if (!busy) {
                    handler.post(new StartHandleTask(AbnormalNotifyActivity.this));
                }
            }
        });
        // Message 3 starts the first load through the handler instead of directly inside onCreate.
        handler.sendEmptyMessage(3);
    }

    private String getSceneDescription(Intent intent) {
        // Scene 3 can only be reached with a non-null intent, because a null one gives scene 0;
        // without a key_foreground label it falls back to the default text, as unknown scenes do.
        short scene = intent != null ? intent.getShortExtra("key_scene", (short) 0) : 0;
        switch (scene) {
            case 1:
                return getString(R.string.boost_tag_abnormal_detection_act_scene_desc_unlock);
            case 2:
                return getString(R.string.boost_tag_abnormal_detection_act_scene_desc_phone);
            case 3:
                String label = intent.getStringExtra("key_foreground");
                if (!TextUtils.isEmpty(label)) {
                    return getString(R.string.boost_tag_abnormal_detection_act_scene_desc_foreground, label);
                }
                return getString(R.string.boost_tag_abnormal_detection_act_scene_desc_default);
            default:
                return getString(R.string.boost_tag_abnormal_detection_act_scene_desc_default);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages and posted tasks are dropped first, so no handler callback touches
        // views during teardown.
        handler.removeCallbacksAndMessages(null);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Apps that were listed but not acted on still go to the history, so the next listing
        // knows how often they showed up.
        if (!historyWritten) {
            List<Object> listed = new ArrayList<Object>();
            // Walks every child of every group; children of any other type are skipped.
            for (int g = 0; g < adapter.getGroupCount(); g++) {
                for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                    Object item = adapter.getChild(g, c);
                    if (item instanceof FreqStartItem) {
                        listed.add(((FreqStartItem) item).app);
                    } else if (item instanceof CpuChildItem) {
                        listed.add(((CpuChildItem) item).cpuData.getCpuApp());
                    }
                }
            }
            if (!listed.isEmpty()) {
                // The list holds FreqStartApp and AbnormalCpuApp objects, the types
                // CpuOptionRecord.setItem accepts, and is written on the background thread.
                BackgroundThread.post(new RecordListTask(this, listed));
            }
        }
        if (resultController != null) {
            resultController.release();
        }
        adapter.reportStats(source);
        adapter.release();
        super.onDestroy();
    }

    // ---------------------------------------------------------------- loading

    final void startScan() {
        showLoading();
        // Queued before LoadDataTask; the loaded lists are applied later in applyScanResults.
        BackgroundThread.post(new AutostartUpdateTask(this));
        BackgroundThread.post(new LoadDataTask(this));
    }

    final void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        listView.setVisibility(View.GONE);
        cleanButton.setEnabled(false);
    }

    final void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        listView.setVisibility(View.VISIBLE);
        // Fix all stays disabled while a pass is running or when there is nothing listed.
        cleanButton.setEnabled(!busy && !adapter.isEmpty());
    }

    /**
     * Runs on the background thread: the frequent starters that are still installed user apps.
     */
    final void loadFreqStartItems() {
        List<FreqStartItem> items = new ArrayList<FreqStartItem>();
        List<FreqStartApp> apps = FreqStartManager.getInstance().getApps(true);
        if (apps != null) {
            for (FreqStartApp app : apps) {
                FreqStartItem item = new FreqStartItem(app);
                // Filtered apps are dropped before their label is looked up.
                if (!item.isFiltered()) {
                    item.name = PackageUtils.getAppLabel(app.pkgName);
                    // An app without a label shows its package name instead.
                    if (TextUtils.isEmpty(item.name)) {
                        item.name = app.pkgName;
                    }
                    item.count = app.totalCount;
                    items.add(item);
                }
            }
        }
        // The finished list is published with one volatile write, so the UI thread never sees a
        // half-filled list.
        loadedFreqItems = items;
    }

    /**
     * Runs on the background thread: the apps the CPU watcher found.
     */
    final void loadCpuItems() {
        List<CpuChildItem> items = new ArrayList<CpuChildItem>();
        List<CpuAppWrapper> wrappers = AbnormalUiUtils.getAbnormalItems();
        if (wrappers != null) {
            for (CpuAppWrapper wrapper : wrappers) {
                CpuChildItem item = new CpuChildItem(wrapper);
                String pkg = wrapper.getCpuApp().packageName;
                item.title = PackageUtils.getAppLabel(pkg);
                if (TextUtils.isEmpty(item.title)) {
                    item.title = pkg;
                }
                items.add(item);
            }
        }
        // Published the same way as the frequent-start list, fully built before the single write.
        loadedCpuItems = items;
    }

    final void applyScanResults() {
        // A group is activated only when it has items, and always before its items are added.
        adapter.clearGroups();
        List<FreqStartItem> freqItems = loadedFreqItems;
        if (freqItems != null && !freqItems.isEmpty()) {
            adapter.activateGroup(AbnormalBaseGroup.Type.FREQSTART);
            adapter.addFreqItems(freqItems);
        }
        List<CpuChildItem> cpuItems = loadedCpuItems;
        if (cpuItems != null && !cpuItems.isEmpty()) {
            adapter.activateGroup(AbnormalBaseGroup.Type.CPU);
            adapter.addCpuItems(cpuItems);
        }
        adapter.prepareStats();
        adapter.notifyDataSetChanged();
        adapter.expandAll(listView);
        // An empty scan goes straight to the result page with FALSE, so RESULT_OK is not set.
        if (adapter.isEmpty()) {
            showResult(Boolean.FALSE);
        } else {
            // Running times of CPU rows are redrawn every second.
            handler.sendEmptyMessageDelayed(10, 1000);
        }
    }

    // ---------------------------------------------------------------- row events

    @Override
    public void onItemClick(Object item) {
        // Rows whose app record is null have no package name and open nothing.
        String pkgName = getPackageName(item);
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        View content = LayoutInflater.from(this).inflate(R.layout.boost_tag_abnormal_detection_item_detail_dialog, null);
        ((TextView) content.findViewById(R.id.dialog_ignore_text)).setText(R.string.boost_tag_abnormal_detection_button_ignore3day);
        TextView detailView = (TextView) content.findViewById(R.id.dialog_view_detail);
        TextView button = (TextView) content.findViewById(R.id.option_btn);
        DialogBuilder dialog = new DialogBuilder(this);
        if (item instanceof CpuChildItem) {
            // Both fields are replaced on every CPU row click, so only the latest dialog's view is
            // tracked; message 11 follows a second later.
            selectedCpuApp = ((CpuChildItem) item).cpuData.getCpuApp();
            descriptionView = detailView;
            AbnormalTextUtils.bindCpuTime(this, detailView, selectedCpuApp);
            handler.sendEmptyMessageDelayed(11, 1000);
            button.setText(R.string.boost_tag_abnormal_detection_button_stop);
            button.setOnClickListener(new DialogConfirmClickListener(this, dialog));
        } else {
            FreqStartItem freqItem = (FreqStartItem) item;
            // The duration is lastTime minus firstTime; for example, firstTime 1000 and lastTime
            // 61000 give 60000.
            detailView.setText(AbnormalTextUtils.formatFreqStartDesc(this, freqItem.app.totalCount,
                    freqItem.app.lastTime - freqItem.app.firstTime));
            button.setText(R.string.boost_tag_abnormal_detection_button_stop);
            // A row already handled once that keeps starting goes to the system's force stop.
            button.setOnClickListener(freqItem.handled ? new DialogRetryClickListener(this, dialog)
                    : new DialogConfirmClickListener(this, dialog));
        }
        content.findViewById(R.id.dialog_ignore_layout).setOnClickListener(new DialogIgnoreClickListener(this, dialog));
        dialog.addItem(content);
        // Final so the anonymous listener can use it; it carries the clicked row, and its return
        // value becomes the listener's.
        final DialogResultCallback callback = new DialogResultCallback(this, item);
        dialog.setOnCloseListener(new DialogCloseListener() {
            @Override
            public boolean onClose(int button) {
                return callback.onButtonClick(button);
            }
        });
        dialog.show();
    }

    /**
     * Opens the row menu: ignore for three days, stop, uninstall.
     */
    @Override
    public void onItemAction(View anchor, Object item) {
        // Stored in a field, not captured, so the ignore entry acts on the row whose menu was
        // opened last.
        menuItem = item;
        View menu = LayoutInflater.from(this).inflate(R.layout.boost_tag_abnormal_detection_list_child_ex_menu_layout, null);
        menu.findViewById(R.id.ignoreTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes before message 7 with the row is posted.
                popupWindow.dismiss();
                handler.sendMessage(handler.obtainMessage(7, menuItem));
            }
        });
        menu.findViewById(R.id.closeView).setOnClickListener(new CloseClickListener(this));
        menu.findViewById(R.id.titleUninstallBtn).setOnClickListener(new DetailClickListener(this));
        // Focusable, so the popup takes touches; the drawable background together with
        // outside-touchable lets a tap outside dismiss it.
        popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * The stop button of a row that keeps starting after it was handled.
     */
    @Override
    public void onItemDelete(Object item) {
        // Posts message 8 with the row instead of acting right away.
        handler.sendMessage(handler.obtainMessage(8, item));
    }

    // ---------------------------------------------------------------- handling

    /**
     * Stops one app (dialog confirm): a frequent starter is stopped and its start-up disabled, a
     * CPU app is killed.
     */
    final void handleItem(AbnormalBaseGroup.Type type, Object item) {
        if (type == AbnormalBaseGroup.Type.FREQSTART) {
            FreqStartItem freqItem = (FreqStartItem) item;
            // ignored is the in-progress mark for frequent-start rows; boostItem and resetItemFlag
            // both clear it.
            freqItem.ignored = true;
            adapter.notifyDataSetChanged();
            // The history row (option 1, source 2) is queued before the helper starts stopping the
            // app.
            BackgroundThread.post(new RecordCpuOptionTask(this, freqItem.app, 1, 2));
            // this is passed as both callbacks, so the outcome comes back through the
            // HandleCallback and ActionCallback methods here; lowMemory comes from LoadDataTask.
            AbnormalDetectionUtils.HandleHelper.handleFreqStartApp(this, this, freqItem, boostSupported, lowMemory);
        } else if (type == AbnormalBaseGroup.Type.CPU) {
            CpuChildItem cpuItem = (CpuChildItem) item;
            // CPU rows use loading, not ignored, as their in-progress mark.
            cpuItem.loading = true;
            adapter.notifyDataSetChanged();
            BackgroundThread.post(new RecordCpuOptionTask(this, cpuItem.cpuData.getCpuApp(), 1, 1));
            AbnormalDetectionUtils.HandleHelper.handleCpuApp(this, this, cpuItem, boostSupported);
        }
    }

    /**
     * Stops one app through the system's app page (menu "stop", dialog retry, the stop button of a
     * stubborn row); a CPU app is killed as on confirm.
     */
    final void forceStopItem(Object item) {
        if (item instanceof FreqStartItem) {
            FreqStartItem freqItem = (FreqStartItem) item;
            // CompleteCallback carries the row, so the return from the app page can be matched to
            // it.
            AbnormalDetectionUtils.HandleHelper.startNotifyActivity(this, AbnormalNotifyActivity.class,
                    freqItem.app.pkgName, freqItem.checked, new CompleteCallback(this, freqItem));
        } else if (item instanceof CpuChildItem) {
            // CPU rows have no app-page step and take the same path as a confirmed stop.
            handleItem(AbnormalBaseGroup.Type.CPU, item);
        }
    }

    /**
     * Ignores the app for three days and takes it off the list.
     */
    final void ignoreItem(Object item) {
        String pkgName = getPackageName(item);
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        if (item instanceof FreqStartItem) {
            // Frequent starters are also dropped from FreqStartManager at once, while CPU apps
            // only get IgnoreTask and their history row.
            BackgroundThread.post(new IgnoreAppTask(this, pkgName));
            BackgroundThread.post(new RecordCpuOptionTask(this, ((FreqStartItem) item).app, 2, 2));
            FreqStartManager.getInstance().removeApp(pkgName);
        } else {
            BackgroundThread.post(new IgnoreTask(this, pkgName));
            BackgroundThread.post(new RecordCpuOptionTask(this, ((CpuChildItem) item).cpuData.getCpuApp(), 2, 1));
        }
        // The row leaves the list right away, without waiting for the background tasks.
        removeItem(item);
    }

    /**
     * One app was handled. A frequent starter that is still running stays on the list as stubborn
     * (its stop button shows); any other handled app leaves the list.
     */
    final void boostItem(Object item) {
        if (item instanceof FreqStartItem) {
            FreqStartItem freqItem = (FreqStartItem) item;
            // Clears the in-progress mark set in handleItem.
            freqItem.ignored = false;
            BackgroundThread.post(new RemoteCallTask(this, freqItem.app.pkgName));
            // handled and timestamp mark the row as stubborn; onItemClick then gives it
            // DialogRetryClickListener instead of the confirm listener.
            if (PackageUtils.isPackageRunning(this, freqItem.app.pkgName)) {
                freqItem.handled = true;
                freqItem.timestamp = System.currentTimeMillis();
                adapter.notifyDataSetChanged();
                return;
            }
            // Stopped for good, so FreqStartManager forgets it before the row is removed.
            FreqStartManager.getInstance().removeApp(freqItem.app.pkgName);
        }
        removeItem(item);
    }

    /**
     * Handling of one app failed: the row is usable again.
     */
    final void resetItemFlag(Object item) {
        if (item instanceof FreqStartItem) {
            ((FreqStartItem) item).ignored = false;
        } else if (item instanceof CpuChildItem) {
            ((CpuChildItem) item).loading = false;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * "Fix all" is over: the handled rows leave the list.
     */
    final void onBoostDone() {
        busy = false;
        // Each collected app gets source 2 if it is a FreqStartApp, and 1 otherwise.
        List<Object> handled = adapter.collectSelected();
        for (Object app : handled) {
            BackgroundThread.post(new RecordCpuOptionTask(this, app, 1, app instanceof FreqStartApp ? 2 : 1));
        }
        // Clears the progress mark on every row at once.
        adapter.setAllItemsLoading(false);
        adapter.notifyDataSetChanged();
        // The success toast shows only when at least one app was collected.
        if (!handled.isEmpty()) {
            Toast.makeText(this, R.string.boost_tag_abnormal_detection_act_toast_forcestop_success, Toast.LENGTH_SHORT).show();
        }
        // A list emptied by fix all counts as fixed, so RESULT_OK is set.
        if (adapter.isEmpty()) {
            showResult(Boolean.TRUE);
        } else {
            cleanButton.setEnabled(true);
        }
    }

    /**
     * The list is empty: the result page (type 5) takes the screen.
     */
    final void showResult(Boolean fixed) {
        cleanButton.setEnabled(false);
        bottomLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        // Only a fixed list sets RESULT_OK; an empty scan leaves the default result.
        if (fixed.booleanValue()) {
            setResult(RESULT_OK);
        }
        // Built once; later calls only hide the list again, so the page is never shown twice.
        if (resultController == null) {
            resultController = new ResultPageController(5);
            resultController.show((ViewGroup) findViewById(R.id.result_container), 0L);
        }
    }

    private void removeItem(Object item) {
        if (item instanceof FreqStartItem) {
            // Activating the group first makes the removal act on the row's own group, as when
            // adding.
            adapter.activateGroup(AbnormalBaseGroup.Type.FREQSTART);
            adapter.removeFreqItem((FreqStartItem) item);
        } else if (item instanceof CpuChildItem) {
            adapter.activateGroup(AbnormalBaseGroup.Type.CPU);
            adapter.removeCpuItem((CpuChildItem) item);
        }
        adapter.notifyDataSetChanged();
        // Removing the last row counts as fixed.
        if (adapter.isEmpty()) {
            showResult(Boolean.TRUE);
        }
    }

    private static String getPackageName(Object item) {
        if (item instanceof FreqStartItem) {
            // Returns null when the row has no app; callers treat null and empty alike.
            return ((FreqStartItem) item).app != null ? ((FreqStartItem) item).app.pkgName : null;
        } else if (item instanceof CpuChildItem) {
            AbnormalCpuApp app = ((CpuChildItem) item).cpuData.getCpuApp();
            return app != null ? app.packageName : null;
        }
        return null;
    }

    // ---------------------------------------------------------------- HandleCallback (any thread)

    @Override
    public void onHandleResult(Object sender, AbnormalDetectionUtils.HandleHelper.Result result) {
        // May run on any thread, so it only posts: message 5 for SUCCESS and 12 for any other
        // result, each carrying the sender.
        handler.sendMessage(handler.obtainMessage(
                result == AbnormalDetectionUtils.HandleHelper.Result.SUCCESS ? 5 : 12, sender));
    }

    /**
     * The user came back from the system's app page.
     */
    @Override
    public void onHandleItem(Object item) {
        handler.sendMessage(handler.obtainMessage(5, item));
    }

    @Override
    public void onHandleType(AbnormalDetectionUtils.HandleHelper.Type type, AbnormalDetectionUtils.HandleHelper.Result result) {
        // Each phase sets its flag whatever its result; message 6 goes out when the second of the
        // two reports.
        if (type == AbnormalDetectionUtils.HandleHelper.Type.FREQSTART) {
            freqStartDone = true;
        } else if (type == AbnormalDetectionUtils.HandleHelper.Type.CPU) {
            cpuDone = true;
        }
        if (freqStartDone && cpuDone) {
            handler.sendEmptyMessage(6);
        }
    }
}
