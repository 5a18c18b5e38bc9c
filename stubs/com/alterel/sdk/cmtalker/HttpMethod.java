// Stands in for the maker's cmtalker SDK (not available): HTTP method of a request.
package com.alterel.sdk.cmtalker;

public enum HttpMethod {
    GET, POST
}
