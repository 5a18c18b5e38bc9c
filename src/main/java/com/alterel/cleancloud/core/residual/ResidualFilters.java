/*
 * Lists a directory through FileScanner with one of two stateless filters: createMatchFilter keeps
 * entries whose flag is set, and createNonMatchFilter keeps those whose flag is clear.
 */
package com.alterel.cleancloud.core.residual;

import com.alterel.util.scan.FileNameList;
import com.alterel.util.scan.FileScanner;

public class ResidualFilters
{

    public static FileNameList createMatchFilter(String s)
    {
        return FileScanner.listDirectory(s, new PassThroughNameFilter());
    }

    public static FileNameList createNonMatchFilter(String s)
    {
        return FileScanner.listDirectory(s, new InvertedNameFilter());
    }
}
