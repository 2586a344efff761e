/*
 * Implements the LOAD command, which parses a sync model from a directory and stores it in the
 * environment under a new name. The directory and then the model name are asked for. process
 * validates the name before parsing, so an empty or taken name fails without reading the disk.
 * Parse and naming errors are rethrown as InternalFailureException.
 */
package com.bea.sync.shell.command;

import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.NamingConflictException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.io.SyncReader;
import com.bea.sync.shell.api.Argument;
import com.bea.sync.shell.api.Command;
import com.bea.sync.shell.base.BaseCommand;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Load a sync model from a given directory.
 */
public class LoadCommand extends BaseCommand {
    public static final String COMMAND_NAME = "LOAD";
    static final String DIRECTORY = "directory";

    public String getName() {
        return COMMAND_NAME;
    }

    public String getShortHelp() {
        return "Load a Sync Model from disk";
    }

    @Override
    public Argument getNextArgument(Map<String, Object> argVals)
        throws InternalFailureException {
        // The directory is always the first answer; the model name is asked for next until the map
        // holds one.
        if (argVals.size() == 0) {
            return new Argument(DIRECTORY, "Read from directory?");
        }
        if (argVals.get("modelName") == null) {
            return new Argument("modelName", "Model name?");
        }

        return NO_MORE_ARGUMENTS;
    }

    public Command.Flow process(Map<String, Object> argVals) throws InternalFailureException {
        File dir = new File((String)argVals.get(DIRECTORY));
        try {
            String modelName = (String) argVals.get("modelName");
            if (modelName == null) {
                throw new InternalFailureException("Model name " +
                    "cannot be null.");
            } else {
                // The name is trimmed before both checks and before storing, so " m1 " is saved as
                // "m1" and a name of only spaces is rejected as empty.
                modelName = modelName.trim();
                if (modelName.equals("")) {
                    throw new InternalFailureException("Model name " +
                        "cannot be spaces or empty.");
                } else if (getEnvironment().getModel(modelName) != null) {
                    throw new InternalFailureException("Model name '" +
                        modelName + "' is already in use.  " +
                        "Use DELETE to delete the model first.");
                }
            }
            SyncModel model = SyncReader.parse(dir);
            // A parse that yields no composites counts as a failure, and nothing is stored.
            if (model.getComposites().size() == 0) {
                throw new InternalFailureException("No composites or " +
                    "component types were loaded from " + dir);
            }
            getEnvironment().setModel(modelName, model);        
        } catch (IOException e) {
            // Both checked exceptions are wrapped, so callers only have to handle
            // InternalFailureException.
            throw new InternalFailureException(e);            
        } catch (NamingConflictException e) {
            throw new InternalFailureException(e);            
        }

        return Command.Flow.CONTINUE;
    }
}
