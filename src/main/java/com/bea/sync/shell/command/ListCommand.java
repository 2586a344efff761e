/*
 * Implements the LIST command, which prints the registered endpoints, the connections, the
 * variables or the composites of one sync model. getNextArgument first asks for the kind and, only
 * for a model, then asks which model. process builds the whole listing in one StringBuilder
 * through a Formatter and prints it with a single call at the end.
 */
package com.bea.sync.shell.command;

import com.bea.sync.api.EndpointDescriptor;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.shell.api.Argument;
import com.bea.sync.shell.api.Command;
import com.bea.sync.shell.api.MultiValuedArgument;
import com.bea.sync.shell.base.BaseCommand;

import java.util.Formatter;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.osoa.xmlns.sca.x10.Component;
import org.osoa.xmlns.sca.x10.Composite;

/**
 * LIST command.
 */
public class ListCommand extends BaseCommand {
    public static final String COMMAND_NAME = "LIST";
    /**
     * Map key for the chosen kind; its values are the four constants below.
     */
    static final String TYPE = "type";

    /** Possible values for type. */
    static final String CONNECTIONS = "connections";
    static final String ENDPOINTS = "endpoints";
    static final String MODEL = "model";
    static final String VARIABLES = "variables";

    public String getName() {
        return COMMAND_NAME;
    }

    public String getShortHelp() {
        return "List all endpoints, connections, or models";
    }

    @Override
    public Argument getNextArgument(Map<String, Object> argVals) {
        if (argVals.size() == 0) {
            MultiValuedArgument arg =
                new MultiValuedArgument(TYPE, "List");
            arg.addOption("Connections", CONNECTIONS);
            arg.addOption("Endpoints", ENDPOINTS);
            arg.addOption("Model", MODEL);
            arg.addOption("Variables", VARIABLES);
            return arg;
        } else if (argVals.get(TYPE).equals(MODEL) &&
            argVals.get("modelName") == null) {
            return getModelArgument(argVals, "modelName");
        }
        return NO_MORE_ARGUMENTS;
    }

    public Command.Flow process(Map<String, Object> argVals) throws InternalFailureException {
        StringBuilder builder = new StringBuilder();
        Formatter formatter = new Formatter(builder);

        String option = (String)argVals.get(TYPE);
        // Endpoints appear in the registry map's own iteration order, unsorted, and the header is
        // written even when none are registered.
        if (option.equals(ENDPOINTS)) {
            Map<String, EndpointDescriptor> endpoints =
                getEnvironment().getRegistry().getRegisteredEndpoints();

            // format endpoints as columns
            builder.append("Endpoint descriptors:\n");
            for (EndpointDescriptor e : endpoints.values()) {
                // The display name is padded to 20 characters before the dash, so a 4-character
                // name gets 16 spaces of padding; the class name is padded to 65.
                formatter.format("  %1$-20s - %2$-65s\n",
                    e.getDisplayName(),
                    e.getClassName());
            }
        } else if (option.equals(CONNECTIONS)) {
            // Names are copied into a TreeSet so that connections are listed in sorted order.
            Set<String> names = new TreeSet<String>(getEnvironment().getConnectionNames());
            if (names.size() > 0) {
                builder.append("Connections:\n");
                for (String name : names) {
                    // Each connection is looked up again by name to show the class name of its
                    // descriptor beside it.
                    String descriptorName = getEnvironment().
                        getConnectionDescriptor(name).getDescriptorClassName();
                    // format connections as columns
                    formatter.format("  %1$-20s - %2$-65s\n",
                        name,
                        descriptorName);
                }
            } else {
                builder.append("No connections defined.\n");
            }
        } else if (option.equals(VARIABLES)) {
            // Variables are sorted the same way and printed as name = value, without column
            // padding.
            Set<String> names = new TreeSet<String>(getEnvironment().getVariableNames());
            if (names.size() > 0) {
                builder.append("Variables:\n");
                for (String name : names) {
                    String value = getEnvironment().getVariable(name);
                    // format variables as name = value
                    formatter.format("  %1$s = %2$s\n",
                        name,
                        value);
                }
            } else {
                builder.append("No variables defined.");
            }
        } else if (option.equals(MODEL)) {
            // The model is taken from the modelName answer; each composite prints under its map
            // key, with its component names indented beneath it.
            SyncModel model = this.getChosenModel(argVals, "modelName");
            builder.append("Sync Model\n");
            Map<String, Composite> composites = model.getComposites();
            for (Map.Entry<String, Composite> entry : composites.entrySet()) {
                builder.append("  Composite " + entry.getKey() + "\n");
                Composite composite = entry.getValue();

                for (Component component : composite.getComponentArray()) {
                    builder.append("    Component " + component.getName() + "\n");
                }
            }
        }

        // A kind that matches none of the four branches leaves the builder empty, so an empty
        // string is printed.
        getEnvironment().print(builder.toString());

        return Command.Flow.CONTINUE;
    }

}
