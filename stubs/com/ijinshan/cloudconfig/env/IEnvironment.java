// Stand-in for the maker's cloud config SDK (com.ijinshan.cloudconfig, not available): the
// client identity the host app supplies.
package com.ijinshan.cloudconfig.env;

public interface IEnvironment {
    String getVersionName();

    String getPackageName();

    String getLanguage();

    String getDeviceId();
}
