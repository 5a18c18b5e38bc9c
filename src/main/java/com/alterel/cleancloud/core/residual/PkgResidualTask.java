/*
 * Builds request bodies from package items plus the request's channel, version, language, package
 * parameter and key, and writes the decoded answers back into the same items. It initialises
 * ContextHolder on construction and tags itself with type 3 or 4, so it never shares a type value
 * with DirResidualTask.
 */
package com.alterel.cleancloud.core.residual;

import android.content.Context;

import com.alterel.cleancloud.CleanCloudSettings;
import com.alterel.cleancloud.CloudItem;
import com.alterel.cleancloud.core.base.CloudQueryBase;
import com.alterel.cleancloud.core.base.CloudResponse;
import com.alterel.cleancloud.core.query.CloudRequest;
import com.alterel.junk.util.ContextHolder;

import java.util.Collection;

/**
 * Cloud query for package residuals, encoded with PackageQueryCodec and sent to the aps URL pair.
 */
class PkgResidualTask extends CloudQueryBase<Collection<CloudItem>, ResidualEntry>
{

    public PkgResidualTask(Context context, CleanCloudSettings cleancloudsettings)
    {
        super(context, cleancloudsettings, ResidualCloudConfig.apsUrlsA, ResidualCloudConfig.apsUrlsB);
        // Initialising ContextHolder here means it has a context before encodeRequest or
        // decodeResponse can run on this task.
        ContextHolder.init(context);
        // Type 4 is used for the secondary case and 3 otherwise; values 1 and 2 belong to
        // DirResidualTask.
        if (isSecondary())
        {
            setType(4);
            return;
        } else
        {
            setType(3);
            return;
        }
    }

    @Override
    protected byte[] encodeRequest(CloudRequest cloudrequest, Collection<CloudItem> collection, ResidualEntry collector)
    {
        return PackageQueryCodec.encodeRequest(collection, cloudrequest.channel, cloudrequest.version, cloudrequest.language, cloudrequest.pkgParam, cloudrequest.requestKey);
    }

    @Override
    protected boolean decodeResponse(CloudRequest cloudrequest, Collection<CloudItem> collection, CloudResponse cloudresponse)
    {
        // Uses the response key to decode the reply and fills the results into the given items;
        // the codec's flag is returned as is.
        return PackageQueryCodec.decodeAndApply(cloudresponse.data, cloudrequest.responseKey, collection);
    }
}
