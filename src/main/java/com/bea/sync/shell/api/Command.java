package com.bea.sync.shell.api;

import com.bea.sync.exception.InternalFailureException;

import java.util.Map;

/**
 * Command that can be run by the SyncShell.
 *
 */
public interface Command
{

  /**
   * Returned from process to control sync shell processing.
   */
  public enum Flow
  {
    /** Continue with next command */
    CONTINUE,

    /** Stop and exit shell */
    EXIT
  }


  /**
   * Special value that performing argument loop can compare result against to
   * determine whether no more arguments are needed for the command.
   */
  public static final Argument NO_MORE_ARGUMENTS = null;


  /**
   * Sets the environment for this command to access
   */
  public void setEnvironment(Environment env);

  /**
   * The processor passes only the first word of the input line to Environment.getCommand. It then
   * calls getNextArgument with the values gathered so far until null (NO_MORE_ARGUMENTS) comes
   * back, then runs process. Help is also run directly with null arguments, before the first
   * prompt.
   */
  public String getName();
  public String getShortHelp();

  /**
   * Gets the next argument in this command.
   * <p>
   * This method is repeatedly called for a list of argument values. That
   * value is returned to this method to determine the next argument. In this
   * way the arguments are processed one at a time and are allowed to be
   * dynamically configured based on the input.
   * <p>
   * For convenience, the environment is also available to provide additional
   * settings, as is the CommandProvider that will be used to actually collect
   * the argument values.
   *
   * @param argVals The arguments that have been processed so far
   * @return Next argument to be answered or NO_MORE_ARGUMENTS to indicate that
   *  no more arguments are needed
   */
  public Argument getNextArgument(Map<String, Object> argVals)
    throws InternalFailureException;

  /**
   * Processes the command with the received arguments and returns whether to
   * continue processing other commands or exit.
   *
   * @param argVals Arguments that are to be used for the command execution
   * @return Whether to continue processing new commands or exit.
   */
  public Flow process(Map<String, Object> argVals)
    throws InternalFailureException;
}
