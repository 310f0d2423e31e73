/*
 * Compares the given server version code with the installed one. When it is newer, shows a dialog
 * whose confirm button opens app_url as a view intent. Otherwise it shows a toast only for a
 * manual check.
 */
package com.valletro.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

/**
 * @Description: 版本更新：保存的版本号比本应用新时提示更新，强制更新时不能取消
 */
public class UpdateAppUtils {

	/**
	 * @param handler     调用方传 null，未使用
	 * @param versionCode 服务器的版本号（启动时保存的 welcome_code）
	 * @param manual      手动检查：已是最新版本时也提示
	 */
	public static void UpdateApp(final Context context, Handler handler, int versionCode, String version_notice,
			final String app_url, boolean force, boolean manual) {
		// If the package lookup fails, code stays 0, so any positive server code counts as newer.
		int code = 0;
		try {
			code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Equal codes count as current; 12 against 12 shows no dialog.
		if (versionCode > code) {
			AlertDialogBase dialog = new AlertDialogBase(context, 0.8, -1);
			dialog.setTitle("发现新版本");
			dialog.setMessage(version_notice);
			dialog.setOK("立即更新");
			dialog.setOkListner(new AlertDialogBase.OnBtnClickListener() {
				@Override
				public void onBtnClicked() {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_url)));
				}
			});
			// In force mode no cancel button is added and back-press cancelling is turned off,
			// leaving only the update button.
			if (!force) {
				dialog.setCancle("以后再说");
			}
			dialog.setCancelable(!force);
			dialog.show();
		} else if (manual) {
			ToastUtils.showShort(context, "已是最新版本");
		}
	}
}
