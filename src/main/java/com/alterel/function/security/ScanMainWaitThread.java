/*
 * A background thread that blocks on the fragment's waitLock until scanDone is set or a stop is
 * requested. On a stop it clears the request and exits. Otherwise it refreshes the fragment state,
 * copies the engine's trust list into the activity helper and starts the engine scan. Whoever sets
 * scanDone or stopRequested must notify waitLock while holding it, or this thread stays blocked.
 */
package com.alterel.function.security;

import android.os.RemoteException;

import com.alterel.function.security.data.TrustItem;

import java.util.List;

/**
 * 工作线程，等待通知后开始进行扫描
 *
 */
class ScanMainWaitThread extends Thread
{
    final SecurityScanMainFragment fragment;

    ScanMainWaitThread(SecurityScanMainFragment owner, String name)
    {
        super(name);
        this.fragment = owner;
    }

    @Override
    public void run()
    {
        synchronized (fragment.waitLock)
        {
            // 在就绪之前一直等待，收到停止请求时退出
            while (true)
            {
                // Both flags are rechecked after every wakeup, so spurious or unrelated
                // notifications just loop back into wait.
                if (fragment.scanDone)
                    break;

                if (fragment.stopRequested)
                {
                    fragment.stopRequested = false;
                    return;
                }

                try
                {
                    // 等待通知
                    fragment.waitLock.wait();
                }
                catch (InterruptedException e)
                {
                    // An interrupt is only logged and the loop keeps waiting, so interrupting does
                    // not end this thread.
                    e.printStackTrace();
                }
            }

            // A stop requested together with scanDone still wins and cancels the scan.
            if (fragment.stopRequested)
            {
                fragment.stopRequested = false;
                return;
            }
        }

        fragment.refreshState();

        // 获取白名单
		if (fragment.scanEngine != null)
        {
            try
            {
                List<TrustItem> items = fragment.scanEngine.getTrustItems();
                if (items != null && items.size() > 0)
                {
					if (fragment.mainActivity != null)
						fragment.mainActivity.getHelper().addTrustItems(items);
                }
            }
            catch (RemoteException re)
            {
                re.printStackTrace();
            }
        }

        // 以下启动扫描过程
        fragment.startEngineScan();
    }
}
