/*
 * Puts the given text on the system clipboard through the text-only ClipboardManager, then shows a
 * confirmation toast.
 */
package com.solvevex.beehive.util;

import android.content.Context;
import android.text.ClipboardManager;

public class CopyUtils {

	public static void copyClipboard(Context context,String data) {
		// 得到剪贴板管理器
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(data);
		ToastUtils.showToast(context, "复制成功");
	}

}
