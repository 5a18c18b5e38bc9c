// Stands in for the maker's power cloud SDK (not available): body of a rule query.
package com.alterel.sdk.cmpowercloudsdkjar.model;

import com.alterel.sdk.cmtalker.model.CmObject;
import com.alterel.sdk.cmtalker.model.CmObjectList;

public interface CmRequestProtoJson extends CmObject {
    void setPs(CmObjectList<CmPackageStatus> ps);

    /** Maker_model of the phone. */
    void setM(String m);

    /** API level. */
    void setA(int a);
}
