/*
 * Runs one batch of cloud rule lookups on its own thread and passes the answer back to the owning
 * PowerCloudTask. After the query, each thread checks the shared counter every 100 ms until it
 * equals 1 or 60 seconds have passed. It then takes the shared lock, increments the counter and
 * calls dispatch. The thread whose increment brings the counter to totalCount is the one that
 * dispatches with finished set.
 */
package com.alterel.boost.powerengine.process.clond;

import android.util.Log;

import com.alterel.boost.powerengine.scan.ScanCallback;
import com.alterel.sdk.cmtalker.model.CmObjectList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

class AsyncCloudTask extends Thread {

    final int totalCount;
    final AtomicInteger doneCount;
    final Object lock;
    final HashMap cacheMap;
    final CmObjectList rules;
    final ScanCallback store;
    final ArrayList results;

    final PowerCloudTask owner;

    AsyncCloudTask(PowerCloudTask owner, String name, CmObjectList rules, AtomicInteger doneCount, Object lock, int totalCount, HashMap cacheMap, ScanCallback store, ArrayList results) {
        super(name);
        this.owner = owner;
        this.rules = rules;
        this.doneCount = doneCount;
        this.lock = lock;
        this.totalCount = totalCount;
        this.cacheMap = cacheMap;
        this.store = store;
        this.results = results;
    }

    @Override
    public void run() {
        CmObjectList queried = PowerCloudTask.callQueryCloudRules(this.owner, this.rules);
        // When config.isNext is set, no rules are passed to apply, so dispatch gets only the
        // queried list; the debug log reports this as saving cache only.
        CmObjectList toApply = this.owner.config.isNext ? null : queried;
        boolean finished = false;
        long waited = 0L;

        // wait until the shared counter reaches 1, for at most 60 seconds
        while(this.doneCount.get() != 1 && waited < 60000L) {
            try {
                sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            waited += 100L;
        }

        synchronized(this.lock) {
            // With totalCount 3, only the thread whose increment gives 3 passes finished true. The
            // lock keeps each increment together with its dispatch.
            if(this.doneCount.incrementAndGet() == this.totalCount) {
                finished = true;
            }

            this.owner.dispatch(toApply, queried, this.cacheMap, this.store, finished, this.results);
            if(ProcCloudDefine.DEBUG) {
                Log.d("cm_power_cloud", "proc cloud task, power_async_cloud, finish:" + finished + ",only save cache : " + this.owner.config.isNext);
            }

        }
    }
}
