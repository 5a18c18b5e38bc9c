/*
 * When the service binder connects, wraps the scan engine binder for the trust app activity and
 * posts message 1 to its serviceListener. A null binder stores and sends nothing.
 */
package com.alterel.function.security;

import android.os.IBinder;

import com.alterel.function.security.scan.engine.ISecurityScanEngine;
import com.alterel.sync.binder.BinderConnectListener;

/**
 * SecurityTrustAppActivity与服务连接后，获取ISecurityScanEngine的Binder接口
 *
 */
class TrustAppEngineConnection implements BinderConnectListener
{
    final SecurityTrustAppActivity activity;

    TrustAppEngineConnection(SecurityTrustAppActivity owner)
    {
        this.activity = owner;
    }

    /**
     * 连上了通讯接口
     */
    @Override
    public void onBinderConnected()
    {
        // 关联到ISecurityScanEngine接口
        IBinder remote = activity.binder.queryBinder(ISecurityScanEngine.class);
        if (remote != null)
        {
            activity.scanEngine = ISecurityScanEngine.Stub.asInterface(remote);
            // The engine is stored before the message is posted, so whatever the handler runs can
            // already use scanEngine.
            activity.serviceListener.sendEmptyMessage(1);
        }
    }
}
