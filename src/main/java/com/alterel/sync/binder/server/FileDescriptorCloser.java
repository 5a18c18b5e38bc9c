package com.alterel.sync.binder.server;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Closes a socket's file descriptor through the platform's libcore Os, which API 19 leaves open
 * after LocalSocket.close.
 */
class FileDescriptorCloser {
    static final FileDescriptorCloser closer = new FileDescriptorCloser();

    void close(FileDescriptor fd) throws Exception {
        if (fd == null || !fd.valid()) {
            return;
        }
        Class<?> libcore = Class.forName("libcore.io.Libcore");
        Field osField = libcore.getField("os");
        Object os = osField.get(null);
        Method close = os.getClass().getMethod("close", FileDescriptor.class);
        close.invoke(os, fd);
    }
}
