/*
 * Keeps the login session as two stored strings, the user token and a phone value, read and
 * written through SpUtils under fixed keys; a session counts as present when the trimmed token is
 * non-empty.
 */
package com.solvevex.beehive.util;

import android.content.Context;
import android.text.TextUtils;

import com.solvevex.beehive.model.User;

public class LoginUtils {
	
	public static boolean isLogined(Context mContext) {
		String userToken = SpUtils.getString(mContext,"USERTOKEN", "");
		// A token made only of spaces counts as logged out.
		if(TextUtils.isEmpty(userToken.trim())){
			return false;
		}else{
			return true;
		}
	}
	
	public static String getUserToken(Context mContext) {
		String userToken = SpUtils.getString(mContext,"USERTOKEN", "");
		return userToken;
	}
	
	public static String getDecryptPhone(Context mContext) {
		String decryptPhone = SpUtils.getString(mContext,"DECRYPTPHONE", "");
		return decryptPhone;
	}

	public static void loginOut(Context mContext) {
		// Both keys are overwritten with empty strings rather than removed, so getUserToken then
		// returns an empty string and isLogined reports no session.
		SpUtils.setString(mContext,"USERTOKEN", "");
		SpUtils.setString(mContext,"DECRYPTPHONE", "");
	}

	public static void loginIn(Context mContext, User data) {
		SpUtils.setString(mContext,"USERTOKEN", data.getUserToken());
		SpUtils.setString(mContext,"DECRYPTPHONE", data.getDecryptPhone());
	}

}
