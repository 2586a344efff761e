/*
 * COMMAND lets the user extend the shell at run time: it asks for a class name, instantiates that
 * class through BeanUtil and registers the instance, which then answers under the name its own
 * getName returns.
 */
package com.bea.sync.shell.command;

import com.bea.sync.common.util.BeanUtil;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.shell.api.Argument;
import com.bea.sync.shell.api.Command;
import com.bea.sync.shell.base.BaseCommand;

import java.util.Map;

/**
 * Command COMMAND
 * <p/>
 * Dynamically adds a new command to the shell with the given class name.
 */
public class CommandCommand extends BaseCommand
{
    public static final String COMMAND_NAME = "COMMAND";
    static final String CLASS = "class";

    public String getName()
    {
        return COMMAND_NAME;
    }

    public String getShortHelp()
    {
        return "Dynamically add a new command to the shell";
    }

    public Argument getNextArgument(Map<String, Object> argVals) throws InternalFailureException
    {
        // Only the class name is asked; once it is in the map no more arguments follow.
        if(argVals.size() == 0)
        {
            return new Argument(CLASS, "What is the class name for the new command?");
        }
        else
        {
            return NO_MORE_ARGUMENTS;
        }
    }

    public Flow process(Map<String, Object> argVals) throws InternalFailureException
    {
        String className = (String)argVals.get(CLASS);

        if(className == null)
        {
            throw new InternalFailureException("No class name was specified for COMMAND");
        }

        Object o = BeanUtil.newInstance(className, null);
        // A class that instantiates but is not a Command is refused; with BaseEnvironment, a
        // Command whose name is already registered replaces the existing one in its place.
        if(o instanceof Command)
        {
            getEnvironment().registerCommand((Command)o);
        }
        else
        {
            throw new InternalFailureException("Class " + className + " must implement " + Command.class.getName());
        }

        return Flow.CONTINUE;
    }

}
