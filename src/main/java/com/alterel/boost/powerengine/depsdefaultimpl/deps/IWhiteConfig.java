/*
 * Interface WhiteListHelper uses to get a database handle and, through getType, to choose between
 * the power and boost tables.
 */
package com.alterel.boost.powerengine.depsdefaultimpl.deps;

import android.content.Context;

/**
 * Which ignore list to use: the boost one or the power one, in the database behind getDbName.
 */
public interface IWhiteConfig {

    enum TYPE {
        boost, power
    }

    /** Content URI of the database (DatebaseProvider.COMMON_URI). */
    String getDbName();

    TYPE getType();

    Context getContext();
}
