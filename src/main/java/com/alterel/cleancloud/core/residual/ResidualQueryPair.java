/*
 * Couples one CloudItem with one CloudSubItem in package-visible fields.
 */
package com.alterel.cleancloud.core.residual;

import com.alterel.cleancloud.CloudItem;
import com.alterel.cleancloud.CloudSubItem;

class ResidualQueryPair {
    CloudItem key;
    CloudSubItem value;
}
