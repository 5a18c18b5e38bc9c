/*
 * Holds one entry of an update manifest. parse reads the path, alternate path, size, checksums,
 * delta kind and compression flag from a node string through UpdateNodeReader. getEffectiveSize
 * then combines size, delta kind and compression into a weighted figure. parse calls clear first,
 * so a reused instance keeps nothing from an earlier node.
 */
package com.ixvatra.security.update;

import com.alterel.commonpermissions.util.StringUtils;

public class UpdateEntry {
    public String filePath;
    public String altPath;
    public int size;
    public String md5;
    public String targetMd5;
    public int deltaType;
    public boolean compressed;
    public String tag;

    public UpdateEntry() {
        clear();
    }

    public void parse(UpdateNodeReader updateNodeReader, String s) {
        clear();
        filePath = updateNodeReader.getValue(s, "path");
        altPath = updateNodeReader.getValue(s, "path2");
        // A non-numeric size makes Integer.parseInt throw NumberFormatException out of parse,
        // leaving both path fields set and later fields at their cleared values.
        size = parseSize(updateNodeReader, s);
        md5 = updateNodeReader.getValue(s, "md5");
        targetMd5 = updateNodeReader.getValue(s, "md5_target");
        deltaType = parseDeltaType(updateNodeReader, s);
        compressed = parseCompressed(updateNodeReader, s);
    }

    public void clear() {
        filePath = null;
        altPath = null;
        size = 0;
        md5 = null;
        targetMd5 = null;
        deltaType = 0;
        compressed = false;
        // parse never assigns tag, so it stays null unless outside code sets it.
        tag = null;
    }

    // Weighted size: compressed entries count four times, delta entries three times.
    public int getEffectiveSize() {
        int compressSize = size;
        if (compressed) {
            compressSize *= 4;
        }
        if (deltaType != 0) {
            // Example: size 100, compressed, delta "binary" gives 100 * 4 * 3 = 1200; delta codes
            // 1 and 2 both apply the factor.
            compressSize *= 3;
        }
        return compressSize;
    }

    private static int parseSize(UpdateNodeReader updateNodeReader, String str) {
        String value = updateNodeReader.getValue(str, "size");
        return StringUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    private static int parseDeltaType(UpdateNodeReader updateNodeReader, String str) {
        String value = updateNodeReader.getValue(str, "delta");
        if (StringUtils.isEmpty(value)) {
            return 0;
        }
        // Matching ignores case, so "Binary" also gives 1; unrecognised text falls through to 0,
        // the no-delta code.
        if ("binary".compareToIgnoreCase(value) == 0) {
            return 1;
        }
        if ("sqlite".compareToIgnoreCase(value) == 0) {
            return 2;
        }
        return 0;
    }

    private static boolean parseCompressed(UpdateNodeReader updateNodeReader, String str) {
        String value = updateNodeReader.getValue(str, "compressed");
        // Only "true" in any letter case counts; "yes" or "1" give false.
        return StringUtils.isEmpty(value) ? false : "true".compareToIgnoreCase(value) == 0;
    }
}
