/*
 * Mutable holder of a cloud item with a count, a label and a timestamp.
 */
package com.alterel.cleancloud.core.residual;

import com.alterel.cleancloud.CloudItem;

class PendingResidual {
    CloudItem query;
    int count;
    String label;
    long timestamp;
}
