// Stands in for the maker's power cloud SDK (not available): what the phone tells the cloud about one app.
package com.alterel.sdk.cmpowercloudsdkjar.model;

import com.alterel.sdk.cmtalker.model.CmObject;

public interface CmPackageStatus extends CmObject {
    /** Package name md5. */
    void setP(String p);

    /** How hard the app is to stop. */
    void setV(int v);

    /** Signature md5. */
    void setC(String c);

    /** oom adj. */
    void setO(byte o);

    /** Seconds since last use. */
    void setU(long u);

    /** State bits (audio, GPS, checked...). */
    void setS(long s);

    long getS();

    /** Package name. */
    void setPn(String pn);
}
