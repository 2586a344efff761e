package com.bea.sync.shell.api;

import com.bea.sync.exception.InternalFailureException;

/**
 * Provides values for commands.
 *
 */
public interface CommandProvider
{

  /**
   * Returns the next command to be executed or null to quit. Empty string will
   * cause the next command to be prompted for again.
   */
  public String nextCommand()
    throws InternalFailureException;

  /**
   * Returns user provided response to argument.
   * <p>
   * The argument interpretResponse method is used to determine whether the
   * response is valid, and to convert from string representation to some other
   * object representation.
   *
   * @param arg Argument to be processed
   *
   * @return Non-null response that is valid for the specified argument
   */
  public String readArg(Argument arg)
    throws InternalFailureException;
}
