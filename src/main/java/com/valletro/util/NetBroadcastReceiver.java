/*
 * Reports connectivity to one NetEvevt callback each time onReceive runs, classifying the active
 * network as Wi-Fi, other or none.
 */
package com.valletro.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @Description: 该类,网络变化广播：onNetChange 收到 1 wifi、0 移动网络、-1 无网络
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

	public interface NetEvevt {
		void onNetChange(int netMobile);
	}

	/**
	 * The single listener; every result goes to it synchronously on the calling thread.
	 */
	private NetEvevt evevt;

	public NetBroadcastReceiver(NetEvevt evevt) {
		this.evevt = evevt;
	}

	// intent 可以为 null：页面直接调用一次取得当前网络
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// The intent is never read, which is why a null one works. No active network, or one not
		// yet connected, counts as -1.
		if (info == null || !info.isConnected()) {
			evevt.onNetChange(-1);
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			evevt.onNetChange(1);
		} else {
			evevt.onNetChange(0);
		}
	}
}
