/*
 * Hands out new commands: getCmd asks the current factory, which is created lazily as a
 * CommandFactory unless setFactory installed another. The default factory builds a NetworkCommand
 * with kRequestTimeout 10, which is stored as 10000.
 */
package com.calbeza.net.api;

import com.calbeza.net.cmd.NetworkCommand;

public final class CommandFactory implements ICommandFactory {

	public static ICommand getCmd() {

		return getFactory().setupCmd();
	}

	static int kRequestTimeout = 10;
	private ICommand cmd;

	private CommandFactory() {
	}
	static ICommandFactory factory;

	public static ICommandFactory getFactory() {
		
		if (factory == null) {
			factory = new CommandFactory();
		}
		return factory;
	}

	public static void setFactory(ICommandFactory factory) {
		CommandFactory.factory = factory;
	}

	@Override
	public ICommand setupCmd() {
		cmd = new NetworkCommand();
		cmd.setkRequestTimeout(kRequestTimeout);
		return cmd;
	}
}
