/*
 * Keeps the shell's named connections and variables in a properties file. Construction reads each
 * property group as a connection and each dot-free key as a variable, and hands them to the base
 * environment. The four overridden mutators first change the base state and then call
 * saveConnections, which rebuilds the whole file from the current connections and variables. An
 * environment built from a PropertyManager has no file name, so its changes are never written out.
 */
package com.bea.sync.shell;

import com.bea.sync.api.EndpointDescriptor;
import com.bea.sync.api.props.PropertyDefinition;
import com.bea.sync.common.util.PropertiesUtil;
import com.bea.sync.common.util.PropertyManager;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.shell.api.ConnectionDescriptor;
import com.bea.sync.shell.base.BaseEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Environment that loads and saves the list of connections to a config file.
 *
 */
public class ConfigFileEnvironment
  extends BaseEnvironment
{

  private static final String DESCRIPTOR_PROPERTY = "descriptor";
  private static final String CLASSPATH_PROPERTY = "descriptorClasspath";

  private Logger log = Logger.getLogger(ConfigFileEnvironment.class);

  /**
   * Null when built from a PropertyManager; saveConnections uses this to skip writing.
   */
  private String connectionConfigFile;


  public ConfigFileEnvironment(String connectionConfigFile)
    throws InternalFailureException
  {
    this.connectionConfigFile = connectionConfigFile;

    PropertyManager propMgr = null;
    try
    {
      // A read failure is logged and rethrown, so construction fails instead of going on with no
      // connections.
      propMgr = new PropertyManager(this.connectionConfigFile);
    }
    catch(IOException e)
    {
      log.error("Unable to read descriptor file at: "
        + this.connectionConfigFile, e);
      throw new InternalFailureException("Unable to read descriptor file"
        + " at: "
        + this.connectionConfigFile,
        e);
    }

    loadFromPropertyManager(propMgr);
  }

  public ConfigFileEnvironment(PropertyManager propMgr)
    throws InternalFailureException
  {
    loadFromPropertyManager(propMgr);
  }

  /**
   * Loading uses the base addConnection and setVariable, so the file is not rewritten while it is
   * being read.
   */
  private void loadFromPropertyManager(PropertyManager propMgr)
    throws InternalFailureException
  {
    loadConnections(propMgr);
    loadVariables(propMgr);
  }

  private void loadConnections(PropertyManager propMgr)
    throws InternalFailureException
  {
    // Each property group is one connection, named after the group; a group that cannot be loaded
    // is reported and skipped so the others still load.
    for(String groupName : propMgr.getPropertyGroups())
    {
      Properties groupProps = propMgr.getPropertyGroup(groupName);
      String descriptorClassName = groupProps.getProperty(DESCRIPTOR_PROPERTY);
      if(descriptorClassName == null)
      {
        System.err
          .println("Connection "
            + groupName
            + " missing property "
            + groupName
            + "."
            + DESCRIPTOR_PROPERTY);
        continue;
      }

      // The descriptor class and classpath are removed so they are not converted as endpoint
      // properties; saveConnections adds them back when writing. The classpath stays null if the
      // group has none.
      groupProps.remove(DESCRIPTOR_PROPERTY);
      String descriptorClassPath = groupProps.getProperty(CLASSPATH_PROPERTY);
      groupProps.remove(CLASSPATH_PROPERTY);

      try
      {
        EndpointDescriptor descriptor = null;
        try
        {
          descriptor =
            getRegistry().newDescriptor(descriptorClassName, descriptorClassPath);
        }
        catch(InternalFailureException e)
        {
          // An InternalFailureException is passed on unchanged and any other exception is wrapped,
          // so the single catch below handles both.
          throw e;
        }
        catch(Exception e)
        {
          throw new InternalFailureException(e);
        }

        Set<PropertyDefinition> defs = descriptor.getPropertyDefinitions();
        // Maps each property name the descriptor declares to its type, so
        // PropertiesUtil.transformProps can convert the remaining string values into the map the
        // connection stores.
        Map<String, Class<?>> types = new HashMap<String, Class<?>>();
        for(PropertyDefinition def : defs)
          types.put(def.getName(), def.getType());

        Map<String, Object> convertedProps =
          PropertiesUtil.transformProps(groupProps, types);

        super.addConnection(groupName, descriptorClassName, descriptorClassPath,
          convertedProps);
      }
      catch(InternalFailureException e)
      {
        log.warn("Failed to load endpoint descriptor " + descriptorClassName);
        log.debug(e.getMessage(), e);
      }
    }
  }

  private void loadVariables(PropertyManager propMgr)
    throws InternalFailureException
  {
    Set<String> props = propMgr.getPropertyKeys();
    for(String prop : props)
    {
      // Only keys without a dot become variables; dotted keys are not read here.
      if(prop.indexOf('.') < 0)
        super.setVariable(prop, propMgr.getProperty(prop));
    }
  }

  private void saveConnections()
    throws InternalFailureException
  {
    // Nothing is written when there is no file name or the file is missing, so the change stays in
    // memory only.
    if(connectionConfigFile == null || !new File(connectionConfigFile).exists())
      return;

    Properties allProps = new Properties();
    for(String name : getConnectionNames())
    {
      ConnectionDescriptor descriptor = getConnectionDescriptor(name);

      // Copied so that adding the descriptor and classpath entries does not alter the map held by
      // the connection descriptor.
      Map<String, Object> connProps =
        new HashMap<String, Object>(descriptor.getProps());
      connProps.put(DESCRIPTOR_PROPERTY, descriptor.getDescriptorClassName());
      connProps.put(CLASSPATH_PROPERTY, descriptor.getClasspath());

      Properties props = PropertiesUtil.createPropertyGroup(name, connProps);
      allProps.putAll(props);
    }

    for(String var : getVariableNames())
      allProps.put(var, getVariable(var));

    try
    {
      PropertiesUtil.save(allProps, connectionConfigFile);
    }
    catch(IOException e)
    {
      log.error("Error saving connection properties to " + connectionConfigFile);
      throw new InternalFailureException("Error saving connection properties to "
        + connectionConfigFile, e);
    }
  }

  @Override
  public void addConnection(String connectionName, String descriptorClassName,
    String descriptorClassPath, Map<String, Object> connectionProps)
    throws InternalFailureException
  {
    // The base change is made before saving, so if saving fails the connection is already added in
    // memory and only the write is lost.
    super.addConnection(connectionName, descriptorClassName, descriptorClassPath,
      connectionProps);

    saveConnections();
  }

  @Override
  public void deleteConnection(String connectionName)
    throws InternalFailureException
  {
    super.deleteConnection(connectionName);

    saveConnections();
  }

  @Override
  public void setVariable(String variableName, String value)
    throws InternalFailureException
  {
    super.setVariable(variableName, value);

    saveConnections();
  }

  @Override
  public void deleteVariable(String variableName)
    throws InternalFailureException
  {
    super.deleteVariable(variableName);

    saveConnections();
  }
}
