/*
 * Whitelist checker fed by a ResidualRule source: reload copies the source's whitelist into a
 * pattern list plus three derived sets of normalized paths, hex digests and digest-derived longs.
 * matches tests the directory segment right after android/data/ or android/obb/ against the path
 * set, while matchesIds, matchesDigests and matchesPatterns test candidate collections against the
 * other forms. setSource must be called before reload does anything, and clear drops every cached
 * set so the next reload rebuilds. Sets are swapped whole, and readers take a local reference
 * before using one.
 */
package com.alterel.cleancloud.core.residual;

import android.text.TextUtils;

import com.alterel.cleancloud.ResidualRule;
import com.alterel.junk.util.ByteWriter;
import com.alterel.junk.util.CacheKeyUtils;
import com.alterel.junk.util.DigestProvider;

import java.security.MessageDigest;
import java.util.Collection;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ResidualPathChecker
    implements ResidualPathFilter
{

    private volatile Collection<String> pathList;
    /**
     * Null until setSource is called; reload then returns at once and mapPath returns null.
     */
    private ResidualRule source;
    private volatile HashSet<String> pathSet;
    private volatile HashSet<String> digestSet;
    private volatile HashSet<Long> idSet;
    /**
     * Wall-clock milliseconds of the last rebuild.
     */
    private volatile long loadTime;

    public ResidualPathChecker()
    {
        loadTime = 0L;
        pathList = null;
        pathSet = null;
        digestSet = null;
        idSet = null;
    }

    /**
     * Exact, case-sensitive membership in the normalized path set; false for an empty string or
     * before any load.
     */
    public boolean containsPath(String s)
    {
        boolean contained = false;
        if (!TextUtils.isEmpty(s))
        {
            HashSet<String> paths = pathSet;
            if (paths != null)
            {
                contained = paths.contains(s);
            }
        }
        return contained;
    }

    // Returns the path segment that directly follows the prefix, or null if the path does not start with it.
    private String extractSegment(String s, String path)
    {
        String segment;
        if (!path.startsWith(s))
        {
            segment = null;
        } else
        {
            // Example with prefix android/data/: android/data/com.example/files gives com.example,
            // android/data/com.example with no further slash also gives com.example, and a path
            // equal to the prefix gives an empty string.
            int i = path.indexOf('/', s.length());
            if (i != -1)
            {
                return path.substring(s.length(), i);
            }
            segment = path.substring(s.length());
        }
        return segment;
    }

    // An invalid pattern counts as a match.
    private boolean matchesPattern(String s, Collection<String> collection, String excluded)
    {
        Pattern pattern = null;
        try
        {
            pattern = Pattern.compile(s);
        }
        catch (PatternSyntaxException patternsyntaxexception) { }
        if (pattern == null)
        {
            return true;
        }
        for (String path : collection)
        {
            // The excluded entry is skipped by a case-insensitive comparison, while the regular
            // expression match itself is case-sensitive and must cover the whole entry.
            if (!TextUtils.isEmpty(excluded) && excluded.compareToIgnoreCase(path) == 0)
            {
                continue;
            }
            Matcher matcher = pattern.matcher(path);
            if (matcher != null && matcher.matches())
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean matches(String s) {
	    // Normalized first so the prefix checks see the same form that reload stores in pathSet.
	    String key = CacheKeyUtils
		    .normalizePath(s);
	    String str = extractSegment("android/data/", key);
	    // android/data/ is tried first; android/obb/ is tried only when that yields no segment,
	    // and a path under neither returns false.
	    if (TextUtils.isEmpty(str)) {
		str = extractSegment("android/obb/", key);
		if (TextUtils.isEmpty(str)) {
		    return false;
		}
	    }
	    return containsPath(str);
    }

   
    /**
     * Returns true when no whitelist is loaded or it is empty, when s is in the set, or when s
     * starts or ends with any entry other than android; only an empty s returns false up front.
     * With the entry com.example, both com.example.extra and sub.com.example count as covered. s
     * is compared as given, without normalization.
     */
    public boolean isCoveredByPath(String s)
    {
        boolean covered = true;
        if (TextUtils.isEmpty(s))
        {
            covered = false;
        } else
        {
            HashSet<String> paths = pathSet;
            if (paths == null)
            {
                return true;
            }
            if (paths.isEmpty())
            {
                return true;
            }
            if (paths.contains(s))
            {
                return true;
            }
            for (String path : paths)
            {
                if (!path.equals("android"))
                {
                    if (s.startsWith(path))
                    {
                        return true;
                    }
                    if (s.endsWith(path))
                    {
                        return true;
                    }
                }
            }
            return false;
        }
        return covered;
    }

  

    /**
     * Returns true if any id other than l is in idSet (l = 0 excludes none), and also true when
     * idSet is missing or empty or the collection is empty; it returns false only when at least
     * one id was examined and none matched.
     */
    public boolean matchesIds(Collection<Long> collection, long l)
    {
        boolean result = true;
        HashSet<Long> ids;
        synchronized (this)
        {
            ids = idSet;
        }
        if (ids == null || ids.isEmpty())
        {
            return result;
        }
        boolean noneChecked = true;
        for (Long id : collection)
        {
            if (noneChecked) noneChecked = false;
            // With l = 7 and candidates {7, 9} while idSet holds only 7, the 7 is skipped as
            // excluded and 9 is not found, so the method returns false.
            if (l != 0L && id.longValue() == l || !ids.contains(id))
            {
                continue;
            }
            return true;
        }
        if (!noneChecked)
        {
            result = false;
        }
        return result;
    }

    /**
     * Same scheme as matchesIds, but over hex digests: empty strings are ignored and do not count
     * as examined, so a collection of only empty strings returns true, and s, when non-empty,
     * excludes an equal entry.
     */
    public boolean matchesDigests(Collection<String> collection, String s)
    {
        boolean result = true;
        HashSet<String> digests;
        synchronized (this)
        {
            digests = digestSet;
        }
        if (digests == null || digests.isEmpty())
        {
            return result;
        }
        boolean noneChecked = true;
        for (String file : collection)
        {
        	if (TextUtils.isEmpty(file)) continue;
        	if (noneChecked) noneChecked = false;
        	if (!TextUtils.isEmpty(s) && s.equals(file) || !digests.contains(file)) {
        		continue;
        	}
        	return true;
        }
        if (!noneChecked) {
        	result = false;
        }
        return result;
    }

    /**
     * Each non-empty candidate is compiled as a pattern and tried against every whitelist entry
     * except s; the first match returns true, so a candidate that is not a valid regular
     * expression ends the loop with true.
     */
    public boolean matchesPatterns(Collection<String> collection, String s)
    {
        boolean result = true;
        Collection<String> patterns;
        synchronized (this)
        {
            patterns = pathList;
        }
        if (patterns == null || patterns.isEmpty())
        {
            return result;
        }
        boolean noneChecked = true;
        for (String file : collection) {
        	if (TextUtils.isEmpty(file)) {
        		continue;
        	}
        	if (noneChecked) {
        		noneChecked = false;
        	}
        	if (matchesPattern(file, patterns, s)) {
        		return true;
        	}
        }
        if (!noneChecked)
        {
            result = false;
        }
        return result;
    }

    /**
     * Delegates to the source's resolveLabel; null when no source is set.
     */
    public String mapPath(String s)
    {
        if (source != null)
        {
            return source.resolveLabel(s);
        } else
        {
            return null;
        }
    }

   
    // Rebuilds the cached sets from the rule source at most once every two minutes.
    public void reload()
    {
        if (source == null) {
        	return;
        }
        // The sets stay fresh while the time since the last rebuild is between 0 and 120000 ms; a
        // clock moved backwards gives a negative value and forces a rebuild.
        boolean stale = true;
        HashSet<Long> ids = null;
        long l = System.currentTimeMillis();
        synchronized (this)
        {
            if (pathSet != null && l - loadTime >= 0L && l - loadTime <= 0x1d4c0L)
            {
                stale = false;
            }
            if (stale || pathSet == null)
            {
            	Collection<String> collection = source.getWhitelist();
            	HashSet<String> paths;
            	HashSet<String> digests;
            	// A null or empty whitelist leaves pathSet, digestSet and idSet null, which makes
            	// matchesIds, matchesDigests, matchesPatterns and isCoveredByPath return true but
            	// containsPath false; because pathSet is null, the next reload reads the source
            	// again.
            	if (collection != null && !collection.isEmpty()) {
            		MessageDigest digest = DigestProvider.getDigest();
            		paths = new HashSet<>();
            		digests = new HashSet<>();
            		ids = new HashSet<>();
            		for (String temp : collection) {
            			if (!TextUtils.isEmpty(temp)) {
            				// Only the path set is normalized; digests and ids come from the raw
            				// whitelist string, so candidates for matchesDigests and matchesIds
            				// match only when hashed from that same raw form.
            				paths.add(CacheKeyUtils.normalizePath(temp));
            				byte[] hash = DigestProvider.digest(digest, temp);
            				digests.add(ByteWriter.toHex(hash));
            				ids.add(DigestProvider.toLong(hash));
            			}
            		}
            	} else {
            		digests = null;
            		paths = null;
            	}
            	pathSet = paths;
            	digestSet = digests;
            	// pathList holds the source's collection itself, empty strings included, and
            	// supplies the patterns for matchesPatterns.
            	pathList = collection;
            	idSet = ids;
            	loadTime = l;
            }
        }
    }

    public void setSource(ResidualRule residualrule)
    {
        source = residualrule;
    }

	/**
	 * Resets loadTime as well, although the null pathSet alone already makes the next reload
	 * rebuild.
	 */
	public void clear() {
		synchronized (this) {
			pathList = null;
			pathSet = null;
			digestSet = null;
			idSet = null;
			loadTime = 0l;
		}
	}
}
