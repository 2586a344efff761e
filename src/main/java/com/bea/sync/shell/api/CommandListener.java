package com.bea.sync.shell.api;

import java.util.Map;

/**
 * Object that will receive event notifications during command processing.
 *
 */
public interface CommandListener
{

  /**
   * Received just prior to processing of a command.
   *
   * @param commandName Name of command being executed
   * @param argVals Collected argument values for command
   */
  public void processCommand(String commandName, Map<String, Object> argVals);

  /**
   * Invoked after an error occurs.
   */
  public void reportError(Throwable error);

  /**
   * Invoked after processing command successfully.
   */
  public void reportSuccess();
}
