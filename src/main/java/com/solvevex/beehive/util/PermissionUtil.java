/*
 * Checks runtime permissions on Android 6.0 and later: checkPermission collects the permissions
 * still denied and either calls the caller's success callback or requests just those. A request
 * goes to the system dialog, or to the app's settings page when a rationale is due. In both cases
 * the outcome reaches the activity's result callbacks, where verifyPermissions checks the grant
 * array. Below 6.0, success runs at once.
 */
package com.solvevex.beehive.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 6.0 权限控制
 *
 */
public class PermissionUtil {

	/**
	 * Request code used when opening the settings page, so onActivityResult can tell that return
	 * apart from other results.
	 */
	public static final int REQUEST_PERMISSION_SEETING = 200;

	/**
	 * 判断操作是否需要权限
	 */
	public static void checkPermission(Activity activity,View view,String [] permissions,int requestCode,permissionInterface permissionInterface){
		if ( Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
			List<String> permissionsDenied = findDeniedPermissions(activity,permissions);
			if (permissionsDenied!=null && permissionsDenied.size()>0) {
				// Only the denied permissions are requested, and success is not called on this
				// path.
				requestContactsPermissions(activity, view, permissionsDenied.toArray(new String[permissionsDenied.size()]), requestCode);
			}else{
				permissionInterface.success();
			}
		} else {
			// Before 6.0 permissions are granted at install.
			permissionInterface.success();
		}
	}

	/**
	 * 权限申请
     */
 public static void requestContactsPermissions(Activity activity,View view,String [] permissions,int requestCode) {
		// The rationale flag is true after an earlier denial without the never-ask-again choice,
		// so in that case the user is sent to the app details screen instead of the dialog.
		if (shouldShowPermissions(activity, permissions)) {

			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// The package URI scopes the details screen to this app.
			Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
			intent.setData(uri);

			activity.startActivityForResult(intent, REQUEST_PERMISSION_SEETING);
		} else {
			ActivityCompat.requestPermissions(activity, permissions, requestCode);
		}
	}

    /**
     * Returns true only for a non-empty array in which every entry is PERMISSION_GRANTED; for
     * example, granted plus denied gives false.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if(grantResults.length < 1){
            // An empty result array comes from an interrupted request and counts as not granted.
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

	/**
	 * Returns a new list, possibly empty, in input order.
	 */
	public static List<String> findDeniedPermissions(Activity activity,String... permission) {
		//逐个判断哪些权限未授予，未授予的权限存储到denyPermissions中
		List<String> denyPermissions = new ArrayList<>();
		for (String value : permission) {
			if (ContextCompat.checkSelfPermission(activity,value)
					!= PackageManager.PERMISSION_GRANTED) {
				denyPermissions.add(value);
			}
		}
		return denyPermissions;
	}
	public static boolean shouldShowPermissions(Activity activity,String... permission) {
		//只要有一个权限需要显示申请说明就返回true
		boolean shouldShow = false;
		for (String value : permission) {
			// Stops at the first permission that needs a rationale; with no permissions the result
			// is false.
			if (  ActivityCompat.shouldShowRequestPermissionRationale(activity,value)) {
				shouldShow = true;
				break;
			}
		}
		return shouldShow;
	}

	/**
	 * 权限操作后处理
	 */
	public interface  permissionInterface{
        void success();

	}
}
