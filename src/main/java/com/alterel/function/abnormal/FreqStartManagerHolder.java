/*
 * Holds the single FreqStartManager instance, created when this class loads.
 */
package com.alterel.function.abnormal;

final class FreqStartManagerHolder {

    static final FreqStartManager instance = new FreqStartManager();

    FreqStartManagerHolder() {
    }
}
