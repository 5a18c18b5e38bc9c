/*
 * Answers the engine's numbered config queries from the wrapper's clean settings and app helpers,
 * and returns the caller's default for any id it does not handle. Ids 3 to 5 read the wrapper's
 * clean flag, block size and mode. Id 6 returns the data version, 7 supplies the wrapper's APK
 * scan list, 8 passes a package filter list to the engine, and 9 reflects restriction status.
 */
package com.alterel.function.junk.scan;

import com.alterel.junk.bean.JunkInfoBase;
import com.alterel.junk.engine.IJunkRequest;
import com.alterel.util.ActivityStatHelper;
import com.ixvatra.security.update.UpdateConfig;

import java.util.List;

class JunkSettingsProvider extends AbstractDefaultConfig {

    JunkSettingsProvider(JunkEngineWrapper engineWrapper) {
        super();
        this.engineWrapper = engineWrapper;
    }

    final JunkEngineWrapper engineWrapper;


    @Override
    public long getLong(int configId, long defValue) {
        // Only id 1 is overridden, and only when the debug flag is set; otherwise defValue passes
        // through unchanged.
        if (1 == configId) {
            // 调试模式下固定为 60 秒
            if (JunkEngineWrapper.sDebugFlag) {
                defValue = 60000;
            }
        }
        return defValue;
    }


    @Override
    public int getInt(int configId, int defValue) {
        switch (configId) {
            case 3: {
                return this.engineWrapper.mCleanFlag;
            }
            case 4: {
                return this.engineWrapper.mCleanBlockSize;
            }
            case 5: {
                // Mode is reduced to a 0/1 flag: mCleanMode 1 gives 1 and any other value gives 0.
                return (this.engineWrapper.mCleanMode == 1) ? 1 : 0;
            }
            default: {
                return defValue;
            }
        }
    }


    @Override
    public String getString(int configId, String defValue) {
        if (6 == configId) {
            return UpdateConfig.getInstance().getDataVersion();
        } else {
            return defValue;
        }
    }


    @Override
    public boolean getBoolean(int configId, boolean defValue) {
        if (9 == configId) {
            return !ActivityStatHelper.isRestricted();
        } else {
            return defValue;
        }
    }

    @Override
    public List<JunkInfoBase> getJunkInfoList(int configId) {
        if (7 == configId) {
            return this.engineWrapper.getTypeScanList(IJunkRequest.EM_JUNK_DATA_TYPE.APKFILE);
        } else {
            // Ids other than 7 get null, not an empty list.
            return null;
        }
    }

    @Override
    public void setStringList(int configId, List<String> defAbdPackageNames) {
        if(8 == configId){
            //配置过滤的包名集合
            this.engineWrapper.mEngine.setFilterPackages(defAbdPackageNames);
        }
    }

}
