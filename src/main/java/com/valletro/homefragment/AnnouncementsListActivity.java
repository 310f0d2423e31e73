/*
 * Reuses the ZBYDListItemActivity list screen, overriding asyn() to supply the bulletin list path.
 */
package com.valletro.homefragment;

/**
 * @Description: 新闻公告列表（class_id、title），条目同支部园地列表，点击在 WebViewActivity 打开公告
 */
public class AnnouncementsListActivity extends ZBYDListItemActivity {

	@Override
	protected String asyn() {
		return "bulletin/getBulletinList.php";
	}
}
