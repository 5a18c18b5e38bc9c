/*
 * Keys under which the update listeners look up values in CloudVersionMap.
 */
package com.ixvatra.security.update.cloud;

public class CloudKeys {
    public static String upDatabaseKey="upDatabase";
    public static String cloudPriorityKey="cloudPriority";
    public static String cloudMsgExKey="cloudMsgEx";
}
