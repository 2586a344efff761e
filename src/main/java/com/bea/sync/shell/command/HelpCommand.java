/*
 * Implements the HELP command, which prints one line per command in the order the environment's
 * list gives them.
 */
package com.bea.sync.shell.command;

import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.shell.api.Command;
import com.bea.sync.shell.base.BaseCommand;

import java.util.Formatter;
import java.util.List;
import java.util.Map;

public class HelpCommand extends BaseCommand {
    public static final String COMMAND_NAME = "HELP";
    
    public String getName() {
        return COMMAND_NAME;
    }

    public String getShortHelp() {
        return "List all available commands";
    }

    public Command.Flow process(Map<String, Object> argVals) throws InternalFailureException {
        StringBuilder builder = new StringBuilder();
        Formatter formatter = new Formatter(builder);
        List<Command> commands = getEnvironment().getCommands();
        for (Command command : commands) {
            // Each line is indented two spaces, then the name is left-aligned in 10 characters and
            // the short help in 65; for example EXIT is followed by six padding spaces and two
            // separator spaces before its help text.
            formatter.format("  %1$-10s  %2$-65s\n",
                command.getName(),
                command.getShortHelp());
        }
        getEnvironment().print(builder.toString());

        return Command.Flow.CONTINUE;
    }
}
