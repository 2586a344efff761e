/*
 * Implements the SAVE command, which writes a named sync model to a directory. It asks for the
 * model, the target directory and the storage layout, in that order. process creates the directory
 * and configures a SyncWriter with the registry's type manager and the chosen StorageStrategy. It
 * then writes the model with the default XML options.
 */
package com.bea.sync.shell.command;

import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.io.StorageStrategy;
import com.bea.sync.model.io.StorageStrategyType;
import com.bea.sync.model.io.SyncWriter;
import com.bea.sync.shell.api.Argument;
import com.bea.sync.shell.api.Command;
import com.bea.sync.shell.api.MultiValuedArgument;
import com.bea.sync.shell.base.BaseCommand;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.xmlbeans.XmlOptions;

public class SaveCommand extends BaseCommand {
    public String getName() {
        return "SAVE";
    }

    public String getShortHelp() {
        return "Save the current model to disk";
    }

    private static final String DIRECTORY = "directory";
    private static final String STORAGE_STRATEGY = "storage";

    @Override
    public Argument getNextArgument(Map<String, Object> argVals)
        throws InternalFailureException {
        if (argVals.size() == 0) {
            // The first answer picks the model; each later step tests for its own key with
            // containsKey.
            return this.getModelArgument(argVals, "modelName");
        } else if (!argVals.containsKey(DIRECTORY)) {
            return new Argument(DIRECTORY, "Write to directory?");
        } else if (!argVals.containsKey(STORAGE_STRATEGY)) {
            MultiValuedArgument arg =
                new MultiValuedArgument(STORAGE_STRATEGY, "Use directory structure:");
            // Option values are enum constant names, so process can turn the answer back into a
            // StorageStrategyType with valueOf; FLAT is the default option.
            arg.addDefaultOption("One flat directory", StorageStrategyType.FLAT.name());
            arg.addOption("Based on sync model entity names", StorageStrategyType.NAME.name());
            return arg;
        }

        return NO_MORE_ARGUMENTS;
    }

    public Command.Flow process(Map<String, Object> argVals) throws InternalFailureException {
        SyncModel model = this.getChosenModel(argVals, "modelName");

        String directory = (String)argVals.get(DIRECTORY);
        if (directory == null) {
            throw new InternalFailureException("No directory specified.");
        }
        
        File dir = new File(directory);
        // Missing parent directories are created as well; mkdirs returns false rather than
        // throwing when the directory already exists.
        dir.mkdirs();
        SyncWriter writer = new SyncWriter();
        writer.setModelTypeManager(getEnvironment().
            getRegistry().getTypeManager());
        String strategyTypeName = (String)argVals.get(STORAGE_STRATEGY);
        // valueOf needs the exact constant name; for example "FLAT" maps to
        // StorageStrategyType.FLAT, while an unknown name throws IllegalArgumentException and a
        // null one NullPointerException.
        StorageStrategy strategy = StorageStrategyType.valueOf(strategyTypeName).getStrategy();
        writer.setStrategy(strategy);        
        XmlOptions options = SyncWriter.defaultXmlOptions();
        try {
            // An IOException from writing is wrapped as InternalFailureException.
            writer.write(model, dir, options);
        } catch (IOException e) {
            throw new InternalFailureException(e);
        }
  
        return Command.Flow.CONTINUE;
    }
}
