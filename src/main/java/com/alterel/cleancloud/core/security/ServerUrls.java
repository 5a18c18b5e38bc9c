/*
 * Groups fixed server address lists by service path, each list naming a host first and literal IP
 * addresses after it. The last two fields choose which query lists act as the default and the
 * alternate.
 */
package com.alterel.cleancloud.core.security;

public class ServerUrls {
    /**
     * Primary query endpoints, with the host name entry first and then two addresses serving the
     * same path.
     */
    public final static String[] primaryFqexpackUrls = new String[]{
            "http://rq.phone.cloud.query-primary.example/fqexpack",		// DNS地址
            "http://203.0.113.1/fqexpack",				// IP地址1
            "http://203.0.113.2/fqexpack"				// IP地址2
    };

    /**
     * Secondary query endpoints, with one host name followed by eight addresses; this is the list
     * that alternateQueryUrls points to.
     */
    public final static String[] secondaryFqexpackUrls = new String[]{
            "http://apkquery.query-secondary.example/fqexpack",
            "http://203.0.113.3/fqexpack",
            "http://203.0.113.4/fqexpack",
            "http://203.0.113.5/fqexpack",
            "http://203.0.113.6/fqexpack",
            "http://203.0.113.7/fqexpack",
            "http://203.0.113.8/fqexpack",
            "http://203.0.113.9/fqexpack",
            "http://203.0.113.10/fqexpack"
    };


    /**
     * Uses the same hosts in the same order as the primary list above, with only the fqexpack2
     * path changed.
     */
    public final static String[] primaryFqexpack2Urls = new String[]{
            "http://rq.phone.cloud.query-primary.example/fqexpack2",		// DNS地址
            "http://203.0.113.1/fqexpack2",				// IP地址1
            "http://203.0.113.2/fqexpack2"				// IP地址2
    };

    /**
     * Mirrors the secondary list host for host, with the fqexpack2 path.
     */
    public final static String[] secondaryFqexpack2Urls = new String[]{
            "http://apkquery.query-secondary.example/fqexpack2",
            "http://203.0.113.3/fqexpack2",
            "http://203.0.113.4/fqexpack2",
            "http://203.0.113.5/fqexpack2",
            "http://203.0.113.6/fqexpack2",
            "http://203.0.113.7/fqexpack2",
            "http://203.0.113.8/fqexpack2",
            "http://203.0.113.9/fqexpack2",
            "http://203.0.113.10/fqexpack2"
    };




    /**
     * A separate service with its own hosts for the vdi path; the CDN list below has the same
     * three-entry shape.
     */
    public final static String[] primaryAppinfoVdiUrls = new String[]{
            "http://appinfo.appinfo-service.example/vdi",		// DNS地址
            "http://203.0.113.11/vdi",			// IP地址1
            "http://203.0.113.12/vdi"				// IP地址2
    };


    public final static String[] cdnAppinfoVdiUrls = new String[]{
            "http://appinfocdn.appinfo-cdn.example/vdi",
            "http://203.0.113.13/vdi",
            "http://203.0.113.14/vdi"
    };


    /**
     * The security query goes to the APK query service; CloudHttpClient takes the server from its
     * setting when one is set. Declared after the lists they name, which must be set first.
     */
    public final static String[] defaultQueryUrls = primaryFqexpackUrls;
    /**
     * Both fields hold the same array objects, not copies, so each pair of names shares one list.
     */
    public final static String[] alternateQueryUrls = secondaryFqexpackUrls;
}
