/*
 * A plain holder: category starts as CategoryMapper.UNKNOWN rather than null, so
 * ResidualChecks.isAdType can compare it safely. subPaths, lang and both statistics stay null
 * until set.
 */
package com.alterel.cleancloud;

import com.alterel.cleancloud.core.model.QueryStatistics;

import java.util.Collection;

/**
 * What the rule lookup says of one leftover folder: its texts, the rule id (signId), how deep
 * to scan it, the sub paths the rule leaves alone, its clean type and kind, and the statistics
 * of the local and the cloud lookup that gave it.
 */
public class ResidualInfo {
    public LangInfo lang;
    public int signId;
    public int scanDepth;
    public Collection<ItemKey> subPaths;
    public int cleanType;
    public CategoryMapper category = CategoryMapper.UNKNOWN;
    public QueryStatistics localStat;
    public QueryStatistics cloudStat;
}
