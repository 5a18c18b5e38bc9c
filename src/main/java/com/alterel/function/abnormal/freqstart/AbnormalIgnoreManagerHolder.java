/*
 * Built on first use by getInstance, once per process.
 */
package com.alterel.function.abnormal.freqstart;

final class AbnormalIgnoreManagerHolder {
    static final AbnormalIgnoreManager instance = new AbnormalIgnoreManager();
}
