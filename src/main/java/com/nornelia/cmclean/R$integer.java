package com.nornelia.cmclean;

/**
 * The 0x0d type byte holds integer resources. The IDs start at entry 0 and are compile-time
 * constants, like the drawable IDs.
 */
public final class R$integer {
    public static final int cancel_button_image_alpha=0x7f0d0000;
    public static final int status_bar_notification_info_maxnum=0x7f0d0001;
}
