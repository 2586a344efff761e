package com.bea.sync.example.aldsp;

import com.bea.sync.api.EndpointDescriptor;
import com.bea.sync.api.EndpointRegistry;
import com.bea.sync.api.ProductEndpoint;
import com.bea.sync.api.RepositoryEndpoint;
import com.bea.sync.common.report.ReportPrinter;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.example.sim.SyncSetup;
import com.bea.sync.example.sim.UserInterface;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.plugin.aldsp30.ALDSP30EndpointDescriptor;
import com.bea.sync.plugin.aler30.ALER30EndpointDescriptor;

import java.util.Map;

/**
 * Builds the sync registry and the two endpoints used by the examples. The getters return null
 * until setup() has run.
 */
public class ALDSPExampleSyncSetup implements SyncSetup
{
  UserInterface userInterface;
  EndpointRegistry registry;
  RepositoryEndpoint alerEndpoint;
  ProductEndpoint dspEndpoint;

  /**
   * Creates instance - takes user interface for getting user info during setup and runtime.
   */
  public ALDSPExampleSyncSetup( UserInterface userInterface )
  {
    this.userInterface = userInterface;
  }

  public EndpointRegistry getRegistry()
  {
    return registry;
  }

  public RepositoryEndpoint getRepositoryEndpoint()
  {
    return alerEndpoint;
  }
  public ProductEndpoint getProductEndpoint()
  {
    return dspEndpoint;
  }

  /**
   * Sets up ALSync API (through plugins) - endpoint descriptors, endpoint instances, etc.
   */
  public void setup() throws InternalFailureException
  {
    // create the local endpoint registry
    System.out.println( "\n  SET UP SYNC METADATA ENDPOINTS:" );
    // A new registry is made on each call, so calling setup() again replaces the earlier registry
    // and both endpoints.
    registry = EndpointRegistry.Factory.newDefaultInstance();

    // register the ALER and DSP endpoints with the local registry
    System.out.println( "    Registering Sync ALER and ALDSP endpoints..." );
    // These same descriptor instances are later passed to validateProperties and createEndpoint,
    // so they are kept in locals rather than looked up again.
    EndpointDescriptor aler30Descriptor = new ALER30EndpointDescriptor();
    registry.registerEndpoint( aler30Descriptor );
    EndpointDescriptor aldsp30Descriptor = new ALDSP30EndpointDescriptor();
    registry.registerEndpoint( aldsp30Descriptor );

    // show what's in the local registry
    Map<String, EndpointDescriptor> endpoints = registry.getRegisteredEndpoints();
    System.out.println( "      Endpoint registry contains " + endpoints.size() + " registered endpoints." );

    // gather ALER connection properties from the user
    System.out.println( "    <User/Client> defines ALER connection info..." );
    // "url", "user" and "password" are read here only for display. The whole map is passed on to
    // validation and creation.
    Map<String, Object> aler30Properties = userInterface.getRepositoryConnectionInfo();
    System.out.println( "      ALER URL      = '" + aler30Properties.get( "url" ) + "'." );
    System.out.println( "      ALER User     = '" + aler30Properties.get( "user" ) + "'." );
    // the password itself is never printed
    System.out.println( "      ALER Password = '" + ( aler30Properties.get( "password" ) != null ? "********" : null ) + "'." );

    // validate properties
    System.out.println( "    Validating ALER connection properties..." );
    StatusReport repositoryReport = registry.validateProperties( aler30Descriptor, aler30Properties );

    if( repositoryReport.hasErrors() )
    {
      System.out.println( "      ALER properties failed validation." );
      System.out.println( ReportPrinter.printToString( repositoryReport, "Repository Report", "End Report" ) );
    }
    else
    {
      System.out.println( "      ALER properties are valid." );
    }

    // create an instance of ALER and runs its plugin(s) using the endpoint properties
    System.out.println( "    Creating instance of ALER and configuring..." );
    // The cast holds only if the ALER descriptor yields a RepositoryEndpoint. Any other type
    // throws ClassCastException here.
    alerEndpoint = ( RepositoryEndpoint ) registry.createEndpoint( aler30Descriptor, aler30Properties );

    // gather DSP connection properties from the user
    System.out.println( "    <User/Client> defines ALDSP connection info..." );
    // Only "rootPath" is displayed. The map goes unchanged to validation and creation.
    Map<String, Object> aldsp30Properties = userInterface.getProductConnectionInfo();
    System.out.println( "      ALDSP rootPath = '" + aldsp30Properties.get( "rootPath" ) + "'." );

    // validate properties
    System.out.println( "    Validating ALDSP connection properties..." );
    StatusReport productReport = registry.validateProperties( aldsp30Descriptor, aldsp30Properties );

    if( productReport.hasErrors() )
    {
      System.out.println( "      ALDSP properties failed validation." );
      System.out.println( ReportPrinter.printToString( productReport, "Product Report", "End Report" ) );
    }
    else
    {
      System.out.println( "      ALDSP properties are valid." );
    }

    // create an instance of DSP and runs its plugin(s) using the endpoint properties
    System.out.println( "    Creating instance of DSP and configuring..." );
    // The cast holds only if the ALDSP descriptor yields a ProductEndpoint. Any other type throws
    // ClassCastException here.
    dspEndpoint = ( ProductEndpoint ) registry.createEndpoint( aldsp30Descriptor, aldsp30Properties );
  }
}
