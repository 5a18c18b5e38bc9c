/*
 * Runs the cloud database update in two stages driven by MonitorManager events. A cloud version
 * event with a newer upDatabase value schedules an UpdateTask of type 5. Without a network
 * connection it only sets a waiting-task preference flag. When that check ends without error and
 * reports data, the updateData field is prepared and started. Later update-state events carrying
 * that same object report its install result, after which it is reset.
 */
package com.ixvatra.security.update.cloud;

import android.content.Context;

import cloud.data.CloudVersionMap;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.util.NetworkUtils;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.monitor.MonitorManager;
import com.ixvatra.security.update.UpdateConfig;
import com.ixvatra.security.update.UpdateData;
import com.ixvatra.security.update.UpdateTask;
import com.ixvatra.security.update.VersionComparator;
import com.ixvatra.security.update.UpdateLog;

import java.util.HashSet;

public class DbDataListener extends MonitorListenerBase{
    public DbDataListener()
    {
        // Adds update-state events; the base constructor runs first and has already registered
        // this instance for cloud version events.
        MonitorManager.getInstance().addListener(MonitorManager.TYPE_UPDATE_STATE, this, 
                1342177279);
    }
    @SuppressWarnings("unchecked")
	@Override
    public int monitorNotify(int id, Object param1, Object param2) {
        if(id==MonitorManager.TYPE_CLOUD_VERSION)
        {
            if((param1!=null)&& param1 instanceof CloudVersionMap)
            {
            	UpdateLog.getInstance().log("ItemDbDataReqVersion + type = TYPE_CLOUD_DATA_VERSION_INDEX");
            	String dbData = (String)((CloudVersionMap)param1).get(CloudKeys.upDatabaseKey);
            	// Stays -1 when the map lacks a non-empty upDatabase value, so nothing is
            	// scheduled.
            	int nResult = -1;
            	String oldVersion = null;
            	if(dbData!=null&&dbData.length()>0)
            	{
	            	oldVersion = getDbVersion();
	            	UpdateLog.getInstance().log("need update db from current = "+oldVersion+" to target version = "+dbData);
	            	nResult = VersionComparator.compare(dbData, oldVersion);
            	}
            	if(nResult>0)
            	{
                	Context context = MoSecurityApplication.getInstance().getApplicationContext();
                	boolean isNect = NetworkUtils.isNetworkConnected(context);
                	if(isNect)
                	{
                    	UpdateLog.getInstance().log(" nResult > 0 need update db from current = "+oldVersion+" to target version = "+dbData);
                    	// The check runs after a delay of 40000 rather than at once, and type 5 is
                    	// the task type the update-state branch below handles.
                    	UpdateConfig.getInstance().scheduleTask(new UpdateTask(5),40000L);
                	}
                	else
                	{
                	       AlteRelPrefs prefs = AlteRelPrefs.getInstance(context);
                	       // Without a connection only the preference flag is set; no task is
                	       // scheduled.
                	       prefs.setZipFileHaveWifiTaskWaiting(true);
                	}
            	}
            }
        }
        if(id==MonitorManager.TYPE_UPDATE_STATE)
        {
            // Identity comparison: only events whose second argument is this listener's own
            // UpdateData count as install progress.
            if(param2==updateData)
            {
                if(updateData.getInstallState()==UpdateData.STATE_INSTALLED)
                {
                    if(updateData.getInstallError()==0)
                    {
                        UpdateLog.getInstance().log("---finished  db update----");

                        updateData.reset();
                        handleDbItems(updateData.getDbDirPaths());
                    }
                    
                }        
                // Any non-zero install error also resets the UpdateData, whether or not the state
                // is installed.
                if(updateData.getInstallError()!=0)
                {
                    
                    updateData.reset();
                }
                
            }
            else if (((Integer) (param1)).intValue() == 5) 
            {
            	// Reached for other update-state events whose first argument, read as an Integer,
            	// is 5.
            	UpdateLog.getInstance().log(" check finished ");
                UpdateTask task = (UpdateTask) param2;
                // The update goes ahead only for check state 2 with error 0; anything else returns
                // 1 and changes nothing.
                if(task.getCheckState()!=2)
                {
                	
                	UpdateLog.getInstance().log(" != UpdateTask.STATE_CHECK_END  ");
                    return 1;
                }
                if(task.getCheckError()!=0)
                {
                	
                	UpdateLog.getInstance().log(" != UpdateTask.ERROR_SUCCESS error = "+task.getCheckError());
                    return 1;
                }        
                
                // With a data size of zero, only a log line is written and no update starts.
                if(task.getResult().dataSize!=0)
                {
                    // One UpdateData instance is reused across checks, so the identity test above
                    // keeps matching its events.
                    if (updateData == null) 
                    {
                    	UpdateLog.getInstance().log(" mUpdateData == null, create updatedata ");
                        updateData = new UpdateData();    
                    }
                    updateData.prepare(task.getUpdateItems(),task.getUpdateInfo());
                    UpdateLog.getInstance().log(" itemDBDataReq  updatedata started ");
                    UpdateConfig.getInstance().startUpdate(updateData);
                }
                else
                {
                	UpdateLog.getInstance().log(" ItemDbDataReqVer result.dataSize == 0 ");
                }
                
            }
        }
        return 0;
    }
    private void handleDbItems(HashSet<String> dbDirPathSet)
    {
        if(dbDirPathSet==null)
        {
            return;
        }
        if(dbDirPathSet.size()==0)
        {
            return ;
        }
    }
    
    private UpdateData updateData;

    public String getDbVersion()
    {
    	return UpdateConfig.getInstance().getCloudDataVersion();
    }
}
