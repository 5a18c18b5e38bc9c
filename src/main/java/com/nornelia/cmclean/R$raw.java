package com.nornelia.cmclean;

public final class R$raw {
    /**
     * Type byte 0x06: 2131099648 is 0x7F060000. Raw files are opened as byte streams through
     * openRawResource and are not parsed.
     */
    public static final int cext = 2131099648;
    public static final int pext = 2131099649;

    public R$raw() {
    }
}
