// Stand-in for the IBPS HTTP component (ibps-component-httpclient): GET over Apache HttpClient.
package com.lc.ibps.components.httpclient.http;

import java.io.IOException;
import java.net.URISyntaxException;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

import com.lc.ibps.components.httpclient.model.PostParameter;

public class HttpClient {
	/** GETs the address with the parameters and answers the body; an HTTP error status is an error. No sign-in is done. */
	public Response get(String url, PostParameter[] params, boolean authenticated, Object token) throws IOException, URISyntaxException {
		URIBuilder uri = new URIBuilder(url);
		for (PostParameter param : params) {
			uri.addParameter(param.getName(), param.getValue());
		}
		HttpGet get = new HttpGet(uri.build());
		try (CloseableHttpClient client = HttpClients.createDefault(); CloseableHttpResponse response = client.execute(get)) {
			if (response.getStatusLine().getStatusCode() >= 300) {
				throw new IOException(url + "：" + response.getStatusLine());
			}
			return new Response(EntityUtils.toString(response.getEntity(), "utf-8"));
		}
	}
}
