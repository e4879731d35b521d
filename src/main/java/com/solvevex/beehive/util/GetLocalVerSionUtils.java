/*
 * Reads this app's versionName from PackageManager, either prefixed with V or unchanged, and
 * returns an empty string when the package lookup fails.
 */
package com.solvevex.beehive.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class GetLocalVerSionUtils {
	// 获取本地版本号带V
	public static String getLoaclVersion(Context mContext) {
		PackageManager pm = mContext.getPackageManager();
		PackageInfo packInfo;
		String version = "";
		try {
			packInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
			String localVersion = packInfo.versionName;
			// For example, versionName 1.2 gives V1.2.
			version = "V" + localVersion;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// A failed lookup of the app's own package yields an empty string rather than a
			// partial value.
			version = "";
		}
		return version;
	}
	
	// 获取本地版本号不带V
	public static String getLoaclVersionWithoutV(Context mContext) {
		PackageManager pm = mContext.getPackageManager();
		PackageInfo packInfo;
		String version = "";
		try {
			packInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
			// versionName passes through unchanged here, so a null name stays null.
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			version = "";
		}
		return version;
	}
}
