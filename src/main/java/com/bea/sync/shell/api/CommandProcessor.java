/*
 * Runs the shell's command loop: it takes a command name from the provider, looks it up in the
 * environment, asks the command for one argument at a time and reads each value through the
 * provider, then processes the command. The loop ends when the provider returns null or a command
 * returns EXIT. An optional listener is told before each command is processed and after each
 * failure.
 */
package com.bea.sync.shell.api;

import com.bea.sync.exception.InternalFailureException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads commands and their arguments from a CommandProvider and executes them.
 *
 */
public class CommandProcessor
{
  private Environment env;
  private CommandProvider provider;
  private CommandListener listener;


  public CommandProcessor(Environment env, CommandProvider provider)
  {
    this.env = env;
    this.provider = provider;
  }

  public void setCommandListener(CommandListener listener)
  {
    this.listener = listener;
  }

  public void process()
    throws InternalFailureException
  {
    while(true)
    {
      String commandName = provider.nextCommand();
      if(commandName == null)
        break;

      if(commandName.equals(""))
        continue;

      // An unknown name is reported and skipped; it does not end the loop.
      Command command = env.getCommand(commandName);
      if(command == null)
      {
        env.print("Unknown command: " + commandName + "\n");
        continue;
      }

      // Insertion order keeps the arguments in the order they were asked, which is the order
      // reportError lists them in.
      Map<String, Object> vals = new LinkedHashMap<String, Object>();
      // Any Throwable while collecting the arguments or from process is reported and the loop
      // continues. Failures while reading the command name propagate and end processing.
      try
      {
        while(true)
        {
          Argument arg = command.getNextArgument(vals);
          if(arg == Command.NO_MORE_ARGUMENTS)
            break;

          // Each value is stored under the argument's name before the next getNextArgument call,
          // so later arguments can depend on earlier answers.
          Object value = provider.readArg(arg);
          vals.put(arg.getName(), value);
        }

        if(listener != null)
          listener.processCommand(commandName, vals);

        if(command.process(vals) == Command.Flow.EXIT)
          break;
      }
      catch(Throwable e)
      {
        if(listener != null)
          listener.reportError(e);
        this.reportError(commandName, vals, e);
      }
    }
  }


  private void reportError(String commandName, Map<String, Object> argVals,
    Throwable err)
  {
    StringBuffer str = new StringBuffer();
    str.append("Error executing command '");
    str.append(commandName);
    str.append("' with arguments:\n");
    for(Map.Entry<String, Object> entry : argVals.entrySet())
    {
      str.append("  ");
      str.append(entry.getKey());
      str.append(" = ");
      Object value = entry.getValue();
      str.append(value == null ? "null" : value.toString());
      str.append("\n");
    }

    env.printError(str.toString(), err);
  }
}
