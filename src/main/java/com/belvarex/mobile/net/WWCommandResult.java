package com.belvarex.mobile.net;

/**
 * Whether a posted command has been answered.
 */
public class WWCommandResult {
	private volatile boolean done;

	public boolean isDone() {
		return done;
	}

	public void setDone(boolean done) {
		this.done = done;
	}
}
