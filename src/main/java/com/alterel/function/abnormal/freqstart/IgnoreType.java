/*
 * Chooses which map and preference list AbnormalIgnoreManager uses.
 */
package com.alterel.function.abnormal.freqstart;

enum IgnoreType {
    FREQSTART, CPU
}
