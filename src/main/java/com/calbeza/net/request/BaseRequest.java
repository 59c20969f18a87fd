package com.calbeza.net.request;

import com.calbeza.net.api.ICommand;
import com.calbeza.net.api.ICommandListener;

public abstract class BaseRequest implements ICommandListener {
	
	public ICommand command;
	
	protected String baseURL;
	
	public String getBaseURL() {
		return baseURL;
	}
	
	public abstract String getKeyUrl();
		
	@Override
	public abstract void onFinished(ICommand command);

	@Override
	public void retry() {
	}

	/**
	 * baseURL must be set before this is called, or endsWith throws NullPointerException;
	 * getKeyUrl runs up to three times, so it should return the same value each time.
	 */
	public String getUrl() {
		// Avoid a doubled slash where the base ends with one and the key starts with one
		if (baseURL.endsWith("/") && getKeyUrl().startsWith("/"))
			return baseURL + getKeyUrl().substring(1, getKeyUrl().length());
		else
			return baseURL + getKeyUrl();
	}
}
