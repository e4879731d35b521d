/*
 * Parses trimmed text as an int; null or non-numeric input yields -1.
 */
package com.solvevex.beehive.util;

public class NumFormatUtils {

	public static int formatInt(String text) {
		int data = -1;
		try {
			data = Integer.parseInt(text.trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	

}
