/*
 * Supplies fixed connection settings and model choices to the sync setup and the example programs.
 * The constructor derives a product folder and a download folder from the model name and
 * namespace. The repository map carries url, user and password keys; the product map carries only
 * rootPath. Model choice matches names without regard to case: the bare model name for product
 * lists, and "namespace/modelName" for repository lists.
 */
package com.bea.sync.example.aldsp;

import com.bea.sync.common.scm.SCMSpec;
import com.bea.sync.common.util.ConnectionUtil;
import com.bea.sync.example.sim.UserInterface;
import com.bea.sync.read.ModelIdentifier;
import com.bea.sync.submit.SyncModelSpec;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ALDSPExampleUserInterface implements UserInterface
{
  private static final String ALER30_URL =
    "http://localhost:7131/aler30/services/RenrevikRegistry";
  private static final String ALER30_USER =
    "admin";
  private static final String ALER30_PASSWORD =
    "<ALER_PASSWORD>";
  /**
   * Sample and temp roots come from ConnectionUtil, and paths are joined by plain concatenation
   * with no separator added, so each root must already end with one.
   */
  private static final String SAMPLES_BASE_DIR =
    ConnectionUtil.getSampleRootPath();
  private static final String PRODUCT_BASE_DIR =
    SAMPLES_BASE_DIR + "aldsp/";
  private static final String DOWNLOAD_ROOT =
    ConnectionUtil.getTempRootPath();

  private String modelName;
  private String namespace;
  private String productPath;
  private String downloadPath;


  public ALDSPExampleUserInterface( String modelName, String namespace )
  {
    this.modelName = modelName;
    this.namespace = namespace;
    // For example, modelName "DemoDSP" gives PRODUCT_BASE_DIR + "DemoDSP", and namespace "X" gives
    // download path "<TEMP>/X".
    this.productPath = PRODUCT_BASE_DIR + this.modelName;
    this.downloadPath = DOWNLOAD_ROOT + this.namespace;
  }

  public Map<String, Object> getRepositoryConnectionInfo()
  {
    // A new map is built on each call, so a caller can change it without affecting later calls.
    Map<String, Object> endpointProps = new HashMap<String, Object>();
    endpointProps.put( "url", ALER30_URL );
    endpointProps.put( "user", ALER30_USER );
    endpointProps.put( "password", ALER30_PASSWORD );
    return endpointProps;
  }

  public Map<String, Object> getProductConnectionInfo()
  {
    Map<String, Object> endpointProps = new HashMap<String, Object>();
    endpointProps.put( "rootPath", productPath );
    return endpointProps;
  }

  public SyncModelSpec getModelSpecForSubmission()
  {
    SyncModelSpec modelSpec = new SyncModelSpec( modelName, namespace );
    return modelSpec;
  }

  public SCMSpec getProjectSpecForSubmission()
  {
    SCMSpec scmSpec = new SCMSpec( productPath );
    return scmSpec;
  }

  public SCMSpec getProjectSpecForDownload()
  {
    SCMSpec scmSpec = new SCMSpec( downloadPath );
    return scmSpec;
  }

  public ModelIdentifier chooseProductModelToRead( List<ModelIdentifier> models )
  {
    return chooseModelToRead( models, modelName );
  }

  public ModelIdentifier chooseRepositoryModelToRead( List<ModelIdentifier> models )
  {
    // For example, namespace "X" and model "DemoDSP" look up "X/DemoDSP".
    String modelFullName = namespace + "/" + modelName;
    return chooseModelToRead( models, modelFullName );
  }

  private ModelIdentifier chooseModelToRead( List<ModelIdentifier> models, String name )
  {
    // A null or empty name takes the first identifier, so a null list throws NullPointerException
    // here and an empty list throws NoSuchElementException.
    if( name == null || name.length() == 0 )
    {
      return models.iterator().next();
    }

    if( models != null )
    {
      Iterator iter = models.iterator();

      while( iter.hasNext() )
      {
        ModelIdentifier modelIdentifier = ( ModelIdentifier ) iter.next();

        if( modelIdentifier.getName().equalsIgnoreCase( name ) )
        {
          return modelIdentifier;
        }
      }
    }

    // If nothing matches, or the list is null, this logs to standard error and returns null; the
    // product-read examples check for null before reading.
    System.err.println( "Could not find '" + name + "' in the model identifier list." );
    return null;
  }
}
