/*
 * Fixed timing and app-count bounds returned as constants; the arithmetic gives getMaxWaitMs 1800,
 * getMinIntervalMs 200 (1800 / 9) and getScanIntervalMs 1000.
 */
package com.alterel.function.power.acc.battery;

public class AccTimingConfig {
    public static int getMinAppCount(){
        return 0;
    }

    public static int getMaxAppCount(){
        return 10;
    }

    public static long getMaxWaitMs(){
        return 3 * 600;
    }

    public static long getMinIntervalMs(){
        return (3 * 600/9);
    }

    public static long getTimeoutMs(){
        return 1500;
    }

    public static long getScanIntervalMs(){
        return 500 * 2;
    }
}
