package com.belvarex.stub;

import org.junit.rules.ExternalResource;

/**
 * Runs the web service stand-in around the test class that names it as its @ClassRule.
 */
public class StandInRule extends ExternalResource {
	private WebServiceStandIn server;

	@Override
	protected void before() throws Throwable {
		server = WebServiceStandIn.start(WebServiceStandIn.DEFAULT_PORT);
	}

	@Override
	protected void after() {
		server.stop();
	}
}
