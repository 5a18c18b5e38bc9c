package com.alterel.sync.binder.server;

/**
 * The local socket the app's processes reach the main process's services through, and the frame
 * every request and response is sent in: the 8-byte signature, the protocol version and the
 * length of the body, both big-endian ints.
 */
public class BinderSocketConstants {
    public static final String SOCKET_NAME = "com.alterel.lite_cn.synipc.socket";

    /** "KINGSOFT", the signature SocketRequestHandler checks. */
    static final byte[] SIGN = {75, 73, 78, 71, 83, 79, 70, 84};

    static final int PROTOCOL_VERSION = 1;

    /** A reply is waited for this long. */
    static final int TIMEOUT_MS = 5000;
}
