/*
 * Listener interface for switch and option state changes, per-package events and status, and
 * option-list updates.
 */
package com.alterel.function.power.acc.client;

import java.util.List;

public interface AccOptionsCallback {


    void onSwitchChanged(boolean switchState);


    void onOptionChanged(boolean switchState);


    void onPackageEvent(String packageName);


    void onPackageStatus(String packageName, int index, int status, boolean controled);


    void onListUpdated(List<String> optionList, int count);

}
