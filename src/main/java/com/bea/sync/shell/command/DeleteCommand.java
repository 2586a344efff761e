/*
 * Implements the DELETE shell command, which removes a connection, a sync model or a variable from
 * the environment. getNextArgument picks the next prompt from the answers already in the map:
 * first the kind of object, then a name for that kind, and NO_MORE_ARGUMENTS once nothing is left
 * to ask. process reads the same map, checks that the named object exists in the environment and
 * only then deletes it. The type, connectionName, modelName and variableName keys are what carry
 * answers from the prompting step to process.
 */
package com.bea.sync.shell.command;

import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.shell.api.Argument;
import com.bea.sync.shell.api.Command;
import com.bea.sync.shell.api.MultiValuedArgument;
import com.bea.sync.shell.base.BaseCommand;

import java.util.Map;
import java.util.Set;

public class DeleteCommand extends BaseCommand {
    public static final String COMMAND_NAME = "DELETE";
    /**
     * Map key under which the chosen kind is stored; its values are the three constants below.
     */
    static final String TYPE = "type";
    static final String VARIABLE_NAME = "variableName";

    /** Possible values for type. */
    static final String CONNECTION = "connection";
    static final String MODEL = "model";
    static final String VARIABLE = "variable";

    public String getName() {
        return COMMAND_NAME;
    }

    public String getShortHelp() {
        return "Delete a connection";
    }

    @Override
    public Argument getNextArgument(Map<String, Object> argVals)
            throws InternalFailureException {
        // An empty map means nothing has been answered yet, so the first prompt is always the
        // choice of kind.
        if (argVals.size() == 0) {
            MultiValuedArgument arg = new MultiValuedArgument(TYPE, "Delete:");
            arg.addOption("Connection", CONNECTION);
            arg.addOption("Model", MODEL);
            arg.addOption("Variable", VARIABLE);
            return arg;
        } else if (argVals.get(TYPE).equals(CONNECTION) &&
            argVals.get("connectionName") == null) {
            // connection name
            return getConnectionArgument(argVals, "connectionName", null);
        } else if (argVals.get(TYPE).equals(MODEL) &&
            argVals.get("modelName") == null) {
            // model name
            return getModelArgument(argVals, "modelName");
        } else if (argVals.get(TYPE).equals(VARIABLE) &&
            argVals.get(VARIABLE_NAME) == null) {
            // variable name
            Set<String> vars = getEnvironment().getVariableNames();
            // Each existing variable becomes an option whose value is its own name, so the stored
            // answer is the variable name itself.
            if (vars.size() > 0) {               
                MultiValuedArgument arg =
                    new MultiValuedArgument(VARIABLE_NAME, "Choose variable:");
                for (String varName : vars) {
                    arg.addOption(varName, varName);
                }
                return arg;                
            } else {
                // With no variables to offer, a null name is stored and no prompt is returned;
                // process then sees the null and prints a notice instead of throwing.
                argVals.put(VARIABLE_NAME, null);
            }
        }
        // Reached once the chosen kind already has a name, or after the empty-variable case above.
        return NO_MORE_ARGUMENTS;
    }

    /**
     * Each kind is checked against the environment before deleting, so an unknown name ends in an
     * InternalFailureException and the delete call is never made.
     */
    public Command.Flow process(Map<String, Object> argVals) throws InternalFailureException {
        if (argVals.get(TYPE).equals(CONNECTION)) {
            // The answer is read through getChosenConnection, and its result is then checked
            // against the environment's connection names.
            String connectionName = this.getChosenConnection(argVals, "connectionName");

            if (! getEnvironment().getConnectionNames().contains(connectionName)) {
                throw new InternalFailureException("Connection '" + connectionName +
                    "' does not exist and cannot be deleted.");
            }
            getEnvironment().deleteConnection(connectionName);
        } else if (argVals.get(TYPE).equals(MODEL)) {
            String modelName = (String) argVals.get("modelName");
            // A missing model name only prints a notice; nothing is deleted and the shell still
            // continues.
            if (modelName == null) {
                getEnvironment().print("No sync model defined to delete.");
            } else if (getEnvironment().getModel(modelName) == null) {
                throw new InternalFailureException("Model '" + modelName +
                    "' does not exist and cannot be deleted.");
            } else {
                getEnvironment().deleteModel(modelName);
            }
        } else if (argVals.get(TYPE).equals(VARIABLE)) {
            String varName = (String) argVals.get(VARIABLE_NAME);
            if (varName == null) {
                getEnvironment().print("No variable specified to delete.");
            } else if (! getEnvironment().getVariableNames().contains(varName)) {
                throw new InternalFailureException("Variable '" + varName +
                    "' does not exist and cannot be deleted.");
            } else {
                getEnvironment().deleteVariable(varName);
            }
        }

        // Every path that does not throw returns CONTINUE, including the ones that only print a
        // notice.
        return Command.Flow.CONTINUE;
    }
}
