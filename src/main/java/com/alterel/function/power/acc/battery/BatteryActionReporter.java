/*
 * Collects one battery-action event and sends it through InfocReporter.reportSync as a query-style
 * string under a fixed prefix. The three app counts are static and therefore shared by every
 * reporter instance, while isFirst, hibernate and checkFlag belong to each instance made by
 * create().
 */
package com.alterel.function.power.acc.battery;

import com.alterel.kinfoc.InfocReporter;

public class BatteryActionReporter {

    public static short advAppNum = 0;

    public static short keepAppNum = 0;

    public static short userAppNum = 0;

    public boolean isFirst = false;

    public boolean hibernate = false;

    public byte checkFlag = 0x01;

    public static BatteryActionReporter create() {
        return new BatteryActionReporter();
    }

    public void report() {
        // Booleans are encoded as 1 and 2, so isFirst true with hibernate false gives
        // isfirst=1&hibernate=2.
        final int TRUE = 1;
        final int FALSE = 2;

        final String prefix  = "cleanmasterlite_battery_action";

        StringBuilder sb = new StringBuilder();
        sb.append("isfirst=")   .append(isFirst ? TRUE : FALSE);
        sb.append("&hibernate=").append(hibernate ? TRUE : FALSE);
        sb.append("&checkflag=").append(checkFlag);
        sb.append("&advappnum=").append(advAppNum);
        sb.append("&keepappnum=").append(keepAppNum);
        sb.append("&userappnum=").append(userAppNum);

        InfocReporter.getInstance().reportSync(prefix, sb.toString());
    }
}
