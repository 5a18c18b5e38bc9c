/*
 * Builds a list of RunningAppProcessInfo entries for running processes, choosing the data source
 * by Android API level. Below API 21 it copies ActivityManager's running app processes. On API 24
 * and 25 it builds one entry per running service, and from 26 on it lists recently used non-system
 * packages from usage statistics. On 21 to 23 it copies ActivityManager's list, but when that list
 * shows only this app's own uid it tries the list exposed through RtStatus, then falls back to
 * ProcessReader's records and guesses each entry's packages from its uid. Callers set rtStub
 * through setRtStub before getRunningProcesses if the RtStatus path should be tried.
 */
package com.alterel.activitymanagerhelper;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alterel.activitymanagerhelper.process.ProcessReader;
import com.alterel.activitymanagerhelper.process.ProcessRecord;
import com.alterel.util.AppInfoUtils;
import com.cmcm.rtstub.RTRunningAppProcessInfo;
import com.cmcm.rtstub.RtStatus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@SuppressLint("NewApi")
public class RunningProcessLister {
	/**
	 * Stays null until setRtStub is called; while it is null, or reports not enabled or not ready,
	 * the API 21 to 23 fallback skips the RtStatus list and goes straight to process records.
	 */
	RtStatus rtStub = null;
	
	public void setRtStub(RtStatus rtStub){
		this.rtStub = rtStub;
	}
	
    /**
     * Returns a new list on every call, possibly empty but never null; the branch that fills it
     * depends only on Build.VERSION.SDK_INT, so API 22 for example lands in the final else branch.
     */
    public List<RunningAppProcessInfo> getRunningProcesses(Context ctx) {
    	
    	List<RunningAppProcessInfo> list = new ArrayList<RunningAppProcessInfo>();
    	
        if (Build.VERSION.SDK_INT < 21) {
        	//Android 4.x and before
	        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
	        if (am != null) {
	        	// This branch keeps every process visible to ActivityManager, copying its fields
	        	// one by one; a null list or null entries just leave the result shorter.
	        	List<android.app.ActivityManager.RunningAppProcessInfo> runningAppProcessList = am.getRunningAppProcesses();
	
	    		if(runningAppProcessList != null && runningAppProcessList.size() != 0){
	            	for (android.app.ActivityManager.RunningAppProcessInfo rawInfo : runningAppProcessList) {
	            		if(rawInfo != null){
	            			RunningAppProcessInfo runningAppProcessInfo = new RunningAppProcessInfo();
	            			
	            			runningAppProcessInfo.processName = rawInfo.processName;
	            			runningAppProcessInfo.pid = rawInfo.pid;
	            			runningAppProcessInfo.uid = rawInfo.uid;
	            			
	            			runningAppProcessInfo.importance = rawInfo.importance;
	            			runningAppProcessInfo.pkgList = rawInfo.pkgList;
	            			
	                        // lastTrimLevel is only read from API 16 on, so older versions store
	                        // 0; from 16 it is copied whatever the package count.
	                        if(Build.VERSION.SDK_INT < 16){
	                        	runningAppProcessInfo.lastTrimLevel = 0;
	                        }else{
	                        	if(runningAppProcessInfo.pkgList != null && runningAppProcessInfo.pkgList.length >1){
	                        		
	                        		runningAppProcessInfo.lastTrimLevel = rawInfo.lastTrimLevel;
	                        	}else{
	                        		runningAppProcessInfo.lastTrimLevel=rawInfo.lastTrimLevel;
	                        	}
	                        }
	                        
	                        runningAppProcessInfo.lru = rawInfo.lru;
	                        runningAppProcessInfo.importanceReasonCode = rawInfo.importanceReasonCode;
	                        runningAppProcessInfo.importanceReasonComponent = rawInfo.importanceReasonComponent;
	                        runningAppProcessInfo.importanceReasonPid = rawInfo.importanceReasonPid;
	                        
	                        Field field1 = null;
	                        
	                        // processState is read by reflection; when the field is missing or
	                        // unreadable the entry gets -1 instead of the whole listing failing.
	                        try {
	                        	field1 = rawInfo.getClass().getDeclaredField("processState");
	                        	field1.setAccessible(true);
	                        	Integer o = (Integer)field1.get(rawInfo);
	                        	if(o != null){
	                        		runningAppProcessInfo.processState = o.intValue();
	                        	}
								
	                        } catch (NoSuchFieldException e) {
	                        	runningAppProcessInfo.processState= -1;
							} catch (IllegalAccessException e) {
								runningAppProcessInfo.processState= -1;
							} catch (IllegalArgumentException e) {
								runningAppProcessInfo.processState= -1;
							}
	                        list.add(runningAppProcessInfo);
	            		}
	            	}
	    		}
	        }
        }else if(Build.VERSION.SDK_INT > 23 && Build.VERSION.SDK_INT < 26){
        	ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
	        if (am != null) {
	        	List<ActivityManager.RunningServiceInfo> ls = null;
				// Integer.MAX_VALUE asks for every running service; a RuntimeException from the
				// call is logged and treated as an empty result.
				try {
					ls = am.getRunningServices(Integer.MAX_VALUE);
				} catch (RuntimeException ex) {
					ls = null;
					ex.printStackTrace();
				}
				if (ls != null && ls.size() != 0) {
					for (ActivityManager.RunningServiceInfo rawInfo : ls) {
	            		if(rawInfo != null){
	            			RunningAppProcessInfo runningAppProcessInfo = new RunningAppProcessInfo();
	            			 
	            			runningAppProcessInfo.processName = rawInfo.process;
	            			runningAppProcessInfo.pid = rawInfo.pid;
	            			runningAppProcessInfo.uid = rawInfo.uid;
	            			 
	            			// Renames the system_server process to system, the same renaming the
	            			// process-record fallback applies.
	            			if(runningAppProcessInfo.processName.equals("system_server")){
	            				runningAppProcessInfo.processName = "system";
	            			}

	            			String[] pkgNameList = null;
	            			try {
	            				// Packages are looked up by uid, so a shared uid yields several
	            				// candidates that the matching below narrows down; an exception
	            				// from the lookup is swallowed and leaves pkgList unchanged.
	            				pkgNameList = ctx.getPackageManager().getPackagesForUid(runningAppProcessInfo.uid);
	            				if(pkgNameList != null)
	            					runningAppProcessInfo.pkgList = filterNonNull(pkgNameList);
	            				else
	            					runningAppProcessInfo.pkgList = null;
	            			} catch (Exception e) {
	            			}
	            			 
	            			// An empty array after filtering is turned into null so the later
	            			// checks only need a null test.
	            			if(runningAppProcessInfo.pkgList != null && runningAppProcessInfo.pkgList.length == 0){
	            				runningAppProcessInfo.pkgList = null;
	            			}
	            			 
	            			// Narrows pkgList to one package: first an exact match with the
	            			// process name, then a case-insensitive test of whether the name
	            			// contains a candidate. Example: process com.foo:remote with
	            			// candidates com.bar and com.foo matches nothing exactly, but contains
	            			// com.foo, so pkgList becomes just com.foo; with no match every
	            			// candidate stays.
	            			boolean find = false;
	            			
	            			if(runningAppProcessInfo.processName != null && !runningAppProcessInfo.processName.isEmpty() && runningAppProcessInfo.pkgList != null){
	            				for(int i=0; i < runningAppProcessInfo.pkgList.length; i++){
	            					if(runningAppProcessInfo.processName.equals(runningAppProcessInfo.pkgList[i])){
	            						find = true;
	            						break;
	            					}
	            				}
	            			}
	            			 
	            			if(find){
	            				String temp = runningAppProcessInfo.processName;
	            				runningAppProcessInfo.pkgList = new String[1];
	            				runningAppProcessInfo.pkgList[0] = temp;
	            			}else{
	            				int index = 0;
	            				find = false;
	            				if(runningAppProcessInfo.processName != null && !runningAppProcessInfo.processName.isEmpty() && runningAppProcessInfo.pkgList != null){
	            					for(int i=0; i < runningAppProcessInfo.pkgList.length; i++){
	            						if(runningAppProcessInfo.pkgList[i] != null && runningAppProcessInfo.processName.toLowerCase().contains(runningAppProcessInfo.pkgList[i].toLowerCase())){
	            							find = true;
	            							index = i;
	            							break;
	            						}
	            					}
	            				}
	            				if(find){
	            					String temp = runningAppProcessInfo.pkgList[index];
	            					runningAppProcessInfo.pkgList = new String[1];
	            					runningAppProcessInfo.pkgList[0] = temp;
	            				}
	            			}
	            			// RunningServiceInfo carries no importance, so each service entry gets
	            			// the fixed value 300.
	            			runningAppProcessInfo.importance = 300;
	            			 
	            			Field field1 = null;
	            			 
	            			try {
	            				field1 = rawInfo.getClass().getDeclaredField("processState");
	            				field1.setAccessible(true);
	            				Integer o = (Integer)field1.get(rawInfo);
	            				if(o != null){
	            					runningAppProcessInfo.processState = o.intValue();
	            				}
	            			} catch (NoSuchFieldException e) {
	            				runningAppProcessInfo.processState= -1;
	            			} catch (IllegalAccessException e) {
	            				runningAppProcessInfo.processState= -1;
	            			} catch (IllegalArgumentException e) {
	            				runningAppProcessInfo.processState= -1;
	            			}
	            			list.add(runningAppProcessInfo);
	            		}
	            	}
                }
        	}
        }else if(Build.VERSION.SDK_INT >= 26){

			// From API 26 the result comes only from usage statistics, so pid, importance and
			// processState are not assigned for these entries.
			list = getUsageStatsProcesses(ctx);
        }else{
            // API 21 to 23: the ActivityManager list is used only if it holds at least one process
            // whose uid differs from this app's; a list of only our own processes is treated as
            // unusable and the code falls back.
            int cur = android.os.Process.myUid();
	        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
	        List<ActivityManager.RunningAppProcessInfo> runningAppProcessList = null;
	        
	        boolean bCanUse = false;
	        
	        if (am != null) {
	        	runningAppProcessList = am.getRunningAppProcesses();
	        	
	    		if(runningAppProcessList != null && runningAppProcessList.size() != 0){
	    			for (ActivityManager.RunningAppProcessInfo appinfo: runningAppProcessList) {
	    			    if (appinfo != null && appinfo.uid != cur) {
		    			    bCanUse = true;
	    			        break;
	    			    }
	    			}
	    		}
	        }

        	if (bCanUse) {
	    		
	    		// Same field-by-field copy as the pre-21 branch.
	    		for (ActivityManager.RunningAppProcessInfo info : runningAppProcessList) {
	    			if(info != null){
	        			RunningAppProcessInfo runningAppProcessInfo = new RunningAppProcessInfo();
	        			
	        			runningAppProcessInfo.processName = info.processName;
	        			runningAppProcessInfo.pid = info.pid;
	        			runningAppProcessInfo.uid = info.uid;
	        			
	        			runningAppProcessInfo.importance = info.importance;
	        			runningAppProcessInfo.pkgList = info.pkgList;
	        			
	                    if(Build.VERSION.SDK_INT < 16){
	                    	runningAppProcessInfo.lastTrimLevel = 0;
	                    }else{
	                    	if(runningAppProcessInfo.pkgList != null && runningAppProcessInfo.pkgList.length >1){
	                    		
	                    		runningAppProcessInfo.lastTrimLevel = info.lastTrimLevel;
	                    	}else{
	                    		runningAppProcessInfo.lastTrimLevel=info.lastTrimLevel;
	                    	}
	                    }
	                    
	                    runningAppProcessInfo.lru = info.lru;
	                    runningAppProcessInfo.importanceReasonCode = info.importanceReasonCode;
	                    runningAppProcessInfo.importanceReasonComponent = info.importanceReasonComponent;
	                    runningAppProcessInfo.importanceReasonPid = info.importanceReasonPid;
	                    
	                    Field field1 = null;
	                    
	                    try {
	                    	field1 = info.getClass().getDeclaredField("processState");
	                    	field1.setAccessible(true);
	                    	Integer o = (Integer)field1.get(info);
	                    	if(o != null){
	                    		runningAppProcessInfo.processState = o.intValue();
	                    	}
							
	                    } catch (NoSuchFieldException e) {
	                    	runningAppProcessInfo.processState= -1;
						} catch (IllegalAccessException e) {
							runningAppProcessInfo.processState= -1;
						} catch (IllegalArgumentException e) {
							runningAppProcessInfo.processState= -1;
						}
	        			
	    			    list.add(runningAppProcessInfo);
	    			}
	    		}
        	} else {
        		// The RtStatus list is used only when rtStub is set, enabled and ready, and only
        		// if the list is non-empty, although the list itself is fetched from
        		// RtStatus.getInstance(); a non-empty list returns at once, otherwise control
        		// drops through to the process records.
        		if (rtStub != null && rtStub.isRtEnabled() && rtStub.isReady()) {
        			List<RTRunningAppProcessInfo> rtList = RtStatus.getInstance().getRunningProcessInfos();
        			
        			if(rtList != null && rtList.size() != 0){
        				for (RTRunningAppProcessInfo info : rtList) {
        					RunningAppProcessInfo runningAppProcessInfo = new RunningAppProcessInfo();
        					
        					runningAppProcessInfo.processName = info.getProcessInfo().processName;
        					runningAppProcessInfo.pid = info.getProcessInfo().pid;
        					runningAppProcessInfo.uid = info.getProcessInfo().uid;
        					
        					runningAppProcessInfo.importance = info.getProcessInfo().importance;
        					runningAppProcessInfo.pkgList = info.getProcessInfo().pkgList;
        					
        					if(Build.VERSION.SDK_INT < 16){
        						runningAppProcessInfo.lastTrimLevel = 0;
        					}else{
        						runningAppProcessInfo.lastTrimLevel=info.getProcessInfo().lastTrimLevel;
        					}
        					
        					runningAppProcessInfo.lru = info.getProcessInfo().lru;
        					runningAppProcessInfo.importanceReasonCode = info.getProcessInfo().importanceReasonCode;
        					runningAppProcessInfo.importanceReasonComponent = info.getProcessInfo().importanceReasonComponent;
        					runningAppProcessInfo.importanceReasonPid = info.getProcessInfo().importanceReasonPid;
        					
        					Field field1 = null;
        					
        					try {
        						field1 = info.getProcessInfo().getClass().getDeclaredField("processState");
        						field1.setAccessible(true);
        						Integer o = (Integer)field1.get(info.getProcessInfo());
        						if(o != null){
        							runningAppProcessInfo.processState = o.intValue();
        						}
        						
        					} catch (NoSuchFieldException e) {
        						runningAppProcessInfo.processState= -1;
        					} catch (IllegalAccessException e) {
        						runningAppProcessInfo.processState= -1;
        					} catch (IllegalArgumentException e) {
        						runningAppProcessInfo.processState= -1;
        					}

        					list.add(runningAppProcessInfo);
        				}
        				return list;
        			}
        		}

        		// Fall back to reading the process table directly
        		ProcessReader ps = ProcessReader.getInstance();
        		
        		List<ProcessRecord> pslist = null;
        		
        		// The first record named zygote whose parent pid is 1 marks the parent of app
        		// processes; zygotePid stays -1 if none is found or reading fails.
        		int zygotePid = -1;
        		
        		try {
        			// An IOException here is logged and leaves pslist null, so no entries are
        			// added below.
        			pslist = ps.readProcesses();
        			
        			for (ProcessRecord e : pslist) {
        				String name = e.getName();
        				int pid = e.getPid();
        				int ppid = e.getPpid();
        				if (name.equals("zygote") && ppid == 1) {
        					zygotePid = pid;
        					break;
        				}
        			}
        		} catch (IOException e1) {
        			e1.printStackTrace();
        		}
        		
        		try {
        			if(pslist != null){
        				for (ProcessRecord e : pslist) {
        					// With a zygote pid only its direct children are kept; without one
        					// every record is kept. Example: zygote pid 300 keeps a record whose
        					// ppid is 300 and drops one whose ppid is 1.
        					if ((zygotePid == -1) || (e.getPpid() == zygotePid)){
        						RunningAppProcessInfo runningAppProcessInfo = new RunningAppProcessInfo();
        						 
        						 runningAppProcessInfo.uid = e.getUid();
        						 runningAppProcessInfo.pid = e.getPid();
        						 runningAppProcessInfo.processName = e.getName();
        						 
        						 if(runningAppProcessInfo.processName.equals("system_server")){
        							 runningAppProcessInfo.processName = "system";
        						 }
        						 
        						 String[] pkgNameList = null;
        						 try {
        							 pkgNameList = ctx.getPackageManager().getPackagesForUid(runningAppProcessInfo.uid);
        							 if(pkgNameList != null)
        								 runningAppProcessInfo.pkgList = filterNonNull(pkgNameList);
        								 else
        									 runningAppProcessInfo.pkgList = null;
        						 } catch (Exception e2) {

						}
        						 
        						 if(runningAppProcessInfo.pkgList != null && runningAppProcessInfo.pkgList.length == 0){
        							 runningAppProcessInfo.pkgList = null;
        						 }
        						 
        						 boolean find = false;
        						 
        						 if(runningAppProcessInfo.processName != null && !runningAppProcessInfo.processName.isEmpty() && runningAppProcessInfo.pkgList != null){
        							 for(int i=0; i < runningAppProcessInfo.pkgList.length; i++){
        								 if(runningAppProcessInfo.processName.equals(runningAppProcessInfo.pkgList[i])){
    	    								 find = true;
    	    								 break;
    	    							 }
        							 }
        						 }
        						 
        						 if(find){
        							 String temp = runningAppProcessInfo.processName;
        							 runningAppProcessInfo.pkgList = new String[1];
        							 runningAppProcessInfo.pkgList[0] = temp;
        						 }else{
        							 int index = 0;
        							 find = false;
        							 if(runningAppProcessInfo.processName != null && !runningAppProcessInfo.processName.isEmpty() && runningAppProcessInfo.pkgList != null){
	    	    							 for(int i=0; i < runningAppProcessInfo.pkgList.length; i++){
	    	    								 if(runningAppProcessInfo.pkgList[i] != null && runningAppProcessInfo.processName.toLowerCase().contains(runningAppProcessInfo.pkgList[i].toLowerCase())){
	    	    									 find = true;
	    	    									 index = i;
	    	    									 break;
	    	    								 }
	    	    							 }
        							 }
        							 if(find){
        								 String temp = runningAppProcessInfo.pkgList[index];
        								 runningAppProcessInfo.pkgList = new String[1];
        								 runningAppProcessInfo.pkgList[0] = temp;
        							 }
        						 }
        						 
        						 // A process with no name takes the first remaining package, which
        						 // after the narrowing above is the matched package when one was
        						 // found.
        						 if((runningAppProcessInfo.processName == null || runningAppProcessInfo.processName.isEmpty()) && runningAppProcessInfo.pkgList != null){
        							 runningAppProcessInfo.processName = runningAppProcessInfo.pkgList[0];
        						 }
        						 
        						 // The record's importance level is mapped through
        						 // convertImportance; processState is set to -1 because no state
        						 // is read from the record.
        						 int importance = e.getImportanceLevel();
        						 runningAppProcessInfo.importance = RunningAppProcessInfo.convertImportance(importance);
        						 runningAppProcessInfo.processState= -1;

        						 // Records with uid 0 are left out of the result.
        						 if(runningAppProcessInfo.uid != 0){
        							 list.add(runningAppProcessInfo);
        						 }
        					 }
       				    }
        			}
				} catch (IOException e) {
					e.printStackTrace();
				}
	    	}
        }
        return list;
    }

	/**
	 * Lists packages used in the last four hours, for API 26 and up; 1000 * 60 * 60 * 4 is
	 * 14,400,000 ms, small enough for int arithmetic. Stats without a package name are ignored.
	 */
	private List<RunningAppProcessInfo> getUsageStatsProcesses(Context ctx) {
		List<RunningAppProcessInfo> list = new ArrayList<RunningAppProcessInfo>();
		if (Build.VERSION.SDK_INT >= 21) {
			UsageStatsManager m = (UsageStatsManager)ctx.getSystemService("usagestats");
			if (m != null) {
				long now = System.currentTimeMillis();
				//We get usage stats from 4 hours ago.
				List<UsageStats> result = m.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - 1000 * 60 * 60 * 4, now);
				if (result != null) {
					HashSet<String> seen = new HashSet<String>();
					for (UsageStats resultChild : result) {
						String pkg = resultChild.getPackageName();
						if (!TextUtils.isEmpty(pkg)) {
							// Skips stats last used before the window start, and any repeat of a
							// package, since seen.add returns false the second time; INTERVAL_BEST
							// can return several buckets for one package.
							if (resultChild.getLastTimeUsed() < now - 1000 * 60 * 60 * 4 || !seen.add(pkg)) {
								continue;
							}
                            // Packages that AppInfoUtils reports as missing or as system packages
                            // are skipped before any entry is built.
                            if (AppInfoUtils.isPackageMissing(ctx, pkg)) {
                                continue;
                            }
							//System App filter
                            if (AppInfoUtils.isSystemPackage(ctx, pkg)) {
								continue;
							}
							RunningAppProcessInfo infoChild = new RunningAppProcessInfo();
							ApplicationInfo info = AppInfoUtils.getApplicationInfo(ctx, pkg);
							// processName is first set to the package and then replaced by the
							// ApplicationInfo process name; pid and importance are not set here.
							infoChild.processName = pkg;
							infoChild.pkgList = new String[] {pkg};
							infoChild.processName = info.processName;
							infoChild.uid = info.uid;
							list.add(infoChild);
						}
					}
				}
			}
		}
		return list;
	}
	
	/**
	 * Returns a new array of the non-null strings in their original order; for example {a, null,
	 * b} becomes {a, b}, and empty or all-null input gives an empty array, which callers turn into
	 * null.
	 */
	public String[] filterNonNull(String[] input){
		ArrayList<String> temp = new ArrayList<String>();
		for (String s : input) {
			if(s != null){
				temp.add(s);
			}
		}
		
		return temp.toArray(new String[0]);
	}
}
