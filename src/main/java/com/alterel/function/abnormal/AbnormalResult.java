/*
 * Builds a snapshot of abnormal apps for display. refresh() first asks FreqStartManager for
 * frequently self-starting apps, and only when that yields none it falls back to the CPU-abnormal
 * items from AbnormalUiUtils. The chosen source sets type to 1 or 2, fills pkgNames and updates
 * the counts. A composed icon comes from AppIconComposer, but only if setLoadIcon(true) was called
 * before refresh; the getters are read after refresh.
 */
package com.alterel.function.abnormal;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alterel.boost.autostarts.core.FreqStartApp;
import com.alterel.function.abnormal.cpu.AppIconComposer;
import com.alterel.function.abnormal.cpu.data.CpuAppWrapper;
import com.alterel.function.abnormal.ui.AbnormalUiUtils;

import java.util.ArrayList;
import java.util.List;

public class AbnormalResult {
    private List<String> pkgNames = new ArrayList<>();
    private int type = -1;   //-1:none 1:FreqStart 2:Cpu
    private Bitmap icon ;
    private boolean stopped = false;
    private boolean loadIcon = false;
    private int maxCount = 0;
    private int totalCount = 0;
    private int maxCpuCount = 0;

    public int getTotalCount() {
        return totalCount;
    }

    public int getMaxCpuCount() {
        return maxCpuCount;
    }

    public AbnormalResult(){

    }

    public void setLoadIcon(boolean load){
        loadIcon = load;
    }

    /**
     * Resets the list, icon and totalCount, then fills them from a single source. Example:
     * freq-start apps with totalCount 3 and 5 give type 1 and totalCount 8, and maxCount becomes 5
     * if it was lower.
     */
    public void refresh(){
        type = -1;
        if (pkgNames != null){
            pkgNames.clear();
            // The previous bitmap is recycled before the list is refilled, so a Bitmap handed out
            // earlier by getIcon must not be drawn after this call.
            if (icon != null && !icon.isRecycled()){
                icon.recycle();
            }
            icon = null;
        }
        totalCount = 0;
        // getApps(false) may return a cached list up to five minutes old. When the cloud gate is
        // off it returns null, which sends control to the CPU branch.
        List<FreqStartApp> freqApps =  FreqStartManager.getInstance().getApps(false);
        if (freqApps != null && freqApps.size() > 0){
            type = 1;
            // When stopped is set, the type is still reported but no packages, counts or icon are
            // collected.
            if (!stopped) {
                for (FreqStartApp a:freqApps){
                    if (a != null && !TextUtils.isEmpty(a.pkgName)) {
                        pkgNames.add(a.pkgName);
                        if (a.totalCount > maxCount){
                            maxCount = a.totalCount;
                        }
                        totalCount = totalCount + a.totalCount;
                    }
                }
                // A composed icon is built only for two or more packages; with one package the
                // icon stays null.
                if (pkgNames.size() > 1 && loadIcon) {
                    icon = AppIconComposer.composeIcon(pkgNames);
                }
            }
        }else{
            List<CpuAppWrapper> cpuApps = AbnormalUiUtils.getAbnormalItems();
            if (cpuApps != null && cpuApps.size() > 0){
                type = 2;
                if (!stopped){
                    for (CpuAppWrapper w:cpuApps){
                        if (w != null && w.getCpuApp() != null) {
                            // A null package name is added here, unlike the freq-start branch,
                            // which skips empty names.
                            pkgNames.add(w.getCpuApp().packageName);
                            if (w.getCpuApp().cpuUsage > maxCpuCount){
                                maxCpuCount = w.getCpuApp().cpuUsage;
                            }
                        }
                    }
                    if (pkgNames.size() > 1 && loadIcon){
                        icon = AppIconComposer.composeIcon(pkgNames);
                    }
                }
            }
        }
    }

    /**
     * Returns the live list, which the next refresh clears and refills.
     */
    public List<String> getPkgNames() {
        return pkgNames;
    }

    public int getType() {
        return type;
    }

    public Bitmap getIcon() {
        return icon;
    }
}
