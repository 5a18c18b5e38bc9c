/*
 * Serializable record of one flagged package, passed as an intent extra from the notifier to the
 * warning dialog; type holds TYPE_VIRUS or TYPE_ADWARE.
 */
package com.alterel.function.security.monitor;

import java.io.Serializable;

public class InstallMonitorDialog$InstallMonitorData implements Serializable {

 public static final int TYPE_VIRUS = 1;
 public static final int TYPE_ADWARE = 2;
 
 public int type;
 public String pkgName;
 public String appName;
 public String appType;
 public String appDesc;
 public String virusName;
 public String signMD5;
 public int notifyId;

}
