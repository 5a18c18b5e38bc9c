/*
 * SecurityLocalQueryTask calls it with success true once every item is answered, passing the same
 * collection it was given.
 */
package com.alterel.cleancloud.core.security;

import java.util.Collection;

/**
 * Told when a security query has ended; the items carry their results.
 */
public interface SecurityQueryCallback {
    void onQueryFinished(Collection<SecurityQueryItem> items, boolean success);
}
