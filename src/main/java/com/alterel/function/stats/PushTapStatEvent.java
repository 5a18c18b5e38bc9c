package com.alterel.function.stats;

import com.alterel.kinfoc.c.BaseReportEntry;

/**
 * Report entry for a push tap event. The private constructor means instances only come from
 * create, which sets clicktype and zeroes action, pushver and string.
 */
public class PushTapStatEvent extends BaseReportEntry {
    private PushTapStatEvent() {
        super("cleanmasterlite_push_tap_stat");
    }

    public static PushTapStatEvent create(byte clickTypeByte) {
        PushTapStatEvent event = new PushTapStatEvent();
        event.set("clicktype", clickTypeByte);
        event.set("action", 0);
        event.set("pushver", 0);
        event.set("string", 0);

        return event;
    }
}
