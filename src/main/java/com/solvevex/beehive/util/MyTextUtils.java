/*
 * Treats null, empty text and the literal text null as blank.
 */
package com.solvevex.beehive.util;

import android.text.TextUtils;

public class MyTextUtils {

	//判断空
	public static boolean isNull(String data){
		return TextUtils.isEmpty(data) || "null".equals(data);
	}
}
