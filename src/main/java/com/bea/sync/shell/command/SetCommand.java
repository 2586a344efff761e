/*
 * Implements the SET command, which asks for a variable name and then its value and stores the
 * pair in the environment.
 */
package com.bea.sync.shell.command;

import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.shell.api.Argument;
import com.bea.sync.shell.api.Command;
import com.bea.sync.shell.base.BaseCommand;

import java.util.Map;

/**
 * SET command.
 */
public class SetCommand extends BaseCommand {
    private static final String COMMAND_NAME = "SET";
    static final String VARIABLE_NAME = "variableName";
    static final String VALUE = "value";
    
    public String getName() {
        return COMMAND_NAME;
    }

    public String getShortHelp() {
        return "Set a variable's value";
    }
    
    @Override
    public Argument getNextArgument(Map<String, Object> argVals)
        throws InternalFailureException {
        if (argVals.size() == 0) {
            return new Argument(VARIABLE_NAME,
                "Variable to set?");
        } else if (!argVals.containsKey(VALUE)) {
            return new Argument(VALUE,
                "Value for variable?");
        }
        return NO_MORE_ARGUMENTS;        
    }

    public Command.Flow process(Map<String, Object> argVals) throws InternalFailureException {
        String varName = (String)argVals.get(VARIABLE_NAME);
        // Only the name is required; the value is passed on as given, null included.
        if (varName == null) {
            throw new InternalFailureException("No variable specified to set.");
        }
        String value = (String)argVals.get(VALUE);
        getEnvironment().setVariable(varName, value);
        return Command.Flow.CONTINUE;
    }
}
