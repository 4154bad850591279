// Stand-in for Google Play services, a device service whose API of this age no registry serves:
// called members only.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesClient;

public class GoogleApiClient {
	private final Context context;
	private boolean connected;

	private GoogleApiClient(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public boolean isConnected() {
		return connected;
	}

	public void connect() {
		connected = true;
	}

	public void disconnect() {
		connected = false;
	}

	public static class Builder {
		private final Context context;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * The stand-in serves every API it has, so the one asked for needs no set-up.
		 */
		public Builder addApi(Object api) {
			return this;
		}

		/**
		 * The stand-in always connects, so the listener is never called.
		 */
		public Builder addOnConnectionFailedListener(GooglePlayServicesClient.OnConnectionFailedListener listener) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(context);
		}
	}
}
