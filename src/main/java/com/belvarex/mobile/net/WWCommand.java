package com.belvarex.mobile.net;

import android.os.Handler;

/**
 * A request to a web service: the command number, its parameters, the handler that is told when
 * the reply is in, and its result.
 */
public class WWCommand {
	private final int command;
	private final WWCommandResult result;
	private Object params;
	private Handler handler;

	public WWCommand(int command, WWCommandResult result) {
		this.command = command;
		this.result = result;
	}

	public int getCommand() {
		return command;
	}

	public WWCommandResult getResult() {
		return result;
	}

	public Object getParams() {
		return params;
	}

	public void setParams(Object params) {
		this.params = params;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
