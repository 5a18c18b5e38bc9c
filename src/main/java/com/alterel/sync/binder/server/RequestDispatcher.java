package com.alterel.sync.binder.server;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Accepts the connections of a SocketBinderServer and runs each one's request on a pool thread;
 * handler answers the requests.
 */
class RequestDispatcher extends Thread {
    final SocketBinderServer handler;
    private final LocalServerSocket serverSocket;
    private final ExecutorService workers = Executors.newCachedThreadPool();

    RequestDispatcher(SocketBinderServer handler, LocalServerSocket serverSocket) {
        super("SocketBinderServer");
        this.handler = handler;
        this.serverSocket = serverSocket;
    }

    @Override
    public void run() {
        while (true) {
            LocalSocket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                Log.e("IPC", "accept failed", e);
                break;
            }
            workers.execute(new SocketRequestHandler(this, socket));
        }
    }
}
