/*
 * Cloud query task that sends a collection of residual items to the ads URL pair and writes the
 * server's answers back into those same items. Its two overrides supply the codec steps for
 * CloudQueryBase: encodeRequest builds the body from the items plus the request's channel,
 * version, language, dir parameters and request key, and decodeResponse applies the reply using
 * the response key.
 */
package com.alterel.cleancloud.core.residual;

import android.content.Context;

import com.alterel.cleancloud.CleanCloudSettings;
import com.alterel.cleancloud.ResidualItem;
import com.alterel.cleancloud.core.base.CloudQueryBase;
import com.alterel.cleancloud.core.base.CloudResponse;
import com.alterel.cleancloud.core.query.CloudRequest;

import java.util.Collection;

class DirResidualTask extends CloudQueryBase<Collection<ResidualItem>, ScanContext>
{

    public DirResidualTask(Context context, CleanCloudSettings cleancloudsettings)
    {
        super(context, cleancloudsettings, ResidualCloudConfig.adsUrlsA, ResidualCloudConfig.adsUrlsB);
        // Type 2 is chosen when isSecondary() is true and type 1 otherwise; PkgResidualTask uses 4
        // and 3 for the same split, so the four values stay distinct across both tasks.
        if (isSecondary())
        {
            setType(2);
            return;
        } else
        {
            setType(1);
            return;
        }
    }

    @Override
    protected byte[] encodeRequest(CloudRequest cloudrequest, Collection<ResidualItem> collection, ScanContext resultcollector)
    {
        return ResidualCodec.encodePacket(collection, cloudrequest.channel, cloudrequest.version, cloudrequest.language, cloudrequest.dirParam, cloudrequest.dirOption, cloudrequest.requestKey);
    }

    @Override
    protected boolean decodeResponse(CloudRequest cloudrequest, Collection<ResidualItem> collection, CloudResponse cloudresponse)
    {
        // The decoded results land in the items of the collection passed here, and the codec's
        // boolean is returned unchanged.
        return ResidualCodec.applyRawResponse(cloudresponse.data, cloudrequest.responseKey, collection);
    }
}
