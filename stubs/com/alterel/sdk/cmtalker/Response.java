// Stands in for the maker's cmtalker SDK (not available): the answer to a Request.
package com.alterel.sdk.cmtalker;

import com.alterel.sdk.cmtalker.exception.BaseException;
import com.alterel.sdk.cmtalker.model.CmObject;

import org.json.JSONException;
import org.json.JSONObject;

public class Response {

    private final int code;
    private final byte[] body;
    private final BaseException error;

    Response(int code, byte[] body, BaseException error) {
        this.code = code;
        this.body = body;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public BaseException getError() {
        return error;
    }

    /** The body read as a JSON object of the given model type, or null without a JSON body. */
    public <T extends CmObject> T getGraphObjectAs(Class<T> cls) {
        if (body == null || error != null) {
            return null;
        }
        try {
            return CmObject.Factory.create(new JSONObject(new String(body, "UTF-8")), cls);
        } catch (JSONException e) {
            return null;
        } catch (java.io.UnsupportedEncodingException e) {
            return null;
        }
    }
}
