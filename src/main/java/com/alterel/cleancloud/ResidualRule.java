/*
 * Both methods are plain queries, and the whitelist comes back as a Collection, so callers should
 * not rely on its order.
 */
package com.alterel.cleancloud;

import java.util.Collection;

/**
 * What the residual lookups ask the app: the folders the user keeps (whitelist) and the label of
 * a package.
 */
public interface ResidualRule {
    Collection<String> getWhitelist();

    String resolveLabel(String packageName);
}
