package com.alterel.prefs;

/**
 * Holds the shared AlteRelPrefs instance, created when this class is first loaded.
 */
class HelperHolder {
    /**
     * Created the first time the class is used, so appContext must already be set by then.
     */
    static final AlteRelPrefs lister = new AlteRelPrefs(AlteRelPrefs.appContext);
}
