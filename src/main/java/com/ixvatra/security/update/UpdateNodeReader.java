/*
 * Parses INI text once, in the constructor, into an ordered map from node name to key/value map.
 * UpdateTask walks this map for file entries, and UpdateData asks it for the info version.
 */
package com.ixvatra.security.update;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads an update index in INI form: "[node]" lines open a node, "key=value" lines fill it.
 */
public class UpdateNodeReader {
    private final Map<String, Map<String, String>> nodes = new LinkedHashMap<String, Map<String, String>>();

    public UpdateNodeReader(String text) {
        Map<String, String> current = null;
        if (text == null) {
            return;
        }
        for (String raw : text.split("\r?\n")) {
            String line = raw.trim();
            if (line.length() == 0 || line.startsWith(";") || line.startsWith("#")) {
                continue;
            }
            // A repeated node name replaces the earlier node's values but keeps that node's first
            // position in the order.
            if (line.startsWith("[") && line.endsWith("]")) {
                current = new LinkedHashMap<String, String>();
                nodes.put(line.substring(1, line.length() - 1).trim(), current);
            } else if (current != null) {
                int eq = line.indexOf('=');
                // The first "=" splits the line, so "k=a=b" gives the value "a=b". A line with no
                // key or no "=" is ignored, and a repeated key keeps the last value.
                if (eq > 0) {
                    current.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        }
    }

    /** The value of the key in the node, or null. */
    public String getValue(String node, String key) {
        Map<String, String> values = nodes.get(node);
        return values == null ? null : values.get(key);
    }

    public List<String> getNodes() {
        return new ArrayList<String>(nodes.keySet());
    }
}
