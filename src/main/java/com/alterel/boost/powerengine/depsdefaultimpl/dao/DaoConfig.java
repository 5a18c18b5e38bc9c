/*
 * Interface DatabaseOpener reads. Each listed class must have a public constructor that takes only
 * a Context.
 */
package com.alterel.boost.powerengine.depsdefaultimpl.dao;

import java.util.List;

/**
 * The tables of a database (one BaseDao class each, with a (Context) constructor) and its version.
 */
public interface DaoConfig {
    int getVersion();

    List<Class<? extends BaseDao>> getDaoClasses();
}
