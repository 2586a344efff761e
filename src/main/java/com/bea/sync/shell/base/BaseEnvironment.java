/*
 * In-memory state of one shell session: named connection descriptors, loaded sync models, string
 * variables, model specs, projects and the registered commands, plus console output. Each store is
 * a HashMap keyed by name, except commands, whose LinkedHashMap keeps registration order so
 * getCommands lists them in the order they were added. Name listings are returned as copies,
 * sorted TreeSets for connections, models and variables and a HashSet for projects, so callers may
 * change them without touching the stores. Connections are kept as descriptors and become live
 * endpoints through the registry only when getConnection is called.
 */
package com.bea.sync.shell.base;

import com.bea.sync.api.EndpointRegistry;
import com.bea.sync.api.MetadataEndpoint;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.repmodel.entity.ProjectEntity;
import com.bea.sync.shell.api.Command;
import com.bea.sync.shell.api.ConnectionDescriptor;
import com.bea.sync.shell.api.Environment;
import com.bea.sync.shell.command.AddCommand;
import com.bea.sync.shell.command.CommandCommand;
import com.bea.sync.shell.command.CompareCommand;
import com.bea.sync.shell.command.DeleteCommand;
import com.bea.sync.shell.command.EchoCommand;
import com.bea.sync.shell.command.ExitCommand;
import com.bea.sync.shell.command.HelpCommand;
import com.bea.sync.shell.command.ListCommand;
import com.bea.sync.shell.command.LoadCommand;
import com.bea.sync.shell.command.ReadCommand;
import com.bea.sync.shell.command.RegisterCommand;
import com.bea.sync.shell.command.SaveCommand;
import com.bea.sync.shell.command.SetCommand;
import com.bea.sync.shell.command.SubmitCommand;
import com.bea.sync.shell.command.ValidateCommand;
import com.bea.sync.submit.SyncModelSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class BaseEnvironment implements Environment
{
    /**
     * Used by every lookup that needs endpoint knowledge: descriptors connect and are checked for
     * interfaces against it, and commands read registered endpoint descriptors, property
     * validation and the type manager from it.
     */
    private final EndpointRegistry registry = EndpointRegistry.Factory.newDefaultInstance();

    /**
     * Keys are exact connection names, so unlike command names they are case-sensitive.
     */
    private final Map<String, ConnectionDescriptor> connections = new HashMap<String, ConnectionDescriptor>();
    private final Map<String, SyncModel> models = new HashMap<String, SyncModel>();
    private final Map<String, String> variables = new HashMap<String, String>();
    private final Map<String, SyncModelSpec> modelSpecs = new HashMap<String, SyncModelSpec>();

    /**
     * Keyed by the lower-cased command name so lookups ignore case; insertion order is the order
     * getCommands returns.
     */
    private final LinkedHashMap<String, Command> commands = new LinkedHashMap<String, Command>();

    /**
     * Return the global endpoint registry
     *
     * @return the global endpoint registry
     */
    public EndpointRegistry getRegistry()
    {
        return registry; 
    }

    private void checkConnectionName(String connectionName)
    {
        if(connectionName == null)
        {
            throw new IllegalArgumentException("Connection name cannot be null");
        }
    }

    private void checkDescriptorClass(String descriptorClassName)
    {
        if(descriptorClassName == null)
        {
            throw new IllegalArgumentException("Descriptor class name cannot be null");
        }
    }

    /**
     * Store a new connection description in the environment
     */
    public void addConnection(String connectionName, String descriptorClassName, String descriptorClassPath,
                              Map<String, Object> connectionProps) throws InternalFailureException
    {
        checkConnectionName(connectionName);
        checkDescriptorClass(descriptorClassName);
        // An existing entry under the same name is replaced; AddCommand rejects names already
        // present before it calls this.
        connections.put(connectionName, new ConnectionDescriptor(descriptorClassName, descriptorClassPath,
                connectionProps));
    }

    /**
     * Delete the specified connection.
     *
     * @param connectionName connection name to delete
     */
    public void deleteConnection(String connectionName) throws InternalFailureException
    {
        checkConnectionName(connectionName);
        // Removing a name that is not stored does nothing.
        connections.remove(connectionName);
    }

    /**
     * Get the endpoint for the specified connection name.
     *
     * @return the connected endpoint
     */
    public MetadataEndpoint getConnection(String connectionName)
            throws InternalFailureException
    {
        checkConnectionName(connectionName);
        ConnectionDescriptor descriptor = connections.get(connectionName);
        // An unknown name fails here, whereas getConnectionDescriptor returns null for it.
        if(descriptor == null) throw new InternalFailureException("Unknown connection: " + connectionName);
        return descriptor.connectEndpoint(getRegistry());
    }

    public Set<String> getConnectionNames()
    {
        // A sorted copy, so BaseCommand can remove entries from it freely; the order is String
        // order, so "B" comes before "a".
        return new TreeSet<String>(connections.keySet());
    }

    /**
     * Return the connection descriptor for the specified connection name.
     */
    public ConnectionDescriptor getConnectionDescriptor(String connectionName)
    {
        checkConnectionName(connectionName);
        // Returns null when no connection has that name.
        return connections.get(connectionName);
    }

    /**
     * Register a command with the environment.
     */
    public void registerCommand(Command command)
    {
        if(command == null)
            throw new IllegalArgumentException("Command cannot be null");

        // The environment is attached before the command is stored, so its helpers can use it as
        // soon as it is looked up.
        command.setEnvironment(this);
        // Registering a name again, for example Add after ADD, replaces the earlier command but
        // keeps its original position in the order.
        commands.put(command.getName().toLowerCase(), command);
    }

    public List<Command> getCommands()
    {
        // A copy in registration order.
        return new ArrayList<Command>(commands.values());
    }

    public Command getCommand(String commandName)
    {
        if(commandName == null)
            throw new IllegalArgumentException("Command name cannot be null");

        // Lookup lower-cases too, so list, LIST and List all find the same command; an unknown
        // name gives null.
        return commands.get(commandName.toLowerCase());
    }

    public void print(String message)
    {
        System.out.print(message);
    }

    public void printError(String message, Throwable err)
    {
        if(message != null)
            System.err.println(message);

        if(err != null)
        {
            // Known failures show only their message, meant for the user; any other throwable
            // prints its full stack trace to stderr.
            if(err instanceof InternalFailureException)
            {
                System.err.println(err.getMessage());
            }
            else
                err.printStackTrace(System.err);
        }

    }

    public void prompt(String message)
    {
        // Same output as print: no newline, so the user's answer follows on the same line.
        System.out.print(message);
    }

    private void checkModelName(String modelName)
    {
        if(modelName == null)
            throw new IllegalArgumentException("Model name cannot be null.");
    }

    private void checkModel(SyncModel model)
    {
        if(model == null)
            throw new IllegalArgumentException("Model cannot be null.");
    }

    public void setModel(String name, SyncModel model)
    {
        checkModelName(name);
        checkModel(model);
        // Replaces any model already stored under that name.
        models.put(name, model);
    }

    public SyncModel getModel(String name)
    {
        checkModelName(name);
        return models.get(name);
    }

    public Set<String> getModelNames()
    {
        return new TreeSet<String>(models.keySet());
    }

    public boolean deleteModel(String name)
    {
        checkModelName(name);
        // True only if a model had been stored under the name.
        return (models.remove(name) != null);
    }

    private void checkVariableName(String variableName)
    {
        if(variableName == null)
            throw new IllegalArgumentException("Variable name cannot be null.");
    }

    public void setVariable(String variableName, String value) throws InternalFailureException
    {
        checkVariableName(variableName);
        // A null value is stored as is, and getVariable then cannot tell it apart from an unset
        // name.
        variables.put(variableName, value);
    }

    public String getVariable(String variableName)
    {
        checkVariableName(variableName);
        return variables.get(variableName);
    }
    

    public Set<String> getVariableNames()
    {
        return new TreeSet<String>(variables.keySet());
    }

    public void deleteVariable(String variableName) throws InternalFailureException
    {
        checkVariableName(variableName);
        variables.remove(variableName);
    }

    public SyncModelSpec getModelSpec(String fullPath)
    {
        // Null when no spec was saved under that path.
        return modelSpecs.get(fullPath);
    }

    public void saveModelSpec(SyncModelSpec spec)
    {
        String fullPath = spec.getFullPath();

        // Specs are keyed by their own full path, so saving a second spec with the same path
        // replaces the first.
        modelSpecs.put(fullPath, spec);
    }


    private Map<String, ProjectEntity> projects = new HashMap<String, ProjectEntity>();

    public void addProject(String name, ProjectEntity project)
    {
        projects.put(name, project);
    }

    public ProjectEntity getProject(String projectName)
    {
        return projects.get(projectName);
    }

    public Set<String> getProjectNames()
    {
        // Unlike the other listings, this copy is unsorted.
        return new HashSet<String>(projects.keySet());
    }

    /**
     * Install the default shell commands in the provided environment.
     *
     * @param env environment object
     */
    public static void installDefaultCommands(Environment env)
    {
        // Always register in logical help order!
        env.registerCommand(new ListCommand());
        // For a BaseEnvironment, getCommands returns these in exactly this sequence because the
        // command map keeps insertion order; commands added later, for example through COMMAND,
        // come after them.
        env.registerCommand(new AddCommand());
        env.registerCommand(new DeleteCommand());
        env.registerCommand(new ReadCommand());
        env.registerCommand(new SubmitCommand());
        env.registerCommand(new LoadCommand());
        env.registerCommand(new SaveCommand());
        env.registerCommand(new ValidateCommand());
        env.registerCommand(new CompareCommand());
        env.registerCommand(new RegisterCommand());
        env.registerCommand(new SetCommand());
        env.registerCommand(new EchoCommand());
        env.registerCommand(new CommandCommand());
        env.registerCommand(new HelpCommand());
        env.registerCommand(new ExitCommand());
    }



    
}
