/*
 * Receives cloud version events through the registration made in MonitorListenerBase, takes the
 * "business_config" string from the version map, logs it and passes it to DeepCloudConfigManager;
 * events with any other id are ignored.
 */
package com.ixvatra.security.update.cloud;

import cloud.data.CloudVersionMap;
import com.alterel.util.CommonLog;
import com.ijinshan.cloudconfig.deepcloudconfig.DeepCloudConfigManager;
import com.ixvatra.security.monitor.MonitorManager;

public class CloudConfigListener extends MonitorListenerBase{
	
    @SuppressWarnings("unchecked")
	@Override
    public int monitorNotify(int id, Object param1, Object param2) {
        if(id==MonitorManager.TYPE_CLOUD_VERSION)
        {
            if((param1!=null)&& param1 instanceof CloudVersionMap)
            {
                configValue = (String)((CloudVersionMap)param1).get("business_config");

                CommonLog.logCommon("ItemCloudConfig getConfig " + configValue);
                DeepCloudConfigManager.getInstance().updateConfig(configValue);
            }
        }
        
        // Returns 1 whatever the event id.
        return 1;
    }
}
