// Stand-in for coredroid, a utility library that no registry serves: called members only.
package com.coredroid.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class EnvUtil {

	/**
	 * Whether the active network is connected.
	 */
	public static boolean hasConnectivity(Context context) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
