/*
 * Lets a step fill in or change fields of a ProcessModel; it returns nothing.
 */
package com.alterel.boost.powerengine.process.filter;

import com.alterel.boost.powerengine.process.ProcessModel;

/**
 * Sees every model the scan builds, before it is classified.
 */
public interface ModelListener {
    void onModel(ProcessModel model);
}
