package com.bea.sync.example.aldsp;

import com.bea.sync.common.report.ReportPrinter;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.ConnectionUtil;
import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.example.sim.SyncSetup;
import com.bea.sync.example.sim.UserInterface;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.artifact.SyncModelArtifactRetriever;
import com.bea.sync.model.builder.SyncModelLoader;
import com.bea.sync.model.download.SyncModelArtifactDownloader;
import com.bea.sync.model.proc.SyncModelProc;
import com.bea.sync.model.service.SyncModelServiceFinder;
import com.bea.sync.read.ModelIdentifier;
import com.bea.sync.repmodel.artifact.ArtifactRetriever;
import com.bea.sync.repmodel.artifact.LocalArtifact;
import com.bea.sync.repmodel.download.ArtifactDownloader;
import com.bea.sync.repmodel.download.Downloadable;
import com.bea.sync.repmodel.download.LocalDownloadable;
import com.bea.sync.repmodel.service.PublicService;
import com.bea.sync.repmodel.service.ServiceFinder;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Reads a product model, lists its public services, and saves the WSDL artifacts of the first
 * service under SAVE_ROOT.
 */
public class SyncModelServicesExample
{
  private static final String MODEL_DEFAULT = "DemoDSP";
  private static final String MODEL_NAMESPACE =
    SyncModelServicesExample.class.getSimpleName();
  /**
   * For example, this is "<TEMP>/SyncModelServicesExample".
   */
  private static final String SAVE_ROOT = ConnectionUtil.getTempRootPath() + MODEL_NAMESPACE;


  /**
   * When run using a plugin, this shows how to work with services
   * within a sync model. The following functions are demonstrated in this example:
   *   set up Sync API (e.g., instantiating endpoints, etc.)
   *   read product model
   *   use sync model to find all services and save to disk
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

    System.out.println( "\n  USE RETURNED SYNC MODEL:" );
    System.out.println( "    Creating API helper to discover public services..." );
    // The finder works on the model already read. It needs no endpoint.
    ServiceFinder finder = new SyncModelServiceFinder( syncModel );

    System.out.println( "    Displaying WSDL-exposed public services to user..." );
    List<PublicService> publicServices = finder.getPublicServices();
    printServices( "\nExposed Services for " + modelName, publicServices );

    // select a service to get artifacts for - the first one found
    PublicService publicService = null;
    // The size check keeps get(0) from throwing IndexOutOfBoundsException on an empty list.
    if( publicServices.size() > 0 )
    {
      System.out.println( "    <User/Client> selects services to get artifacts for..." );
      publicService = publicServices.get( 0 );
      System.out.println( "      <User> chose service '" + 
        publicService.getServiceName() + "' to process." );
    }
    else
    {
      System.out.println( "    There are no public services in the model." );
    }

    // extracts the WSDL artifacts for the selected public service
    System.out.println( "    Creating API helper to extract artifacts from public service..." );
    // Asks only for artifacts of kind "WSDL" from the chosen service.
    ArtifactRetriever retriever = new SyncModelArtifactRetriever( publicService, "WSDL" );
    // The set is treated as holding LocalArtifact elements because it feeds a local downloadable.
    Set<LocalArtifact> artifacts = ObjectUtil.unsafeCast( retriever.getArtifacts() );

    System.out.println( "    Creating API helper to download artifacts to disk..." );
    ArtifactDownloader downloader = new SyncModelArtifactDownloader( SAVE_ROOT, true );
    LocalDownloadable downloadable = Downloadable.Factory.newLocalInstance( artifacts );

    System.out.println( "    Saving artifacts for selected service to " + SAVE_ROOT + "..." );
    // The returned report is printed in full, whatever it holds.
    StatusReport saveReport = downloader.download( downloadable );
    System.out.println( ReportPrinter.printToString( saveReport, "Save Report...", "End Report" ) );

    SyncModelProc.print( sync.getRegistry().getTypeManager(),
        syncModel, "Sync Model Out...", "Done." );
  }

  /**
   * Prints the header, then each service through its toString(), or a fixed notice when the list
   * is empty.
   */
  private static void printServices( String header, List<PublicService> services )
  {
    Iterator iter = services.iterator();

    System.out.println( header );
    // An empty list gets the notice, so the header never stands alone.
    if( services.size() > 0 )
    {
      while( iter.hasNext() )
      {
        PublicService exposedService = ( PublicService ) iter.next();
        System.out.println( exposedService );
      }
    }
    else
    {
      System.out.println( "  No public services found!" );
    }
  }
}
