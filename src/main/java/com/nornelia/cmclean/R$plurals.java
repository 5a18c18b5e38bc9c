package com.nornelia.cmclean;

/**
 * Type byte 0x0E: 2131623936 is 0x7F0E0000. Plurals are looked up by count through
 * getQuantityString, not getString.
 */
public final class R$plurals {
    public static final int boost_tag_abnormal_freqstart_notify_normal_new_danger_title_1 = 2131623936;
    public static final int boost_tag_abnormal_freqstart_notify_normal_new_subtitle_2 = 2131623937;

    public R$plurals() {
    }
}
