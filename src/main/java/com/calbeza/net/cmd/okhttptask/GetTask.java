/*
 * Gives the OkHttpTask base a plain GET request that sets only the url, with no headers or body.
 */
package com.calbeza.net.cmd.okhttptask;

import com.calbeza.net.cmd.CommandCallback;

import okhttp3.Request;

public final class GetTask extends OkHttpTask {
	public GetTask(CommandCallback cb) {
		super(cb);
	}

	@Override
	public Request getRequest(String url) {
		Request.Builder builder = new Request.Builder();
		builder.url(url);
		return builder.build();
	}
}
