package com.calbeza.net.api;

/**
 * Told when a command has finished (successfully or not), and asked to run it again when the user
 * chooses to retry after a network error.
 */
public interface ICommandListener {
	public void onFinished(ICommand command);

	public void retry();
}
