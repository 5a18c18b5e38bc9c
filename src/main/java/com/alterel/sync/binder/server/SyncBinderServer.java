package com.alterel.sync.binder.server;

/**
 * The socket server SyncIPCPrvidor starts in the process that hosts the services.
 */
public class SyncBinderServer extends SocketBinderServer {
    public SyncBinderServer(String socketName) {
        super(socketName);
    }
}
