/*
 * Per-item data used by ResidualCodec. sig is written into request packets, and the response fills
 * dirs, tags and suffixInfo.
 */
package com.alterel.cleancloud.core.residual;

import com.alterel.cleancloud.CloudItem;
import com.alterel.cleancloud.ItemKey;

import java.util.ArrayList;

public class ResidualCleanInfo {
    public ArrayList<ItemKey> tags;
    public String suffixInfo;
    public String pkg;
    public String dir;
    public ArrayList<String> dirs;
    public boolean hidden;

    public CloudItem item;

    public String sig;
}
