/*
 * Fixed limits returned as constants: a retry count of 12 and a batch size of 30.
 */
package com.alterel.function.power.acc.battery;

public class AccLimitConfig {
    public static int getMaxRetryCount(){
        return 12;
    }

    public static int getBatchSize(){
        return 30;
    }
}
