/*
 * Once the binder service connects, fetches the scan engine interface from the activity's binder
 * and stores it on the activity. If the scan fragment already exists, it starts that fragment's
 * scan thread. A null binder leaves everything unchanged.
 */
package com.alterel.function.security;

import android.os.IBinder;

import com.alterel.function.security.scan.engine.ISecurityScanEngine;
import com.alterel.sync.binder.BinderConnectListener;

class MainEngineConnection implements BinderConnectListener
{
    final SecurityMainActivity activity;

    MainEngineConnection(SecurityMainActivity activity)
    {
        this.activity = activity;
    }

    /**
     * 当与引擎连接成功后，回调执行
     * 获取引擎接口并启动扫描
     */
    @Override
    public void onBinderConnected()
    {
        IBinder b = activity.binder.queryBinder(ISecurityScanEngine.class);
        if (b != null)
        {
            activity.scanEngine = ISecurityScanEngine.Stub.asInterface(b);
            if (activity.scanFragment != null)
                activity.scanFragment.startScanThread();
        }
    }
}
