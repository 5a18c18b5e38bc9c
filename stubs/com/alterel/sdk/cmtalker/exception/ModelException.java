// Stands in for the maker's cmtalker SDK (not available): a model object that cannot be read or built.
package com.alterel.sdk.cmtalker.exception;

public class ModelException extends BaseException {
    public ModelException(String message) {
        super(RET_BAD_RESPONSE, message);
    }
}
