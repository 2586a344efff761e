/*
 * Implements the EXIT command, which takes no arguments and returns the EXIT flow instead of the
 * CONTINUE returned by every other command here.
 */
package com.bea.sync.shell.command;

import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.shell.api.Command;
import com.bea.sync.shell.base.BaseCommand;

import java.util.Map;

public class ExitCommand extends BaseCommand {
    public String getName() {
        return "EXIT";
    }

    public String getShortHelp() {
        return "Exit this shell";
    }

    public Command.Flow process(Map<String, Object> argVals) throws InternalFailureException {
        return Command.Flow.EXIT;
    }
}
