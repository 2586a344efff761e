/*
 * Implements the ECHO command, which asks for one message and prints it.
 */
package com.bea.sync.shell.command;

import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.shell.api.Argument;
import com.bea.sync.shell.api.Command;
import com.bea.sync.shell.base.BaseCommand;

import java.util.Map;

/**
 * ECHO command.
 */
public class EchoCommand extends BaseCommand {
    private static final String COMMAND_NAME = "ECHO";
    static final String MESSAGE = "message";
    
    public String getName() {
        return COMMAND_NAME;
    }

    public String getShortHelp() {
        return "Echo a message to the output";
    }
    
    @Override
    public Argument getNextArgument(Map<String, Object> argVals)
        throws InternalFailureException {
        // The message is the only argument, so any non-empty map means the prompt has been
        // answered.
        if (argVals.size() == 0) {
            return new Argument(MESSAGE,
                "Message to echo?");        
        }
        
        return NO_MORE_ARGUMENTS;        
    }

    public Command.Flow process(Map<String, Object> argVals) throws InternalFailureException {
        // A newline is appended so the message ends its own line; a null message prints as the
        // text null, through string concatenation.
        getEnvironment().print((String)argVals.get(MESSAGE) + "\n");
        return Command.Flow.CONTINUE;
    }
}
