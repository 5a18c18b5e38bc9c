package com.alterel.cleancloud.core.security;

import android.content.Context;

import com.alterel.cleancloud.CleanCloudSettings;
import com.alterel.cleancloud.SecurityQueryCallback;
import com.alterel.cleancloud.SecurityQueryItem;
import com.alterel.cleancloud.core.base.CloudResponse;
import com.alterel.cleancloud.core.base.NetQueryTask;
import com.alterel.cleancloud.core.model.CloudRequest;

import java.util.Collection;

/**
 * Network query task for security items. Requests and responses go through the codec, using the
 * owner's app id, listener and secret key.
 */
class SecurityQueryTask extends NetQueryTask<Collection<SecurityQueryItem>, SecurityQueryCallback> {
    public SecurityQueryTask(SecurityQueryManager owner, Context context, CleanCloudSettings config) {
        super(context, config, ServerUrls.defaultQueryUrls, ServerUrls.alternateQueryUrls);
        mOwner = owner;

        // The server id is 14 for overseas settings and 13 otherwise.
        if (isOverseas()) {
            setServerId(14);
        } else {
            setServerId(13);
        }
    }

    @Override
    protected byte[] buildRequest(CloudRequest request, Collection<SecurityQueryItem> parameter, SecurityQueryCallback cookie) {
        // The owner's fields are read at build time, so a later setAppId affects later requests.
        return SecurityQueryCodec.buildRequest(parameter, mOwner.mAppId, mOwner.mListener, true);
    }

    @Override
    protected boolean handleResponse(CloudRequest request, Collection<SecurityQueryItem> parameter, CloudResponse response) {
        return SecurityQueryCodec.parseResponse(response.data, parameter, mOwner.mSecretKey);
    }

    final
    SecurityQueryManager mOwner;
}
