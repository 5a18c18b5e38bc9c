/*
 * Singleton operation logger built on java.util.logging. The first writeLog while external storage
 * is mounted creates a rotating FileHandler under the cache logs directory, with a file pattern
 * and logger name chosen from AppFlags. The constructor registers a package-added receiver on the
 * application context, and that receiver turns logging off for good and closes the handlers when a
 * CTS test package is installed. Once disabled, initLogger never creates the logger again.
 */
package com.alterel.util;

import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.ixvatra.security.core.AppPaths;
import com.ixvatra.security.core.MoSecurityApplication;
import com.ixvatra.security.support.AppFlags;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OpLog {
	
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	public static File logDir = new File(AppPaths.getCachePath(), "logs");

	/**
	 * Created eagerly during class initialization, so loading OpLog already registers the receiver
	 * and needs MoSecurityApplication to be available.
	 */
	private static OpLog INSTANCE = new OpLog();
	
	Context context;
	FileHandler fileHandler;
	Logger logger;
	
	OpLogReceiver receiver;
	/**
	 * Set only by the receiver and never cleared, which stops initLogger from rebuilding the
	 * logger.
	 */
	boolean disabled = false;
	
	private OpLog() {
		context = MoSecurityApplication.getInstance().getApplicationContext();
		fileHandler = null;
		logger = null;
		registerReceiver();
	}
	
	private void registerReceiver() {
		if (receiver == null) {
			receiver = new OpLogReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addDataScheme("package");
			context.registerReceiver(receiver, filter);
		}
	}
	
	private synchronized void initLogger() {
		
		// Does nothing once a logger exists or logging is disabled, so repeated calls from
		// writeLog are cheap.
		if (logger == null && !disabled) {
			try {
				
				if (!logDir.exists()) {
					if (logDir.mkdirs()) {
						System.err.println("CM LOG");
					}
				}
				
				LogRecordFormatter formatter = new LogRecordFormatter();
				String pat = null, name = null;
				// Flags are checked in this order, and the first match picks the pattern, which
				// keeps each process kind in its own set of files.
				if (AppFlags.isCrapPro()) {
					pat= "/CRAP%g.xlog";
					name = "cm.log.crapro";
				} else if (AppFlags.isServPro()) {
					pat = "/SERP%g.xlog";
					name = "cm.log.servpro";
				} else if (AppFlags.isUiPro()) {
					pat = "/UIPro%g.xlog";
					name = "cm.log.uipro";
				} else {
					pat= "/%g.xlog";
					name = "cm.log.default";
				}
				
				// %g is the generation number, so up to 3 files (0 to 2) rotate at 500 KB each,
				// and true appends to existing files instead of truncating them.
				fileHandler = new FileHandler(logDir.getAbsolutePath() + pat, 500 * 1024, 3, true);
				fileHandler.setLevel(Level.ALL);
				fileHandler.setFormatter(formatter);
				
				logger = java.util.logging.Logger.getLogger(name);
				logger.addHandler(fileHandler);
				
			} catch (Exception e) {
				logger = null;
				fileHandler = null;
				// Both fields are cleared first so that a later call tries again. writeLog catches
				// this exception and drops the message.
				throw new IllegalStateException("cm operation logger init faild!");
			}
		}
		
	}
	
	public synchronized static OpLog getInstance() {
		return INSTANCE;
	}
    
    public static void debug(String tag, String message) {
    	getInstance().writeLog(String.format("[%s][D]/ %s", tag, message));
    }
    
    public static void info(String tag, String message) {
    	getInstance().writeLog(String.format("[%s]/ %s", tag, message));
    }
	
	public void writeLog(String message) {
		// When external storage is not mounted, the message is discarded and no logger is created.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				initLogger();
				if (logger != null) {
					logger.info(message);
				}
			} catch (Exception e) {
				return;
			}
		}
	}
	
    public static class OpLogReceiver extends BroadcastReceiver {

		final OpLog owner;
		
		public OpLogReceiver(OpLog owner) {
			this.owner = owner;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
				
				Uri url = intent.getData();
				String pkg = url.getSchemeSpecificPart();
				// Stop logging for good once a CTS test package is installed
				if (pkg != null && (pkg.contains("com.android.cts") || pkg.equals("android.tests.devicesetup"))) {
					
					// disabled is set before the handlers are closed, so initLogger will not
					// recreate a logger even if it is called afterwards.
					owner.disabled = true;
		    		if (owner.logger != null) {
		    			for (Handler h : owner.logger.getHandlers()) {
		    				((FileHandler)h).close();
		    			}
		    		}
		    		
		    		owner.logger = null;
					return;
				}
				
			}
			
		}
			
		
	};
    
    
}
