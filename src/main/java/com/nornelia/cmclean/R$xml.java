package com.nornelia.cmclean;

public final class R$xml {
    /**
     * Type byte 0x05: 2131034112 is 0x7F050000. These XML resources are read through getXml as
     * parsed XML, not as raw bytes.
     */
    public static final int act_type = 2131034112;
    public static final int boost_acc_kill_config = 2131034113;
    public static final int google_analytic_config = 2131034114;
    /**
     * network_security_config is the name usually given to the resource the manifest points to for
     * network security settings. If the manifest refers to it, renaming it breaks that reference.
     */
    public static final int network_security_config = 2131034115;

    public R$xml() {
    }
}
