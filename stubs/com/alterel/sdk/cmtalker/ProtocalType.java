// Stands in for the maker's cmtalker SDK (not available): how a request's parameters travel.
package com.alterel.sdk.cmtalker;

public enum ProtocalType {
    /** Parameters as a URL query (GET) or form body (POST). */
    PostInForm,
    /** Parameters written one after the other as raw bytes in the body (see Request.STREAM_ORDER). */
    PostInStream
}
