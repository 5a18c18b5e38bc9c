/*
 * Finishes the cloud message download that CloudMessageListener starts. On success it reads the
 * file and checks that it parses as JSON, then has the owner save the version and copy the file to
 * its default path. Failures are reported to the owner as result codes.
 */
package com.ixvatra.security.update.cloud;

import com.ixvatra.security.update.UpdateLog;
import com.ixvatra.security.update.versioncheck.DownloadCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class CloudMessageCallback implements DownloadCallback{
final CloudMessageListener owner;
final String filePath;
CloudMessageCallback(CloudMessageListener awner,String filePath)
{
	this.owner = awner;
	this.filePath = filePath;
}
	@Override
	public void onDownloadStatus(int type, int nResultCode, int progress, Object param) {

    	BufferedReader br = null;
		try
		{
	        // Only type 3 is acted on, and code 1000 is the success path; other types are ignored.
	        if(type == 3&&nResultCode== 1000)
	        {
	        			br =  new BufferedReader(new FileReader(new File(filePath)));
	                    StringBuffer buffer = new StringBuffer();  
	                    String line = ""; 
	                    // Lines are joined with no separator, so the text given to JSONObject has
	                    // no line breaks.
	                    while ((line = br.readLine()) != null){  
	                      buffer.append(line); 
	                    } 
	                    String result  = buffer.toString();
	            	
	            	UpdateLog.getInstance().log(result);
					JSONObject jResult = new JSONObject(result);
					if (jResult != null)
					{
						// The version is saved only after the file parses, so a failed download
						// leaves the stored version older and is tried again on the next newer
						// event.
						owner.saveVersion(owner.cloudMsgExValue);
						owner.handleResultCode(nResultCode);
						owner.applyDefaultRes();
					}
	        }
	        else
	        {
	        	if(type == 3&&nResultCode!= 1000)
	        	{
	        		owner.handleResultCode(nResultCode);
	        	}
	        }
		}
		catch(JSONException e)
		{
			// A file that does not parse is deleted and reported as 1016; any other exception,
			// such as a read error, is reported as 1001.
			owner.deleteResFile();
			e.printStackTrace();
			owner.handleResultCode(1016);
		}
		catch(Exception e)
		{
			owner.handleResultCode(1001);
		}
		finally
		{
			if (br != null)
			{
				try
				{
					br.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

}
