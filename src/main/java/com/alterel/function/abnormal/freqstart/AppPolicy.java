/*
 * A mutable pair of app flags, referenced from AppAbnormalInfo.policy.
 */
package com.alterel.function.abnormal.freqstart;

public final class AppPolicy {
    public boolean allowed;
    public boolean running;
}
