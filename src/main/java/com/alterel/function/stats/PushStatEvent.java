/*
 * Report entry for a push display event. create sets showtype from its argument and fixes reason,
 * pushver and string at 0.
 */
package com.alterel.function.stats;

import com.alterel.kinfoc.c.BaseReportEntry;

public class PushStatEvent extends BaseReportEntry {
    public PushStatEvent() {
        super("cleanmasterlite_push_stat");
    }

    public static PushStatEvent create(byte showTypeByte) {
        PushStatEvent event = new PushStatEvent();
        event.set("showtype", showTypeByte);
        event.set("reason", 0);
        event.set("pushver", 0);
        event.set("string", 0);

        return event;
    }
}
