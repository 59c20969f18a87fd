/*
 * One runnable request: executeTask starts it on a url, and cancelTask stops it.
 */
package com.calbeza.net.cmd;

public interface NetworkingTask {
	public void cancelTask(boolean mayInterrupt);
	public void executeTask(String url);
}
