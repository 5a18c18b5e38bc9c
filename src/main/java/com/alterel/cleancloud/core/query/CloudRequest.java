/*
 * Filled by CloudQueryBase.buildRequest and read by the subclasses' encoders and decoders.
 * dirParam, pkgParam, requestKey and responseKey share one array there, so changing one changes
 * all of them.
 */
package com.alterel.cleancloud.core.query;

/**
 * The values one cloud query packet is built from: channel and version of the app, the language
 * code padded to 6 bytes, the 16-byte device id (sent with directory and package queries), the
 * query type, and the key the packet body is encoded with and the answer decoded with (the
 * device id, which the header carries in clear).
 */
public class CloudRequest {
    public short channel;
    public int version;
    public byte[] language;
    public byte[] dirParam;
    public short dirOption;
    public byte[] pkgParam;
    public byte[] requestKey;
    public byte[] responseKey;
}
