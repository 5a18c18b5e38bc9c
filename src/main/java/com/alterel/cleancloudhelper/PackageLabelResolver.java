/*
 * Gives residual rules a package whitelist and display labels for package names. Labels are looked
 * up in three places in turn, stopping at the first non-empty one: the label cache service, the
 * disk app-info cache, then the first stored label note from the label-name DAO.
 */
package com.alterel.cleancloudhelper;

import android.content.Context;
import android.text.TextUtils;

import com.alterel.cleancloud.ResidualRule;
import com.alterel.dao.LabelNameDao;
import com.alterel.func.cache.DiskCache;
import com.alterel.func.cache.LabelNameModel;
import com.alterel.service.LabelCacheService;
import com.alterel.util.WhitelistPrefs;
import com.ijinshan.cache.model.AppCacheInfo;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.Collection;
import java.util.List;

public class PackageLabelResolver implements ResidualRule {
    /**
     * getWhitelist reads this reference once into a local before using it.
     */
    private volatile WhitelistPrefs    settings = null;
    private Context context;

    public PackageLabelResolver(WhitelistPrefs settings) {
        // A null argument leaves settings null, and getWhitelist then builds a fresh
        // WhitelistPrefs on each call.
        if (null != settings) {
            this.settings = settings;
        }

        // The context comes from the application singleton, not from the caller.
        context = MoSecurityApplication.getInstance().getApplicationContext();
    }

    @Override
    public Collection<String> getWhitelist() {
        WhitelistPrefs pref = this.settings;
        if (null == pref) {
            pref = new WhitelistPrefs();
        }
        // Returns null rather than an empty collection when no whitelist is set.
        if (pref.hasWhitelist()) {
            return pref.getWhitelist();
        }
        return null;
    }

    @Override
    public String resolveLabel(String packageName) {
        String label = null;
        // A null or empty package name returns null without any lookup.
        if (TextUtils.isEmpty(packageName)) {
            return label;
        }
        label = LabelCacheService.getInstance().getLabel(packageName);
        if (TextUtils.isEmpty(label)) {
            AppCacheInfo info = DiskCache.getInstance().getAppInfo(packageName);
            if (null != info) {
                label = info.getLabel();
            }
        }

        if (TextUtils.isEmpty(label)) {
            LabelNameDao labelNoteDAO = LabelNameDao.getInstance(this.context);
            List<LabelNameModel> labelNodes = labelNoteDAO.query(packageName);
            if (null != labelNodes && labelNodes.size() > 0) {
                // Only the first row of the DAO result is used; a null first row leaves the label
                // as found so far.
                LabelNameModel labelNode = labelNodes.get(0);
                if (null != labelNode) {
                    label = labelNode.labelNote;
                }
            }
        }

        return label;
    }
}
