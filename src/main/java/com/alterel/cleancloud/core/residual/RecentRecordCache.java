/*
 * In-memory cache of timestamps from the rule source, used to ask whether a path, digest, numeric
 * id or named entry was recorded recently. reload() pulls two record lists from the source and
 * turns the first into three maps keyed by lowercased message, hex digest and digest-derived long,
 * and the second into a map keyed by the raw message. Each query method takes a snapshot of one
 * map under the lock and then reads it without locking, so reload can swap maps in at any time.
 * All four queries answer false once disable() has been called.
 */
package com.alterel.cleancloud.core.residual;

import android.os.SystemClock;

import com.alterel.junk.util.ByteWriter;
import com.alterel.junk.util.DigestProvider;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RecentRecordCache
{

    /**
     * Sixty thousand milliseconds, one minute; the queries divide by the literal 60000L rather
     * than reading this field.
     */
    private final long minuteMillis = 0xea60L;

    /**
     * Keyed by lowercased record message; read by isPatternRecentlyCleaned.
     */
    private volatile Map<String, Long> pathTimes;

    /**
     * Keyed by the hex form of the message digest; read by isPathNotRecentlyCleaned.
     */
    private volatile Map<String, Long> digestTimes;
    /**
     * Keyed by the long taken from the same digest; read by isIdNotRecentlyCleaned.
     */
    private volatile Map<Long, Long> cpathTimes;

    /**
     * Keyed by the message exactly as stored in the source's second list; read by isExpired.
     */
    private volatile Map<String, Long> entryTimes;

    /**
     * Uptime in milliseconds of the last rebuild, compared in reload to hold the two-minute
     * interval.
     */
    private volatile long loadTime;

    private CloudRuleSource source;

    /**
     * Cleared by disable(); reload and every query check it first.
     */
    private volatile boolean enabled;


    public RecentRecordCache(CloudRuleSource cloudrulesource)
    {
        pathTimes = null;
        digestTimes = null;
        cpathTimes = null;
        entryTimes = null;
        loadTime = 0L;
        source = null;
        source = cloudrulesource;
        enabled = true;
    }

    // Returns false if any of the entries was recorded less than the given number of minutes ago.
    public boolean isPathNotRecentlyCleaned(Collection<String> collection, int i, boolean[] hitFlags)
    {
        // When disabled the answer is false, the same answer a recent hit gives.
        if (!enabled) return false;
        // hitFlags[0] reports whether any key was found at all, whatever its age; it is reset
        // first so a true left over from an earlier call cannot leak through.
        if (hitFlags != null && hitFlags.length > 0)
        {
            hitFlags[0] = false;
        }
        Map<String, Long> map;
        synchronized (this)
        {
            map = digestTimes;
        }
        if (map != null && map.size() > 0)
        {
            long now = System.currentTimeMillis();
            for (String s : collection)
            {
                if (map.containsKey(s))
                {
                    if (hitFlags != null && hitFlags.length > 0)
                    {
                        hitFlags[0] = true;
                    }
                    // Elapsed whole minutes, truncated: with i = 5, a record 299999 ms old gives 4
                    // and returns false, while one 300000 ms old gives 5 and does not block. A
                    // timestamp in the future gives a negative value and also returns false for
                    // any i of zero or more. The first recent match ends the loop, so hitFlags
                    // only reflects keys seen up to that point.
                    if ((now - map.get(s).longValue()) / 60000L < i)
                    {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Same rule as isPathNotRecentlyCleaned, but it looks up digest-derived long ids in
     * cpathTimes.
     */
    public boolean isIdNotRecentlyCleaned(Collection<Long> collection, int i, boolean[] hitFlags)
    {
        if (!enabled) return false;
        if (hitFlags != null && hitFlags.length > 0)
        {
            hitFlags[0] = false;
        }
        Map<Long, Long> map;
        synchronized (this)
        {
            map = cpathTimes;
        }
        if (map != null && map.size() > 0)
        {
            long now = System.currentTimeMillis();
            for (Long id : collection)
            {
                if (map.containsKey(id))
                {
                    if (hitFlags != null && hitFlags.length > 0)
                    {
                        hitFlags[0] = true;
                    }
                    if ((now - map.get(id).longValue()) / 60000L < i)
                    {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Each string in the collection is compiled as a regular expression and must match a whole
     * lowercased path key; strings that fail to compile are skipped. Returns false when any
     * matching path is younger than i minutes, and true when no matching path is that recent.
     */
    public boolean isPatternRecentlyCleaned(Collection<String> collection, int i, boolean[] hitFlags)
    {
        if (!enabled) return false;
        if (hitFlags != null && hitFlags.length > 0)
        {
            hitFlags[0] = false;
        }
        Map<String, Long> map;
        synchronized (this)
        {
            map = pathTimes;
        }
        if (map != null && map.size() > 0)
        {
            long now = System.currentTimeMillis();
            Set<String> set = map.keySet();
            for (String s : collection)
            {
                Pattern pattern = null;
                try
                {
                    // Patterns are compiled anew on every call and each one scans the full key
                    // set, so the cost grows with patterns times keys.
                    pattern = Pattern.compile(s);
                }
                catch (PatternSyntaxException patternsyntaxexception) { }
                if (pattern != null)
                {
                    for (String pathKey : set) {
                        Matcher matcher = pattern.matcher(pathKey);
                        if (matcher != null && matcher.matches()) {
                            if (hitFlags != null && hitFlags.length > 0) {
                                hitFlags[0] = true;
                            }
                            if ((now - map.get(pathKey).longValue()) / 60000L < i) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    // Entries that are missing or stamped in the future are reported back to the source.
    public boolean isExpired(String s, int i)
    {
        if (!enabled) return false;
        Map<String, Long> map;
        synchronized (this)
        {
            map = entryTimes;
        }
        // The lookup uses the exact, case-sensitive string, since entryTimes keys are not
        // lowercased.
        if (map != null && map.size() > 0 && map.containsKey(s))
        {
            long time = map.get(s).longValue();
            long now = System.currentTimeMillis();
            // Expired means strictly more than i whole minutes: with i = 10, 11 minutes returns
            // true, but 10 minutes 59 seconds truncates to 10 and returns false.
            if (now >= time && (now - time) / 60000L > i)
            {
                return true;
            }
            if (now < time)
            {
                source.markInvalid(s);
            }
        } else
        {
            source.markInvalid(s);
        }
        return false;
    }

    /**
     * Nothing in this class sets enabled back to true, so after this every query returns false and
     * reload returns at once.
     */
    public void disable()
    {
        synchronized (this)
        {
            enabled = false;
            pathTimes = null;
            digestTimes = null;
            digestTimes = null;
            entryTimes = null;
        }
    }

    // Rebuilds the maps from the source at most once every two minutes.
    public void reload() {
        if (!enabled) return;
        // Uptime is used rather than wall-clock time, so changes to the system clock do not affect
        // the two-minute throttle.
        long l = SystemClock.uptimeMillis();
        synchronized (this) {
            // Rebuilds when nothing is loaded, when uptime has not moved past the last load, or
            // once 120000 ms have passed; a call 90000 ms after the last rebuild is skipped.
            // Because pathTimes stays null when the first list is empty, an empty source is read
            // again on every call.
            if (pathTimes == null || l <= loadTime || l - loadTime >= 120000L) {
                ArrayList<ResidualStats>[] lists = source.loadRecords();
                Map<Long, Long> idMap;
                Map<String, Long> digestMap;
                Map<String, Long> pathMap;
                // All three maps are filled from the same records in one pass, so a record is in
                // all of them or none; messages are hashed as given, but the path map stores them
                // lowercased. When messages repeat, the expiry of the last record seen wins.
                if (lists.length > 0 && lists[0] != null && lists[0].size() > 0) {
                    pathMap = new HashMap<>(lists[0].size());
                    digestMap = new HashMap<>(lists[0].size());
                    idMap = new HashMap<>(lists[0].size());
                    MessageDigest messagedigest = DigestProvider.getDigest();
                    for (ResidualStats residualstats : lists[0]) {
                        pathMap.put(residualstats.message.toLowerCase(), residualstats.expireTime);
                        byte[] hash = DigestProvider.digest(messagedigest, residualstats.message);
                        digestMap.put(ByteWriter.toHex(hash), residualstats.expireTime);
                        idMap.put(DigestProvider.toLong(hash), residualstats.expireTime);
                    }
                } else {
                    idMap = null;
                    digestMap = null;
                    pathMap = null;
                }
                // Maps are replaced by reference rather than changed in place, so a query holding
                // an earlier snapshot keeps reading a complete old map.
                pathTimes = pathMap;
                digestTimes = digestMap;
                cpathTimes = idMap;
                Map<String, Long> entryMap;
                // The second list feeds isExpired, and its keys keep their original case.
                if (lists.length > 1 && lists[1] != null && lists[1].size() > 0) {
                    entryMap = new HashMap<>(lists[1].size());
                    for (ResidualStats residualstats : lists[1]) {
                        entryMap.put(residualstats.message, residualstats.expireTime);
                    }
                } else {
                    entryMap = null;
                }
                entryTimes = entryMap;
                loadTime = l;
            }
        }
    }
}
