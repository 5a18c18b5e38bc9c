package com.alterel.cleancloud.core.residual;

import java.util.ArrayList;

/**
 * A cache pattern together with the keys it covers.
 */
class ResidualBatch {
    ResidualPattern cache;
    ArrayList<String> keys;
}
