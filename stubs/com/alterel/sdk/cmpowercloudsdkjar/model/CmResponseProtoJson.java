// Stands in for the maker's power cloud SDK (not available): answer of a rule query.
package com.alterel.sdk.cmpowercloudsdkjar.model;

import com.alterel.sdk.cmtalker.model.CmObject;
import com.alterel.sdk.cmtalker.model.CmObjectList;

public interface CmResponseProtoJson extends CmObject {
    CmObjectList<CmPackageRule> getS();
}
