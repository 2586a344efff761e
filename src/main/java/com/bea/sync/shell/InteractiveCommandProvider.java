/*
 * Reads commands and argument values from standard input, prompting through the environment. On
 * the first nextCommand call it runs the environment's help command, so that command must be
 * registered before then. A null line at end of input becomes a null command, which ends
 * CommandProcessor's loop, but while reading an argument it becomes an exception.
 */
package com.bea.sync.shell;

import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.shell.api.Argument;
import com.bea.sync.shell.api.Command;
import com.bea.sync.shell.api.CommandProvider;
import com.bea.sync.shell.api.Environment;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * CommandProvider that interacts with the user at the command line.
 *
 */
public class InteractiveCommandProvider
  implements CommandProvider
{

  /**
   * Cleared once the help text has been shown.
   */
  private boolean firstPrompt = true;
  private Environment env;
  private BufferedReader reader;

  public InteractiveCommandProvider(Environment env)
  {
    this.env = env;
    this.reader = new BufferedReader(new InputStreamReader(System.in));
  }

  public String nextCommand()
    throws InternalFailureException
  {
    if(firstPrompt)
    {
      Command command = env.getCommand("help");
      command.process(null);
      firstPrompt = false;
    }

    env.prompt("\nCommand? ");

    try
    {
      // Arguments are not taken from this line; the processor asks for each one through readArg.
      String line = reader.readLine();
      if(line == null)
        return null;

      line = line.trim();
      return StringUtil.getFirstPart(line, ' ');
    }
    catch(EOFException e)
    {
      return null;
    }
    catch(IOException e)
    {
      throw new InternalFailureException("Unable to read input: " + e.getMessage(), e);
    }
  }

  public String readArg(Argument arg)
    throws InternalFailureException
  {
    String argValue = null;
    while(true)
    {
      env.prompt(arg.getPrompt() + " ");
  
      String line = readLine();
      // End of input fails the command, and then ends the shell at the command prompt.
      if(line == null)
        throw new InternalFailureException("End of input while reading " + arg.getName());
  
      line = line.trim();
      try
      {
        // Invalid input prints the exception's message and repeats the same prompt until
        // interpretResponse accepts a value.
        argValue = arg.interpretResponse(line);
        break;
      }
      catch(InternalFailureException e)
      {
        env.print(e.getMessage() + "\n");
      }
    }

    return argValue;
  }

  private String readLine()
    throws InternalFailureException
  {
    try
    {
      return reader.readLine();
    }
    catch(EOFException e)
    {
      return null;
    }
    catch(IOException e)
    {
      throw new InternalFailureException("Unable to read input: " + e.getMessage(), e);
    }
  }
}
