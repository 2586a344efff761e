package com.bea.sync.example.aldsp;

import com.bea.sync.common.scm.SCMSpec;
import com.bea.sync.example.sim.SyncSetup;
import com.bea.sync.example.sim.UserInterface;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.builder.SyncModelLoader;
import com.bea.sync.model.proc.SyncModelProc;
import com.bea.sync.read.ModelIdentifier;
import com.bea.sync.submit.SyncModelSpec;

import java.util.List;

/**
 * Reads a product model, submits it to the ALER repository, then reads it back by namespace and
 * name and prints the copy.
 */
public class SyncAPIRoundtripExample
{
  private static final String MODEL_DEFAULT = "DemoDSP";
  /**
   * The namespace is "SyncAPIRoundtripExample". With the default model, the read-back key becomes
   * "SyncAPIRoundtripExample/DemoDSP".
   */
  private static final String MODEL_NAMESPACE =
    SyncAPIRoundtripExample.class.getSimpleName();


  /**
   * When run using a plugin, this example shows how to:
   *   set up Sync API (e.g., instantiating endpoints, etc.)
   *   read product model
   *   submit product model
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

    // Any second argument, whatever its value, reads the model from disk instead of the product
    // endpoint.
    if( args != null && args.length > 1 )
    {
      useProductEndpoint = false;
    }

    // create a user interface to share sync details (e.g., retrieval name, etc.)
    UserInterface ui = new ALDSPExampleUserInterface( modelName, MODEL_NAMESPACE );

    // configures Sync using the user interface details
    SyncSetup sync = new ALDSPExampleSyncSetup( ui );
    System.out.println( "\nStarting Sync example processing model " + modelName + "..." );
    // Both endpoints used below, product and repository, exist only after this call.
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
      syncModel = SyncModelLoader.Factory.getDSPLoader().load( modelName );
    }

    System.out.println( "\n  SUBMIT DSP SYNC MODEL TO ALER REPOSITORY:" );
    // defines the name to identify user sync artifacts in the repository
    System.out.println( "    <User/Client> defines model name and namespace " +
        "info for saving Sync model to repository..." );
    // The name and namespace here are the same pair that chooseRepositoryModelToRead joins with
    // "/" to find the model again.
    SyncModelSpec modelSpec = ui.getModelSpecForSubmission();

    // defines the source folder to retrieve artifacts to load in the repository
    System.out.println( "    <User/Client> defines DSP project spec info " +
        "defining artifact persistence location..." );
    // The source folder is the product path, the same rootPath the DSP endpoint was configured
    // with.
    SCMSpec scmSpec = ui.getProjectSpecForSubmission();

    // sync gets the domain artifacts, submits their content to the repository with the
    // gleaned metadata sync model
    System.out.println( "    Submitting DSP Sync model to repository..." );
    // Submission comes before the identifier lookup so that the new model can appear in repModels.
    sync.getRepositoryEndpoint().submit( syncModel, modelSpec, scmSpec );

    // after submitting the model to the repository, read back that model
    System.out.println( "\n  USE SHARED METADATA IN ALER REPOSITORY:" );
    System.out.println( "    Get set of all models that are in the repository..." );
    System.out.println( "    Getting identifiers for all models exposed by product endpoint..." );
    List<ModelIdentifier> repModels = sync.getRepositoryEndpoint().getModelIdentifiers();

    System.out.println( "    <User> chooses model to read..." );
    // Matches "namespace/modelName" ignoring case. Returns null when the submitted model is not
    // listed.
    ModelIdentifier repModelIdentifier = ui.chooseRepositoryModelToRead( repModels );
    System.out.println( "      <User> chose model '" + repModelIdentifier + "' to read." );

    System.out.println( "    Reading model from repository..." );
    // What gets printed is this copy read back from the repository, not syncModel.
    SyncModel syncModelOut = sync.getRepositoryEndpoint().read( repModelIdentifier );

    System.out.println( "\nDone.\n" );
    SyncModelProc.print( sync.getRegistry().getTypeManager(),
        syncModelOut, "Sync Model Out...", "Done." );
  }
}
