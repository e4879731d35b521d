/*
 * Formats a float to two decimal places, e.g. 2.5 becomes 2.50.
 */
package com.solvevex.beehive.util;

public class FloatFormatUtils {

	/**
	 * 格式化保留两位小数
	 */
	public static String formatFloat(float text) {
		return String.format("%.2f", text);
	}

	

}
