/*
 * Builds a configured command; CommandFactory.getCmd calls it on the installed factory.
 */
package com.calbeza.net.api;

public interface ICommandFactory {
	public ICommand setupCmd();
}
