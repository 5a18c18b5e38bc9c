/*
 * Runnable that, when run, hands the captured list to a new ResidualUploader built from the shared
 * CleanCloudEnv context and ResidualConfig settings, so each run gets a fresh uploader.
 */
package com.alterel.cleancloud.core.residual;

import com.alterel.cleancloud.core.CleanCloudEnv;
import com.alterel.cleancloud.core.ResidualConfig;

import java.util.LinkedList;

final class ResidualScanTask implements Runnable {
    final LinkedList items;

    ResidualScanTask(LinkedList linkedlist) {
        items = linkedlist;
    }

    @Override
    public void run() {
        ResidualUploader residualuploader = new ResidualUploader(CleanCloudEnv.getContext(), ResidualConfig.getSettings());
        residualuploader.upload(items);
    }
}
