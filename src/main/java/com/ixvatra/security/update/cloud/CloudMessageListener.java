/*
 * Decides whether to fetch a newer cloud message file, and keeps the version it last applied. On
 * each cloud version event it compares the map's cloudMsgEx value with the version stored in
 * preferences. A positive comparison starts a download to the resource path. CloudMessageCallback
 * then calls saveVersion, applyDefaultRes, deleteResFile and handleResultCode on this same
 * instance.
 */
package com.ixvatra.security.update.cloud;

import cloud.data.CloudVersionMap;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.util.UrlUtil;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.monitor.MonitorManager;
import com.ixvatra.security.update.UpdateConfig;
import com.ixvatra.security.update.UpdateFileUtils;
import com.ixvatra.security.update.VersionComparator;
import com.ixvatra.security.update.versioncheck.DownloadTask;

import java.io.File;

public class CloudMessageListener extends MonitorListenerBase {
    /**
     * Preference key for the last version whose file was downloaded and parsed.
     */
    private String versionKey="ItemCloudMessage2ReqVer"; 
    @SuppressWarnings("unchecked")
	@Override
    public int monitorNotify(int id, Object param1, Object param2) {
        if(id==MonitorManager.TYPE_CLOUD_VERSION)
        {
            if((param1!=null)&& param1 instanceof CloudVersionMap)
            {
            	
            	cloudMsgExValue = (String)((CloudVersionMap)param1).get(CloudKeys.cloudMsgExKey);
            	// Stays -1 when the map has no value or an empty one, so no download starts.
            	int nResult = -1;
            	if(cloudMsgExValue!=null&&cloudMsgExValue.length()>0)
            	{
            		String currentVersion = loadVersion();
            		nResult = VersionComparator.compare(cloudMsgExValue, currentVersion);
            	}
            	
            	if(nResult>0)
            	{
            		requestCloudMsg();
            	}
            }
        }
        return 1;
    }
	/**
	 * Written by monitorNotify and read later by CloudMessageCallback, so it holds the value from
	 * the most recent event.
	 */
	String cloudMsgExValue = null;
	public void saveVersion(String version)
	{
		AlteRelPrefs prefs = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext());

		prefs.setStringPref(versionKey, version);
	}
	
	public String loadVersion()
	{
		AlteRelPrefs prefs = AlteRelPrefs.getInstance(MoSecurityApplication.getInstance().getApplicationContext());

		// Returns the empty-string default until saveVersion has run.
		String result = prefs.getStringPref(versionKey, "");
		return result;
	}
	
	private String getResPath()
	{
		String path = UpdateConfig.getInstance().getFilePath("cloud_string_res_2");
		return path;
	}
	
	public static String getDefaultResPath()
	{
		String path = UpdateConfig.getInstance().getFilePath("cloud_string_res_2");
		// Uses the same file name as getResPath with ".default" appended; a resource path ending
		// in cloud_string_res_2 gives one ending in cloud_string_res_2.default.
		return path+".default";
	}
	
	public void applyDefaultRes()
	{
        // Copies the newly downloaded file from the resource path over the default path.
        UpdateFileUtils.copyFile(getResPath(), getDefaultResPath());
	}
	private void requestCloudMsg()
	{
		// A system property can override the URL, and the common parameters are appended with no
		// separator added here.
		final String url = System.getProperty("cmclean.update.cloudmsg_url",
				"https://www.cloudmsg.example/api/GetCloudMsgEx") + UrlUtil.buildCommonParams();
		
        DownloadTask downloadTask = new DownloadTask();
        final String filePath = getResPath();
        downloadTask.download(url, filePath, new CloudMessageCallback(this,filePath), null);
	}
	final void deleteResFile()
	{
		String path = getResPath();
		File file = new File(path);
		if(file!=null&&file.exists())
		{
			file.delete();
		}
	}
	void handleResultCode(int nResultCode)
	{
		// result codes are not acted on
	}
}
