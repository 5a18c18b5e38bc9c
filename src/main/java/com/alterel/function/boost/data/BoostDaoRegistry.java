package com.alterel.function.boost.data;

import com.alterel.boost.powerengine.depsdefaultimpl.dao.BaseDao;
import com.alterel.boost.powerengine.depsdefaultimpl.dao.DaoConfig;
import com.alterel.boost.powerengine.depsdefaultimpl.db.DefaultCacheDao;
import com.alterel.boost.powerengine.depsdefaultimpl.db.DefaultRecordDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the power engine's database configuration: a fixed schema version and three DAO
 * classes, the app_detect DAO plus the engine's default record and cache DAOs. Both static
 * accessors return the same lazily created instance.
 */
public final class BoostDaoRegistry implements DaoConfig {
    private static BoostDaoRegistry instance;

    @Override
    public int getVersion() {
        return 137;
    }

    public static BoostDaoRegistry getInstance() {
        // Created on the first call and reused afterwards.
        if (instance == null) {
            instance = new BoostDaoRegistry();
        }
        return instance;
    }

    /** The config of the common database (the same singleton). */
    public static BoostDaoRegistry getDbConfig() {
        return getInstance();
    }

    @Override
    public List<Class<? extends BaseDao>> getDaoClasses() {
        // A new list is built on each call, so a caller can change it without affecting later
        // calls.
        List<Class<? extends BaseDao>> lst = new ArrayList();
        lst.add(AppDetectDao.class);
        lst.add(DefaultRecordDao.class);
        lst.add(DefaultCacheDao.class);
        return lst;
    }
}
