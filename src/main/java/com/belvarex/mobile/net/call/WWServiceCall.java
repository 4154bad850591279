package com.belvarex.mobile.net.call;

import android.content.Context;

import com.coredroid.util.IOUtil;
import com.belvarex.mobile.Host;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * The base of the web service calls: POSTs to the base URL of the call's host.
 */
public abstract class WWServiceCall {
	/**
	 * Plain HTTP only: the framework's older org.apache.http.conn.ssl classes take the place of
	 * httpclient's, so its TLS socket factory can't be loaded.
	 */
	private static final CloseableHttpClient CLIENT = HttpClients.custom().setConnectionManager(new PoolingHttpClientConnectionManager(
			RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build())).build();

	private final Context context;

	public WWServiceCall(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	protected abstract Host getHost();

	/**
	 * The asset template with each ${name} replaced by the parameter of that name.
	 */
	protected String getRequestContent(String template, Map<String, Object> params) throws IOException {
		String content = IOUtil.readAsString(context.getAssets().open(template));
		for (Map.Entry<String, Object> param : params.entrySet()) {
			content = content.replace("${" + param.getKey() + "}", String.valueOf(param.getValue()));
		}
		return content;
	}

	/**
	 * POSTs the body to the path on the host and returns the reply as text.
	 */
	public String call(String path, String body) throws IOException {
		HttpPost post = new HttpPost(getHost().getBaseUrl(context) + path);
		post.setEntity(new StringEntity(body, "UTF-8"));
		configure(post);
		return getResponseString(execute(post));
	}

	protected void configure(HttpPost post) {
		post.setConfig(RequestConfig.custom().setConnectTimeout(15000).setSocketTimeout(30000).build());
	}

	protected HttpResponse execute(HttpPost post) throws IOException {
		return CLIENT.execute(post);
	}

	/**
	 * The reply's body; throws HttpResponseException when the service answered with an error.
	 */
	protected String getResponseString(HttpResponse response) throws IOException {
		String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
		int status = response.getStatusLine().getStatusCode();
		if (status >= 300) {
			throw new HttpResponseException(status, body);
		}
		return body;
	}
}
