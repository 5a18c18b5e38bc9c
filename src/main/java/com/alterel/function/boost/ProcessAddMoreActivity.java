/*
 * Builds a screen listing installed apps, each row either offering an add button or marked as
 * added, for the boost white list. onCreate sets up the title bar and an initially hidden list
 * backed by ProcessAddMoreAdapter, then starts a full, uncached process scan whose results come
 * back through AddMoreScanCallback. sendResult merges scanned models with the stored white list
 * and posts the merged list to handler as message 2. buildInstalledAppMap and filterRunningApps
 * turn a model list into ProcessItem rows, with running apps first. The activity and the adapter
 * start out sharing one items list.
 */
package com.alterel.function.boost;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.basecomponent.GATrackedBaseActivity;
import com.alterel.boost.powerengine.PowerEngineConfig;
import com.alterel.boost.powerengine.depsdefaultimpl.deps.IWhiteConfig;
import com.alterel.boost.powerengine.depsdefaultimpl.helper.WhiteListHelper;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.boost.powerengine.process.ProcessOptions;
import com.alterel.function.boost.engine.BoostLauncher;
import com.alterel.function.boost.engine.WhiteConfig;
import com.alterel.ui.widget.AnimImageView;
import com.alterel.util.PackageInfoCache;
import com.alterel.util.PackageUtils;
import com.ixvatra.security.core.MoSecurityApplication;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProcessAddMoreActivity extends GATrackedBaseActivity {
    AnimImageView loadingView;
    AddMoreHandler handler = new AddMoreHandler(this);
    /**
     * Passed both to WhiteListHelper and to the adapter, so both read the same white list
     * configuration.
     */
    private IWhiteConfig whiteConfig = new WhiteConfig(false);
    ProcessAddMoreAdapter adapter;

    ListView listView;

    /**
     * The same list instance is handed to the adapter in initViews; it starts empty.
     */
    List<ProcessItem> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateWithTheme(savedInstanceState, R.style.TitleBarStyle);
        setContentView(R.layout.boost_tag_proc_add_more_wl);
        this.initViews();
        // loadProcesses runs after initViews, so the list and adapter already exist before any
        // scan result can be delivered.
        this.loadProcesses();
    }

    private void initViews() {
        View view = this.findViewById(R.id.titleLayout);
        view.setBackgroundResource(R.drawable.task_title_repeat);
        TextView titleTextView = this.findViewById(R.id.custom_title_txt);
        titleTextView.setText(R.string.boost_tag_pm_longclick_ignore);
        titleTextView.setOnClickListener(new TitleBackClickListener(this));
        this.findViewById(R.id.btn_rotate_main).setVisibility(View.GONE);
        this.findViewById(R.id.btn_game_enter).setVisibility(View.GONE);
        this.listView = findViewById(R.id.proc_add_more_list);
        // The list starts hidden while the scan runs.
        this.listView.setVisibility(View.GONE);
        this.loadingView = findViewById(R.id.ingoreLoadProcess);
        this.items = new ArrayList();
        this.adapter = new ProcessAddMoreAdapter(this, this.items, whiteConfig);
        this.listView.setAdapter(this.adapter);
    }

    // Orders the candidates: running user apps first, then running system apps, then the rest.
    List<ProcessItem> filterRunningApps(ArrayMap<String, ProcessItem> stringKeyedStrcms) {
        // Null or empty input yields null rather than an empty list.
        if (stringKeyedStrcms != null && stringKeyedStrcms.size() != 0) {
            ActivityManager activityManager = (ActivityManager) MoSecurityApplication.getInstance().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            List normalApps = new ArrayList();
            List systemApps = new ArrayList();
            List<ActivityManager.RunningAppProcessInfo> running = activityManager.getRunningAppProcesses();
            if (running != null) {
                for (ActivityManager.RunningAppProcessInfo aRun : running) {
                    if (aRun.pkgList != null && aRun.pkgList.length > 0) {
                        // Only the first package of each process is looked up. Removing it from
                        // the map right away means a package shared by several processes is added
                        // once. For example, processes [x] and [x, y] add x once, and y stays in
                        // the map because it is never a first entry.
                        ProcessItem pitem = stringKeyedStrcms.get(aRun.pkgList[0]);
                        if (pitem != null) {
                            if (pitem.system) {
                                systemApps.add(pitem);
                            } else {
                                normalApps.add(pitem);
                            }
                            stringKeyedStrcms.remove(aRun.pkgList[0]);
                        }
                    }
                }
            }
            List result = new ArrayList();
            result.addAll(normalApps);
            result.addAll(systemApps);
            // Entries not matched to a running process go last, in map order.
            if (stringKeyedStrcms.size() > 0) {
                result.addAll(stringKeyedStrcms.values());
            }
            normalApps.clear();
            systemApps.clear();
            // The caller's map is emptied, so it holds nothing after this call.
            stringKeyedStrcms.clear();
            return result;
        } else {
            return null;
        }
    }

    private void loadProcesses() {
        ProcessOptions options = new ProcessOptions();
        // A fresh scan over all processes, not cached results.
        options.useCache = false;
        options.scanType = PowerEngineConfig.PROCESS_SCAN_TYPE;
        options.scanAll = true;
        BoostLauncher processLoader = new BoostLauncher(0, MoSecurityApplication.getInstance());
        processLoader.startBoost(options, new AddMoreScanCallback(this));
    }

    // Keeps the current white list and appends the models that are not in it yet.
    void sendResult(List<ProcessModel> models) {
        ArrayList filterItem = new ArrayList();
        List<ProcessModel> whiteList = null;
        // The count is checked first, so getWhiteList is called only when entries exist.
        if (WhiteListHelper.getWhiteListCount(whiteConfig) > 0) {
            whiteList = WhiteListHelper.getWhiteList(whiteConfig);
        }
        if (whiteList != null) {
            filterItem.addAll(whiteList);
            // For example, white list [a, b] and models [b, c] give [a, b, c]. Duplicates inside
            // models itself are kept. The nested loop costs the number of models times the white
            // list size.
            for (ProcessModel pm : models) {
                boolean isAdd = true;
                for (ProcessModel whitePm : whiteList) {
                    if (pm.getPkgName().equals(whitePm.getPkgName())) {
                        isAdd = false;
                        break;
                    }
                }
                if (isAdd) {
                    filterItem.add(pm);
                }
            }
            filterItem.trimToSize();
            // Clearing whiteList after copying leaves filterItem intact, since filterItem already
            // holds the elements.
            whiteList.clear();
        } else {
            filterItem.addAll(models);
        }
        // Message what 2 carries the merged ProcessModel list to handler.
        Message msg = handler.obtainMessage(2, filterItem);
        handler.sendMessage(msg);
    }

    /**
     * Returns a map from package name to a new ProcessItem for each installed package that passes
     * isCandidatePackage, or null when the package list is null or empty. Non-candidates are
     * removed, through the iterator, from the list that getAllPackages returned.
     */
    ArrayMap<String, ProcessItem> buildInstalledAppMap(List<ProcessModel> models) {
        List<PackageInfo> allPackages = PackageInfoCache.getInstance().getAllPackages();
        if (allPackages != null && allPackages.size() != 0) {
            ArrayMap<String, ProcessItem> strcms = new ArrayMap<>();
            Iterator it = allPackages.iterator();
            while (it.hasNext()) {
                PackageInfo info = (PackageInfo) it.next();
                if (isCandidatePackage(models, info.packageName)) {
                    ProcessItem item = new ProcessItem();
                    item.packageName = info.packageName;
                    item.label = PackageUtils.getAppLabel(info.packageName);
                    // Only the system flag decides whether an app counts as a system app.
                    item.system = (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
                    strcms.put(item.packageName, item);
                } else {
                    it.remove();
                }
            }
            return strcms;
        } else {
            return null;
        }
    }

    /**
     * Rejects empty names, this app's own package and any package already present in models. A
     * null or empty models list rejects only the first two cases.
     */
    private boolean isCandidatePackage(List<ProcessModel> models, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (packageName.equals(this.getPackageName())) {
            return false;
        }
        if (models != null && models.size() > 0) {
            for (ProcessModel model : models) {
                if (packageName.equals(model.getPkgName())) {
                    return false;
                }
            }
        }
        return true;
    }


}
