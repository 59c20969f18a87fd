/*
 * Sends the stored parameter string as a POST to getUrl(), setting itself as the command's
 * listener first so onFinished receives the result.
 */
package com.calbeza.net.request;

import com.calbeza.net.api.CommandFactory;
import com.calbeza.net.api.ICommand;

public abstract class PostRequest extends BaseRequest {

	protected String parameters;
	
	public void execute() {
		command = CommandFactory.getCmd();
		command.setListener(this);
		command.execPost(getUrl(), parameters);
	}

	@Override
	public abstract void onFinished(ICommand command);
	
	public String getParameters() {
		return parameters;
	}
}
