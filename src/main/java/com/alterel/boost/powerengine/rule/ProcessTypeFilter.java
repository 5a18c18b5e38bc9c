/*
 * Each check tests whether the given role bits share any bit with one mask, so a package with
 * several roles matches when any one of them is in the mask.
 */
package com.alterel.boost.powerengine.rule;

/**
 * Decides from the role bits of ProcessTypeSpecs how the scan treats an app: which roles it looks
 * at, which are only reported as related, and which start unchecked, checked or always checked.
 * By default the home screen, input method and live wallpaper are shown unchecked.
 */
public class ProcessTypeFilter {

    private int matchedTypes = ProcessTypeSpecs.TYPE_LAUNCHER | ProcessTypeSpecs.TYPE_INPUT_METHOD
            | ProcessTypeSpecs.TYPE_WALLPAPER;
    private int associatedTypes = 0;
    /**
     * This copies matchedTypes when the object is built, which works because that field is
     * declared above. With the defaults (1|2|8 = 11), a type of 9 (home screen and wallpaper) is
     * matched and unchecked, while TYPE_KEEP (4) alone is neither.
     */
    private int uncheckedTypes = matchedTypes;
    private int checkedTypes = 0;
    private int forceCheckedTypes = 0;

    public boolean isMatched(int type) {
        return (type & matchedTypes) != 0;
    }

    public boolean isAssociated(int type) {
        return (type & associatedTypes) != 0;
    }

    public boolean isDefaultUnchecked(int type) {
        return (type & uncheckedTypes) != 0;
    }

    public boolean isDefaultChecked(int type) {
        return (type & checkedTypes) != 0;
    }

    public boolean isForceChecked(int type) {
        return (type & forceCheckedTypes) != 0;
    }
}
