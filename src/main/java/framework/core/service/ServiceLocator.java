/*
 * Eagerly built process-wide singleton holding one LoggerFactory shared by every getInstance()
 * caller; distinct from app.services.ServiceLocator.
 */
package framework.core.service;

import org.toolkit.logging.LoggerFactory;

public class ServiceLocator
{
	private static ServiceLocator INSTANCE = new ServiceLocator();

	private LoggerFactory logManager = new LoggerFactory();

	public static ServiceLocator getInstance()
	{
		return ServiceLocator.INSTANCE;
	}

	public LoggerFactory getLogManager()
	{
		return this.logManager;
	}
}
