/*
 * Creates plain threads for the pool executor, each given the same fixed name.
 */
package com.alterel.junk.cache;

import java.util.concurrent.ThreadFactory;

class PoolThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        t.setName("ThreadPoolTaskBus.Thread");
        return t;
    }
}
