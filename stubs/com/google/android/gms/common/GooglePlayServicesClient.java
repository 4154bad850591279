// Stand-in for Google Play services, a device service whose API of this age no registry serves:
// called members only.
package com.google.android.gms.common;

public interface GooglePlayServicesClient {

	interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}
}
