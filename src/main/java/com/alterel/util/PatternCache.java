/*
 * Memoizes compiled regular expressions keyed by pattern text and then by flags, so the same text
 * with different flags gets separate entries. Lookups and inserts each take the lock on this
 * object, but compilation runs outside it. Two threads asking for a new pattern at once may both
 * compile it, and the later insert replaces the earlier one.
 */
package com.alterel.util;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PatternCache {

    Map<String,Map<Integer,Pattern>> patterns = new HashMap<String,Map<Integer,Pattern>>();

    public Pattern getDefaultPattern(String pattern) {
        return getPattern(pattern,0);
    }

    /**
     * Get cached or create new Pattern Object
     * @param pattern regex pattern
     * @param flags pattern flag
     * @return Pattern Object, may be create new
     */
    public Pattern getPattern(String pattern,int flags) {
        Pattern p = getCachedPattern(pattern, flags);
        if (p == null) {
            // An invalid regex throws PatternSyntaxException here, and nothing is cached.
            p = Pattern.compile(pattern,flags);
            cachePattern(pattern,flags,p);
        }
        return p;
    }

    private Pattern getCachedPattern(String pattern,int flags) {
        synchronized (this) {
            Pattern p = null;
            if (!patterns.containsKey(pattern)){
                return null;
            }
            Map<Integer,Pattern> map = patterns.get(pattern);
            if (map == null) {
                return null;
            }
            p = map.get(flags);
            return p;
        }
    }

    private void cachePattern(String pattern,int flags,Pattern pattern_object) {
        if (pattern_object == null) {
            return;
        }
        synchronized (this) {
            Map<Integer,Pattern> cmap = patterns.get(pattern);
            if (cmap == null) {
                cmap = new HashMap<Integer, Pattern>();
                patterns.put(pattern,cmap);
            }
            cmap.put(flags,pattern_object);
        }
    }
}
