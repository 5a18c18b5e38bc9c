// Stands in for the maker's power cloud SDK (not available): the cloud's rule for one app.
// JSON: {"m": package md5, "t": rule type, "a": action, "f": cloud flag, "sc": 1 to cache,
//        "c": [conditions], "x": [extra conditions]}; a condition is
//        {"t": type, "p": property, "pa": param, "c": compare, "e": expected, "k": package md5}.
package com.alterel.sdk.cmpowercloudsdkjar.model;

import com.alterel.sdk.cmtalker.exception.BaseException;
import com.alterel.sdk.cmtalker.model.CmObject;

public interface CmPackageRule extends CmObject {
    String getM() throws BaseException;

    int getT();

    int getA();

    int getF();

    int getSc();
}
