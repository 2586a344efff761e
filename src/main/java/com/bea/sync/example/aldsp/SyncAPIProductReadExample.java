package com.bea.sync.example.aldsp;

import com.bea.sync.example.sim.SyncSetup;
import com.bea.sync.example.sim.UserInterface;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.builder.SyncModelLoader;
import com.bea.sync.model.proc.SyncModelProc;
import com.bea.sync.read.ModelIdentifier;

import java.util.List;

/**
 * Reads one product model, from the DSP endpoint or from the on-disk samples, and prints it.
 */
public class SyncAPIProductReadExample
{
  private static final String MODEL_DEFAULT = "DemoDSP";
  /**
   * The namespace is the simple class name, "SyncAPIProductReadExample". It also fixes the
   * download path "<TEMP>/SyncAPIProductReadExample".
   */
  private static final String MODEL_NAMESPACE =
    SyncAPIProductReadExample.class.getSimpleName();


  /**
   * When run using a plugin, this example shows how to:
   *   set up Sync API (e.g., instantiating endpoints, etc.)
   *   read product model
   *
   * Most of the setup is inside the SyncSetup class (see comments therein).
   * User information that would normally be retrieved through user interface (UI) is
   * stored in the UserInterface class.
   */
  public static void main( String[] args ) throws Exception
  {
    // if an arg is passed in, it is model name - otherwise use the default constant
    String modelName = MODEL_DEFAULT;

    if( args != null && args.length > 0 )
    {
      modelName = args[0];
    }

    // if an arg is passed in, it is read from disk - otherwise read from product endpoint
    boolean useProductEndpoint = true;

    // Any second argument switches to reading from disk, whatever its value. For example, "DemoDSP
    // x" loads the DemoDSP sample.
    if( args != null && args.length > 1 )
    {
      useProductEndpoint = false;
    }

    // create a user interface to share sync details (e.g., retrieval name, etc.)
    UserInterface ui = new ALDSPExampleUserInterface( modelName, MODEL_NAMESPACE );

    // configures Sync using the user interface details
    SyncSetup sync = new ALDSPExampleSyncSetup( ui );
    System.out.println( "\nStarting Sync example processing model " + modelName + "..." );
    // This has to run first: getProductEndpoint() and getRegistry() return null until setup() is
    // done.
    sync.setup();

    System.out.println( "\n  READ PRODUCT METADATA FROM DSP ENDPOINT:" );

    // where we get the sync model depends on whether the user wants to read from product
    // endpoint or from disk/samples
    SyncModel syncModel;
    
    if( useProductEndpoint )
    {
      // tells the user the names of all models exposed by the product endpoint
      System.out.println( "    Getting identifiers for all models exposed by product endpoint..." );
      List<ModelIdentifier> models = sync.getProductEndpoint().getModelIdentifiers();

      // allows the user to choose a model to read - could be one, all, or some subset
      System.out.println( "    <User> chooses model to read..." );
      // This is null when no identifier's name matches modelName, ignoring case.
      ModelIdentifier modelIdentifier = ui.chooseProductModelToRead( models );
      if( modelIdentifier == null )
      {
        throw new IllegalArgumentException(
          "No model named '" + modelName + "' is exposed by the product endpoint." );
      }
      System.out.println( "      <User> chose model '" + modelIdentifier + "' to read." );

      // reads the endpoint model through the platform-specific plugin
      System.out.println( "    Reading metadata and returning Sync model..." );
      syncModel = sync.getProductEndpoint().read( modelIdentifier );
    }
    else
    {
      System.out.println( "    Reading product metadata model from samples on disk..." );
      // This path never touches the product endpoint. The registry from setup() is still needed
      // for the type manager when printing.
      syncModel = SyncModelLoader.Factory.getDSPLoader().load( modelName );
    }

    System.out.println( "\nDone.\n" );
    SyncModelProc.print( sync.getRegistry().getTypeManager(),
        syncModel, "Sync Model...", "Done." );
  }
}
