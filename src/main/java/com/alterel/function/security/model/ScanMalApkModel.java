/*
 * Scan-result model for one malicious or risky APK. It wraps an IApkResult plus two flags fixed at
 * construction: whether the APK is an installed app and whether it came from the ROM scan. The
 * list texts (title, size, virus name, family, button text) come from the wrapped result and
 * string resources. applyAction starts the fix that fits the case and sets the inherited fixed and
 * actionStarted fields, and evaluateAction later checks the device again to decide whether the
 * problem is gone. actionState is set from outside and cleared by clearState; it decides whether
 * showDialogIfNeeded shows the ROM guide.
 */
package com.alterel.function.security.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.nornelia.cmclean.R;
import com.alterel.function.security.data.DataInterface$IVirusData;
import com.alterel.function.security.data.IApkResult;
import com.alterel.function.security.dialog.ConfirmCallback;
import com.alterel.function.security.utils.FileSizeUtils;
import com.alterel.function.security.utils.SecurityDialogHelper;
import com.alterel.util.PackageUtils;
import com.ixvatra.security.core.MoSecurityApplication;

import java.io.File;

/**
 * A malicious APK found by the scan: an installed app (a system one is a ROM scan result) or an
 * APK file on storage. The fix uninstalls an installed app, opens the details of a system app so
 * the user can disable it, and deletes an APK file.
 */
public class ScanMalApkModel extends ScanResultModel {

    private final IApkResult apkResult;
    private final boolean installed;
    private final boolean romScan;
    /** 1 uninstall chosen, 2 details dialog shown. */
    private int actionState = 0;

    public ScanMalApkModel(IApkResult result, boolean installed, boolean system) {
        this.apkResult = result;
        this.installed = installed;
        // The system argument is kept as romScan; every ROM-specific branch below reads this
        // field.
        this.romScan = system;
    }

    public IApkResult getApkResult() {
        return apkResult;
    }

    /** The package name; for an APK file, the one read from the archive. */
    public String getPackageName() {
        // An installed app uses the result's file path value as its package name; getTitle passes
        // the same value to PackageUtils.getAppLabel.
        if (installed) {
            return apkResult.getFilePath();
        }
        String pkg = apkResult.getInfo().getPackageName();
        // An empty name becomes null, so callers test it with TextUtils.isEmpty.
        return TextUtils.isEmpty(pkg) ? null : pkg;
    }

    @Override
    public String getUniqueKey() {
        String pkg = getPackageName();
        // Falls back to the file path when no package name is known, so an APK file without a
        // readable package still gets a key.
        return TextUtils.isEmpty(pkg) ? apkResult.getFilePath() : pkg;
    }

    @Override
    public int getKind() {
        return 1;
    }

    /** 1 virus, 2 adware, 3 payment risk, 0 other risks. */
    public int getSubKind() {
        // The checks run in this order and the first match wins: a virus that is also a payment
        // risk is still 1, and adware counts only when it has a non-empty name.
        if (apkResult.isVirus()) {
            return 1;
        }
        if (apkResult.getAdwareData() != null
                && !TextUtils.isEmpty(apkResult.getAdwareData().getName())) {
            return 2;
        }
        if (apkResult.isPayment()) {
            return 3;
        }
        return 0;
    }

    public boolean isRomScan() {
        return romScan;
    }

    public void setActionState(int state) {
        this.actionState = state;
    }

    @Override
    public void clearState() {
        super.clearState();
        // Cleared together with the inherited state, so a fresh round starts with no guide dialog
        // pending.
        actionState = 0;
    }

    @Override
    public String getTitle() {
        // Label order: the installed app's label, then the label from the scan result, then the
        // file path.
        String label = installed ? PackageUtils.getAppLabel(apkResult.getFilePath()) : null;
        if (TextUtils.isEmpty(label)) {
            label = apkResult.getLabel();
        }
        return TextUtils.isEmpty(label) ? apkResult.getFilePath() : label;
    }

    /** Size of the APK file. */
    public String getSubtitle() {
        long size = FileSizeUtils.getFileSize(apkResult.getSdApkPath());
        // Formatter turns the byte count into short text such as 2.5 MB, using the application
        // context for the locale.
        return Formatter.formatFileSize(MoSecurityApplication.getInstance(), size);
    }

    /** The virus (or risk) name. */
    public String getSignatureName() {
        DataInterface$IVirusData virus = apkResult.getVirusData();
        return virus == null ? "" : virus.getVirusName();
    }

    /** The family, or the name when the library gives none. */
    public String getDescription() {
        DataInterface$IVirusData virus = apkResult.getVirusData();
        if (virus == null) {
            return "";
        }
        return TextUtils.isEmpty(virus.getFamily()) ? virus.getVirusName() : virus.getFamily();
    }

    public String getOperationText() {
        // Three texts: one for an APK file, one for an installed ROM app, one for any other
        // installed app. romScan matters only when installed is true.
        int id = !installed ? R.string.security_sd_virus_op_txt
                : romScan ? R.string.security_rom_virus_op_txt : R.string.security_virus_op_txt;
        return MoSecurityApplication.getInstance().getString(id);
    }

    public String getActionText() {
        return getOperationText();
    }

    @Override
    public boolean isDangerous() {
        return apkResult.isVirus();
    }

    @Override
    public boolean isTrustable() {
        // Only installed apps with a non-empty package name qualify; APK files never do.
        return installed && !TextUtils.isEmpty(getPackageName());
    }

    @Override
    public boolean isRomVirus(boolean includeRisk) {
        // includeRisk widens the test from confirmed viruses to risky signatures as well; outside
        // the ROM scan the result is always false.
        return romScan && (apkResult.isVirus() || (includeRisk && apkResult.isRiskSignature()));
    }

    @Override
    public int getCloudLevel() {
        // Both this value and the producer are 1 for ROM scan results and 0 otherwise.
        return romScan ? 1 : 0;
    }

    @Override
    public int getProducer() {
        return romScan ? 1 : 0;
    }

    @Override
    public String getContent() {
        Context ctx = MoSecurityApplication.getInstance();
        if (romScan) {
            return ctx.getString(R.string.security_scan_result_sys_app_tip);
        }
        return getTitle();
    }

    @Override
    public String getDetailText() {
        return MoSecurityApplication.getInstance().getString(R.string.security_fireeye_viewmore);
    }

    /**
     * The problem is gone once the app is no longer installed (a system app: no longer enabled)
     * or the APK file no longer exists.
     */
    @Override
    public void evaluateAction(Context context) {
        if (!installed) {
            String path = apkResult.getSdApkPath();
            // A missing path also counts as fixed, since there is then no file left to act on.
            fixed = TextUtils.isEmpty(path) || !new File(path).exists();
        } else if (romScan) {
            // Fixed only when PackageUtils.getEnabledState returns 0 for the package.
            fixed = PackageUtils.getEnabledState(context, getPackageName()) == 0;
        } else {
            fixed = !PackageUtils.isInstalled(getPackageName());
        }
    }

    @Override
    public void applyAction(Context context) {
        if (!installed) {
            String path = apkResult.getSdApkPath();
            // Deleting the file finishes the fix at once, so fixed comes straight from delete()
            // and actionStarted is true; an empty path leaves fixed false.
            fixed = !TextUtils.isEmpty(path) && new File(path).delete();
            actionStarted = true;
        } else if (romScan) {
            // The two installed cases only open a system screen where the user must act, so fixed
            // is left unchanged and actionStarted is false; evaluateAction decides the result
            // later.
            PackageUtils.openAppDetails(context, getPackageName());
            actionStarted = false;
        } else {
            PackageUtils.uninstallPackage(context, getPackageName());
            actionStarted = false;
        }
    }

    /**
     * After a failed fix of a ROM virus, shows the guide dialog once. Returns whether it showed.
     */
    public boolean showDialogIfNeeded(Activity activity, ConfirmCallback callback) {
        // Non-ROM results and a zero actionState show nothing; otherwise the helper decides, and
        // its result is returned.
        if (!romScan || actionState == 0) {
            return false;
        }
        return SecurityDialogHelper.showRomGuideDialog(activity, callback, 1);
    }
}
