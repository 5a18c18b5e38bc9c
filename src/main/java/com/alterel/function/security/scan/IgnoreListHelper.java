/*
 * Adds one app to the trust list through TrustListDao, labelled with its app name, and tells the
 * caller whether the app ended up trusted.
 */
package com.alterel.function.security.scan;

import android.text.TextUtils;

import com.alterel.function.security.data.TrustItem;
import com.alterel.function.security.db.TrustListDao;
import com.alterel.util.PackageUtils;

/**
 * Puts an installed app on the trust list (item type 1), so later scans leave it out.
 */
public class IgnoreListHelper {

    /**
     * Returns true when the package is on the trust list afterwards.
     */
    public boolean addIgnored(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        TrustListDao dao = TrustListDao.getInstance();
        // An app that is already trusted counts as success and is not inserted twice.
        if (dao.isTrusted(pkgName)) {
            return true;
        }
        // The result is the insert's own success flag.
        return dao.insert(new TrustItem(pkgName, 1, PackageUtils.getAppLabel(pkgName)));
    }
}
