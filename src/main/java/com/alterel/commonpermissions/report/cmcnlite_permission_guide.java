/*
 * Codes and a formatter for permission guide events. report(ACTION_SUCCESS, CLICK_DEFAULT,
 * FROM_STORAGE), for example, gives "action=3&click=99&from1=1".
 */
package com.alterel.commonpermissions.report;

public class cmcnlite_permission_guide {
    public static final String TABLE_NAME = "cmcnlite_permission_guide";

    public static final byte ACTION_SHOW = 1;
    public static final byte ACTION_CLICK = 2;
    public static final byte ACTION_SUCCESS = 3;

    public static final byte CLICK_OK = 1;
    public static final byte CLICK_BACK = 2;
    public static final byte CLICK_DEFAULT = 99;

    public static final byte FROM_STORAGE = 1;
    public static final byte FROM_USAGE = 2;

    public static String report(byte action, byte click, byte from1) {
        return "action=" + action + "&click=" + click + "&from1=" + from1;
    }
}
