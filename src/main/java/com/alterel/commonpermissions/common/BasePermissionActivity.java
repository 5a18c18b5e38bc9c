/*
 * Lets subclasses tint the status bar by passing a color resource id, which is resolved to a color
 * value first.
 */
package com.alterel.commonpermissions.common;

import com.alterel.commonpermissions.util.StatusBarUtil;

public class BasePermissionActivity extends TranslucentOrFloatingFragmentActivity{
	public void setStatusBarColor(int colorid){
		StatusBarUtil.setColor(this,
				getResources().getColor(colorid));
	}
}
