package com.bea.sync.shell.api;

import com.bea.sync.api.EndpointRegistry;
import com.bea.sync.api.MetadataEndpoint;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.repmodel.entity.ProjectEntity;
import com.bea.sync.submit.SyncModelSpec;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Allows access to environment necessary for executing commands.
 * <p>
 * Environment is available to Commands and to CommandProviders, so it can be
 * accessed during different parts of the command execution. For example,
 * a Command might prompt for arguments based on the environment, and the
 * CommandProvider would read those arguments to determine whether they are
 * valid and accessing the environment to use stored product/repository
 * descriptors.
 *
 */
public interface Environment
{

  public EndpointRegistry getRegistry();

  public Set<String> getConnectionNames();
  /**
   * ConfigFileEnvironment rewrites its config file after each add, delete or variable change. That
   * is why these methods can throw.
   */
  public void addConnection(String connectionName, String descriptorClassName,
    String descriptorClassPath, Map<String, Object> connectionProps)
    throws InternalFailureException;
  public ConnectionDescriptor getConnectionDescriptor(String connectionName);
  public void deleteConnection(String connectionName)
    throws InternalFailureException;
  public MetadataEndpoint getConnection(String connectionName)
    throws InternalFailureException;

  public void registerCommand(Command command);
  /**
   * Must return null for an unknown name. CommandProcessor then prints "Unknown command" and reads
   * the next command.
   */
  public Command getCommand(String commandName);
  public List<Command> getCommands();

  public void print(String text);
  /**
   * CommandProcessor passes a message that lists the command name and each argument value.
   */
  public void printError(String message, Throwable error);
  /**
   * Printed just before input is read. Callers include any trailing space themselves.
   */
  public void prompt(String message);

  public SyncModel getModel(String modelName);
  public Set<String> getModelNames();
  public void setModel(String modelName, SyncModel model);
  public boolean deleteModel(String modelName);

  /**
   * ConfigFileEnvironment saves only names without a dot as variables, so a dotted name is not
   * reloaded as a variable.
   */
  public void setVariable(String variableName, String value)
    throws InternalFailureException;
  public String getVariable(String variable);
  public void deleteVariable(String variable)
    throws InternalFailureException;
  public Set<String> getVariableNames();
  
  public void saveModelSpec(SyncModelSpec spec);
  public SyncModelSpec getModelSpec(String scmProjectSignature);
  public ProjectEntity getProject(String scmProjectSignature);
  public Set<String> getProjectNames();
  public void addProject(String scmProjectSignature, ProjectEntity project);
}
