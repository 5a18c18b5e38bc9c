/*
 * Constructing any subclass registers it with MonitorManager for cloud version events and gives it
 * a shared configValue field.
 */
package com.ixvatra.security.update.cloud;

import com.ixvatra.security.monitor.MonitorListener2;
import com.ixvatra.security.monitor.MonitorManager;

public abstract class MonitorListenerBase implements MonitorListener2{
    protected String configValue = "";
    public MonitorListenerBase()
    {
        MonitorManager.getInstance().addListener(MonitorManager.TYPE_CLOUD_VERSION, this, 
                1342177279);
    }
}
