/*
 * Implements the READ command, which reads a sync model from a connection implementing Read and
 * stores it under a new name. getNextArgument asks for the connection and fetches that endpoint's
 * model identifiers. It keeps them in the argument map under candidateNodes and lists them in a
 * prompt for a comma-delimited choice, then asks for the model name. process depends on that
 * stored list: it matches the typed names against it, reads each selected node and merges the
 * results into one model.
 */
package com.bea.sync.shell.command;

import com.bea.sync.api.MetadataEndpoint;
import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.NamingConflictException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.read.ModelIdentifier;
import com.bea.sync.read.Read;
import com.bea.sync.shell.api.Argument;
import com.bea.sync.shell.api.Command;
import com.bea.sync.shell.base.BaseCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Read in a model from a registered endpoint.
 */
public class ReadCommand extends BaseCommand {
    public static final String COMMAND_NAME = "READ";
    /**
     * Key for the list of ModelIdentifier objects fetched while prompting; it holds state handed
     * to process through the map, not text typed by the user.
     */
    private static final String CANDIDATE_NODES = "candidateNodes";
    /**
     * Key for the user's comma-delimited node names.
     */
    static final String CANDIDATES = "candidates";

    public String getName() {
        return COMMAND_NAME;
    }

    public String getShortHelp() {
        return "Read in and print the contents of a model";
    }

    @Override
    public Argument getNextArgument(Map<String, Object> argVals)
        throws InternalFailureException {
        if (argVals.size() == 0) {
            return this.getConnectionArgument(argVals, "connectionName", Read.class);
        } else if (argVals.get(CANDIDATES) == null) {
            // get candidate nodes from the endpoint
            String connName = (String)argVals.get("connectionName");
            MetadataEndpoint endpoint = getEnvironment().getConnection(connName);
            // A connection that is not a Read endpoint fails here, before any node is offered.
            if (endpoint instanceof Read) {
                StringBuilder options = new StringBuilder("Available nodes:\n");
                Read read = (Read) endpoint;
                List<ModelIdentifier> nodes;
                try {
                    // Connection errors while listing nodes are wrapped as
                    // InternalFailureException.
                    nodes = read.getModelIdentifiers();
                } catch (ConnectionException e) {
                    throw new InternalFailureException(e);
                }

                // Stored now so that process matches typed names against the same identifiers that
                // were shown.
                argVals.put(CANDIDATE_NODES, nodes);
                for (ModelIdentifier node: nodes) {
                    options.append("  ");
                    options.append(node.getName());
                    options.append("\n");
                }
                options.append("Read which nodes (comma-delimited)?  ");
                return new Argument(CANDIDATES, options.toString());
            }
            throw new InternalFailureException(
                "Endpoint " + connName + " does not support Read interface");
        } else if (argVals.get("modelName") == null) {
            return new Argument("modelName", "Model name?");
        }

        return NO_MORE_ARGUMENTS;
    }

    public Command.Flow process(Map<String, Object> argVals) throws InternalFailureException {

        // The model name and the connection are both validated before any node is read, so a taken
        // name or an unknown connection fails without contacting the endpoint.
        String modelName = (String) argVals.get("modelName");
        if (modelName == null) {
            throw new InternalFailureException("Model name must be specified to read.");
        } else if (getEnvironment().getModelNames().contains(modelName)) {
            throw new InternalFailureException("Model '" + modelName +
                "' already exists.  Use DELETE to delete the existing model first.");
        }
        String connName = this.getChosenConnection(argVals, "connectionName");
        if (connName == null) {
            throw new InternalFailureException("Connection name must be specified to read.");
        } else if (! getEnvironment().getConnectionNames().contains(connName)) {
            throw new InternalFailureException("Connection '" + connName +
                "' does not exist.  Use ADD to add a connection.");
        }
        // The cast relies on getNextArgument having already rejected a non-Read endpoint for this
        // connection.
        Read read = (Read) getEnvironment().getConnection(connName);

        @SuppressWarnings("unchecked")
        List<ModelIdentifier> nodes = (List<ModelIdentifier>)ObjectUtil
            .unsafeCast(argVals.get(CANDIDATE_NODES));
        String chosen = (String)argVals.get(CANDIDATES);
        List<ModelIdentifier> selected = new ArrayList<ModelIdentifier>();
        if (chosen != null) {
            // Names are split on commas and trimmed before matching, so "a, b" yields "a" and
            // "b".
            String[] chosenNodes = chosen.split(",");
            // For example, with nodes A, B and C and the answer "c, a, C", selected becomes C then
            // A, and the repeated C is skipped.
            for (String chosenNode: chosenNodes) {
                for (ModelIdentifier node: nodes) {
                    // Matching ignores case. Each matching node is read once, in the order given.
                    if (node.getName().equalsIgnoreCase(chosenNode.trim()) && !selected.contains(node)) {
                        selected.add(node);
                    }
                }
            }
        }                                                    
        // With no answer, or when no name matches, null is passed to read.
        if (selected.isEmpty()) {
            selected.add(null);
        }
        SyncModel model = null;
        // A ConnectionException or NamingConflictException raised anywhere in this loop is
        // wrapped, and no model is stored.
        try {
            // The models of the later nodes are merged into the first node's model.
            for (ModelIdentifier node : selected) {
                SyncModel nodeModel = read.read(node);
                if (model == null) {
                    model = nodeModel;
                } else {
                    model.addAll(nodeModel);
                }
            }
        } catch (ConnectionException | NamingConflictException e) {
            throw new InternalFailureException(e);
        }
        getEnvironment().setModel(modelName, model);
        // The count reported is that of the merged model.
        getEnvironment().print("Read model with " + model.getComposites().size() + " composites\n");
                
        return Command.Flow.CONTINUE;
    }
}
