// Stand-in for Google Play services, a device service whose API of this age no registry serves:
// called members only.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GoogleApiClient {
	private final Context context;
	private final GooglePlayServicesClient.OnConnectionFailedListener failedListener;
	private boolean connected;

	private GoogleApiClient(Context context, GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
		this.context = context;
		this.failedListener = failedListener;
	}

	public Context getContext() {
		return context;
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Connects when services are available; else tells the failure listener.
	 */
	public void connect() {
		int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		connected = code == ConnectionResult.SUCCESS;
		if (!connected && failedListener != null) {
			failedListener.onConnectionFailed(new ConnectionResult(code, null));
		}
	}

	public void disconnect() {
		connected = false;
	}

	public static class Builder {
		private final Context context;
		private GooglePlayServicesClient.OnConnectionFailedListener failedListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * The stand-in serves every API it has, so the one asked for needs no set-up.
		 */
		public Builder addApi(Object api) {
			return this;
		}

		public Builder addOnConnectionFailedListener(GooglePlayServicesClient.OnConnectionFailedListener listener) {
			failedListener = listener;
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(context, failedListener);
		}
	}
}
