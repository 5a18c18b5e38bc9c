/*
 * Pairs a RecentRecordCache with a list of string keys, and both fields start as null.
 */
package com.alterel.cleancloud.core.residual;

import java.util.ArrayList;

class ResidualBatch {
    RecentRecordCache cache;
    ArrayList<String> keys;
}
