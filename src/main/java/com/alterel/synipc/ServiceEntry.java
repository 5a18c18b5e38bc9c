/*
 * Holds one registry row: implementation class, proxy class and the key used for lookup.
 */
package com.alterel.synipc;

public class ServiceEntry {
    protected Class serviceClass;
    protected Class proxyClass;
    protected String interfaceName;

    ServiceEntry(Class sc, Class pc, String in) {
        serviceClass = sc;
        proxyClass = pc;
        interfaceName = in;
    }
}
