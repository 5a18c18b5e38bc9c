package com.alterel.function.security.scan;

import com.alterel.function.security.db.TrustListDao;

/**
 * Removes apps from the trust list kept by TrustListDao.
 */
public class TrustManager {

    public boolean removeTrustPackage(String pkgName) {
        return TrustListDao.getInstance().deleteByPkg(pkgName);
    }
}
