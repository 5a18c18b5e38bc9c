/*
 * A plain holder with no behavior. integrity starts true and category starts as
 * CategoryMapper.UNKNOWN, while every list, langInfo and suffixFilter stay null until set, so
 * readers must check them. suffixFilter, when set, gives the file types and suffixes the rule
 * covers as a FilterSpec.
 */
package com.alterel.cleancloud;

import java.util.ArrayList;

/**
 * A residual rule for one folder: queryResult is the verdict (0 none), the types say how it is
 * cleaned and what it holds, dirs are the sub folders it covers, pkgs (or their ids and hashes)
 * the packages it belongs to, repkgs packages it is kept for, and langInfo its texts.
 */
public class ResidualResult {
    public int dirId;
    public int queryResult;
    public int cleanType;
    public int contentType;
    public int cmType;
    public int test;
    public ArrayList<String> dirs;
    public ArrayList<String> pkgs;
    public ArrayList<Long> pkgIds;
    public ArrayList<Long> pkgHashes;
    public ArrayList<String> repkgs;
    public ArrayList<String> extras;
    public int cleanTime;
    public int uninstallCleanTime;
    public boolean integrity = true;
    public LangInfo langInfo;
    public int group;
    public int type;
    public FilterSpec suffixFilter;
    public CategoryMapper category = CategoryMapper.UNKNOWN;
}
