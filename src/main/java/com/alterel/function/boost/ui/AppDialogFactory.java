/*
 * Builds and shows a dialog made of an app-info row with the given title and a single button wired
 * to buttonListener. The row's icon is handed to BitmapLoader using the installed package named by
 * componentName. The icon view is hidden only when that name is null or the PackageManager lookup
 * fails, so the title alone fills the row.
 */
package com.alterel.function.boost.ui;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;

import com.alterel.bitloader.BitmapLoader;
import com.alterel.bitloader.BitmapLoader.TaskType;
import com.alterel.ui.dialog.DialogBuilder;
import com.alterel.ui.dialog.WindowBuilder;
import com.alterel.ui.dialog.item.AppInfoView;
import com.alterel.ui.dialog.item.ButtonItem;

public class AppDialogFactory {
	
	/**
	 * 创建带应用图标的对话框
	 * @param activityContext 界面
	 * @param titleText 标题文本
	 * @param componentName 应用包名,用于载入图标
	 * @param buttonText 按钮文本
	 * @param buttonListener 按钮点击监听器
	 * @return 已显示的对话框
	 */
	public static WindowBuilder createAppDialog(Activity activityContext
			, String titleText, String componentName, String buttonText, 
			View.OnClickListener buttonListener) {
		DialogBuilder errorBuilder = new DialogBuilder(activityContext);
		AppInfoView appView = new AppInfoView(activityContext);
		
		// 应用图标讯息
		boolean iconLoaded = false;
		if (componentName != null) {
			PackageInfo apkInfo = null;
			try {
				// Flags 0 asks for no extra package details; a missing package throws, which is
				// only logged, leaving apkInfo null.
				apkInfo =activityContext.getPackageManager().getPackageInfo(componentName, 0);
			} catch (Exception err) {				
				err.printStackTrace();
			}
			if (apkInfo != null) {
				iconLoaded = true;
				// 载入软件包图标
				BitmapLoader.getInstance().load(appView.getIconView(), apkInfo.packageName, 
						TaskType.INSTALLED_APK, null);
			}
		}		
		// iconLoaded means only that the package was found, not that the bitmap actually loaded.
		if (!iconLoaded) {
			// 隐藏图标,优先显示文本
			appView.getIconView().setVisibility(View.GONE);
		}
		appView.setTitle(titleText);
		errorBuilder.addItem(appView);
		appView.setDividerVisible(false);
		
		// 按钮
		final ButtonItem item = new ButtonItem(activityContext);
		item.setButton(buttonText, buttonListener);
		errorBuilder.addItem(item);
		// The dialog is shown before returning, so the caller receives a builder whose dialog is
		// already on screen.
		errorBuilder.show();
		return errorBuilder;
	}
}
