// Stands in for the maker's cmtalker SDK (not available): error of a cloud request or model.
package com.alterel.sdk.cmtalker.exception;

public class BaseException extends Exception {

    /** Connection or connect timeout. */
    public static final int RET_CONNECT_TIMEOUT = 20001;
    /** No server to ask, or the server refused the request: not worth a retry. */
    public static final int RET_NO_SERVER = 20002;
    /** The answer could not be read. */
    public static final int RET_BAD_RESPONSE = 20003;
    /** Read timeout. */
    public static final int RET_READ_TIMEOUT = 20005;

    private final int ret;

    public BaseException(int ret, String message) {
        super(message);
        this.ret = ret;
    }

    public int getExceptionRet() {
        return ret;
    }
}
