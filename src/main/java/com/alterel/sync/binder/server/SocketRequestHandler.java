/*
 * Serves one request over a local socket. It reads a fixed signature, a big-endian version and a
 * big-endian body length, then hands the body to the dispatcher's handler. When that handler
 * returns bytes, it writes back the same signature, version 1, the reply length and the reply. A
 * signature mismatch, unsupported version or oversize request ends the exchange with no reply.
 * Every path closes the streams and the socket in the finally block, so the socket cannot be used
 * once run returns.
 */
package com.alterel.sync.binder.server;

import android.net.LocalSocket;
import android.os.Build;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteOrder;

class SocketRequestHandler implements Runnable {
    final RequestDispatcher dispatcher;
    private LocalSocket socket = null;

    public SocketRequestHandler(RequestDispatcher dispatcher,
                                LocalSocket socket) {
        this.dispatcher = dispatcher;
        this.socket = socket;
    }

    @Override
    public void run() {
        byte[] signBuffer;
        InputStream in = null;
        OutputStream out = null;

        int socketSendBufferSize = 0;
        int socketReceiveBufferSize = 0;
        FileDescriptor fd1 = null;
        // 8-byte protocol signature that starts every request and response
        byte[] socketSign = {75, 73, 78, 71, 83, 79, 70, 84};
        try {
            // Blocking reads give up after 5000 ms, so a silent client cannot hold this thread
            // indefinitely; the timeout exception lands in the catch below.
            socket.setSoTimeout(5000);
            socketSendBufferSize = socket.getSendBufferSize();
            socketReceiveBufferSize = socket.getReceiveBufferSize();
            in = socket.getInputStream();
            out = socket.getOutputStream();
            byte[] signb = new byte[8];
            readFully(in, signb);
            boolean sign = signb[0] == socketSign[0] && signb[1] == socketSign[1]
                    && signb[2] == socketSign[2] && signb[3] == socketSign[3]
                    && signb[4] == socketSign[4] && signb[5] == socketSign[5]
                    && signb[6] == socketSign[6] && signb[7] == socketSign[7];
            if (sign) {
                byte[] intBytes = new byte[4];
                readFully(in, intBytes);
                int version = ByteOrderConverter.readInt(intBytes,
                        ByteOrder.BIG_ENDIAN);
                // A version above 1 gets no reply; the finally block still closes the socket.
                if (version > 1) {
                    Log.d("IPC", "PROTOCAL_VER error");
                    return;
                }
                intBytes = new byte[4];
                readFully(in, intBytes);
                int length = ByteOrderConverter.readInt(intBytes,
                        ByteOrder.BIG_ENDIAN);
                // The body may not exceed the receive buffer size read earlier; a negative length
                // passes this check but makes the array allocation below throw, which the catch
                // reports.
                if (length > socketReceiveBufferSize) {
                    return;
                }
                byte[] request = new byte[length];
                readFully(in, request);
                // The request variable is reused for the handler's reply; a null result means
                // nothing is written back.
                request = dispatcher.handler.dispatch(request);
                if (request != null) {
                    byte[] response = request;
                    signBuffer = ByteOrderConverter.toBytes(1,
                            ByteOrder.BIG_ENDIAN);
                    // The reply always carries version 1, whatever version the request sent.
                    out.write(socketSign);
                    out.write(signBuffer);
                    out.write(ByteOrderConverter
                            .toBytes(response.length,
                                    ByteOrder.BIG_ENDIAN));
                    out.write(response);
                    out.flush();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The descriptor is captured before the socket is closed so the API 19 branch can
            // release it afterwards.
            fd1 = socket.getFileDescriptor();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }

            if(socket != null) {
                try {
                    socket.close();
                    // on API 19 the descriptor is additionally released explicitly
                    if(Build.VERSION.SDK_INT == 19){
                        try {
                            FileDescriptorCloser.closer.close(fd1);
                        } catch (Exception | Error ioe) {
                        }
                    }
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Loops because a single read may return fewer bytes than asked. It returns only when buf is
     * full and throws on end of stream, so a truncated request never reaches the dispatcher. An
     * empty buf returns at once.
     */
    private static void readFully(InputStream in, byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int n = in.read(buf, off, buf.length - off);
            if (n < 0) {
                throw new IOException("Unexpected end of stream");
            }
            off += n;
        }
    }
}
