/*
 * Eagerly created process-wide singleton holding one ThreadService and one LoggerFactory, so every
 * getInstance() caller shares the same thread group and logger factory.
 */
package app.services;

import org.toolkit.logging.LoggerFactory;

public class ServiceLocator
  {
  private static ServiceLocator instance = new ServiceLocator();

  private ThreadService threadService = new ThreadService();
  private LoggerFactory loggerFactory = new LoggerFactory();

  public static ServiceLocator getInstance()
    {
    return( instance );
    }

  public ThreadService getThreadService()
    {
    return( threadService );
    }

  public LoggerFactory getLoggerFactory()
    {
    return( loggerFactory );
    }
  }
