package com.bea.sync.shell.api;

import com.bea.sync.api.EndpointDescriptor;
import com.bea.sync.api.EndpointRegistry;
import com.bea.sync.api.MetadataEndpoint;
import com.bea.sync.exception.InternalFailureException;

import java.util.Map;

/**
 * Data required for accessing a product or repository.
 * <p>
 * The SyncShell supports multiple connections each represented by a
 * ConnectionDescriptor. A ConnectionDescriptor specifies the class name for
 * the product or repository descriptor and properties that can be used to
 * access the underlying endpoint.
 *
 */
public class ConnectionDescriptor
{

  private final String descriptorClassName;
  private final String classpath;
  private final Map<String, Object> props;

  /**
   * Both are created lazily and then cached. The first registry passed is the one that creates
   * them. Later calls reuse them whatever registry is given.
   */
  private EndpointDescriptor descriptor;
  private MetadataEndpoint endpoint;


  /**
   * Creates a new ConnectionDescriptor with the specified parameters.
   *
   * @param descriptorClassName Class name for endpoint descriptor
   * @param classpath Classpath for endpoint descriptor
   * @param props Parameters to be passed to descriptor when accessing endpoint
   */
  public ConnectionDescriptor(String descriptorClassName, String classpath,
    Map<String, Object> props)
  {
    this.descriptorClassName = descriptorClassName;
    this.classpath = classpath;
    // Stored as given, not copied, so later changes to the caller's map are seen here and are
    // passed to createEndpoint.
    this.props = props;
  }

  public String getDescriptorClassName()
  {
    return descriptorClassName;
  }

  public String getClasspath()
  {
    return classpath;
  }

  public Map<String, Object> getProps()
  {
    return props;
  }

  private void createDescriptor(EndpointRegistry registry)
    throws InternalFailureException
  {
    if(descriptor == null)
    {
      try
      {
        descriptor = registry.newDescriptor(descriptorClassName, classpath);
      }
      catch(Exception e)
      {
        // Every failure, including an InternalFailureException, is wrapped once more.
        throw new InternalFailureException(e);
      }
    }
  }

  /**
   * Returns whether the endpoint class named by the descriptor for this
   * connection implements the specified interface.
   *
   * @param interfaceClass Class that must be implemented by the endpoint
   * @param registry Registry that will create the endpoint descriptor
   */
  public boolean implementsInterface(Class<?> interfaceClass,
    EndpointRegistry registry)
    throws InternalFailureException
  {
    createDescriptor(registry);
    // Checks the endpoint class through the descriptor's class loader, as createEndpoint loads it,
    // so superclasses and interfaces it implements also match.
    try
    {
      return interfaceClass.isAssignableFrom(Class.forName(descriptor.getClassName(), false,
        descriptor.getClass().getClassLoader()));
    }
    catch(ClassNotFoundException e)
    {
      throw new InternalFailureException(e);
    }
  }

  /**
   * Connects to the endpoint using the related descriptor.
   *
   * @param registry Registry that will connect to the endpoint
   */
  public MetadataEndpoint connectEndpoint(EndpointRegistry registry)
    throws InternalFailureException
  {
    // If createEndpoint throws, endpoint stays null and the next call tries again.
    if(endpoint == null)
    {
      createDescriptor(registry);
      endpoint = registry.createEndpoint(descriptor, props);
    }

    return endpoint;
  }
}
