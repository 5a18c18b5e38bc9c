/*
 * Decides which scanned processes appear on the main list, using two config lists read once in the
 * constructor: checksum IDs to exclude, and type codes that admit processes other than type 2.
 * shouldKeep applies the type rules first and then the exclusion list, so an excluded package is
 * dropped whatever its type.
 */
package com.alterel.function.power.acc.ui;

import android.text.TextUtils;

import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.cloudconfig.BoostPowerConfig;
import com.alterel.util.checksum.ChecksumUtils;

import java.util.ArrayList;
import java.util.List;

public class ProcessFilter {
    /**
     * Package-name checksums that are never shown, parsed from the config strings.
     */
    private final List<Long> excludedIds = new ArrayList<Long>();
    /**
     * Codes 1 to 4, mapped from the config strings s, sc, su and snu without regard to case; any
     * other string is skipped.
     */
    private final List<Integer> filterTypes = new ArrayList<Integer>();

    public ProcessFilter() {
        String[] excludes = BoostPowerConfig.getMainNotShowList();
        if (excludes != null && excludes.length > 0) {
            for (String name : excludes) {
                try {
                    // Entries that fail to parse are logged and skipped, and zero or repeated IDs
                    // are not added.
                    long id = Long.parseLong(name);
                    if (0L != id && !this.excludedIds.contains(id)) {
                        this.excludedIds.add(id);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        String[] filter = BoostPowerConfig.getMainAppendAppTypes();
        if (filter != null && filter.length > 0) {
            for (String type : filter) {
                if (!TextUtils.isEmpty(type)) {
                    if ("s".equalsIgnoreCase(type)) {
                        this.filterTypes.add(1);
                    } else if ("sc".equalsIgnoreCase(type)) {
                        this.filterTypes.add(2);
                    } else if ("su".equalsIgnoreCase(type)) {
                        this.filterTypes.add(3);
                    } else if ("snu".equalsIgnoreCase(type)) {
                        this.filterTypes.add(4);
                    }
                }
            }
        }
    }

    public boolean shouldKeep(ProcessModel model) {
        // A null model or an empty package name is never kept.
        if (model == null || TextUtils.isEmpty(model.getPackageName())) {
            return false;
        }
        boolean should = true;
        // Type 2 items start as kept and can only be removed by the exclusion list.
        if (model.type != 2) {
            // With no configured codes, every item that is not type 2 is dropped.
            if (this.filterTypes == null || this.filterTypes.size() <= 0) {
                should = false;
            } else if (this.filterTypes.contains(1) || (this.filterTypes.contains(2) && model.recommended)) {
                should = true;
            } else {
                should = (model.getAppFlags() & 128) == 128
                        ? this.filterTypes.contains(3)
                        : this.filterTypes.contains(4);
            }
        }
        // Exclusion compares the checksum of the package name with the parsed IDs, so config
        // entries must be checksums, not names.
        if (should && this.excludedIds != null && this.excludedIds.size() > 0
                && this.excludedIds.contains(ChecksumUtils.checksum(model.getPackageName()))) {
            should = false;
        }
        return should;
    }
}
