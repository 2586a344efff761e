/*
 * Reads an asset bundle file into an asset model and saves it to a repository through the
 * inherited saveAssetModel, reusing the repository model machinery of its superclass. main parses
 * the command line and connects a service provider configured from stored connection properties.
 * It then calls readModel and submit once, or submit twice with -resubmit, each time with a
 * different submission comment. Its finally block deletes the assets created in the current
 * context and disconnects, whether or not the submission succeeded.
 */
package com.bea.sync.devkit.diag;

import com.bea.sync.common.util.BeanUtil;
import com.bea.sync.common.util.ConnectionUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.plugin.aler30.ALERConfiguration;
import com.bea.sync.plugin.aler30.rep.AbstractRepositoryRead;
import com.bea.sync.plugin.aler30.rep.RepositoryModelImpl;
import com.bea.sync.plugin.aler30.rep.RepositoryServiceProvider;
import com.bea.sync.plugin.aler30.rep.RepositoryTypesImpl;
import com.bea.sync.plugin.aler30.rep.context.ContextManager;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetModel;
import com.bea.sync.repmodel.entity.EntityFactory;
import com.bea.sync.repmodel.io.AssetFileReader;
import com.bea.sync.repmodel.io.impl.AssetFileReaderImpl;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.rep.RepositoryStateException;
import com.bea.sync.repmodel.types.RepModelTypes;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class submits the import bundle file to ALER. 
 */

public class ImportBundleSubmitter extends RepositoryModelImpl
{
  /**
   * Character set passed to URLEncoder when encoding the submission comment values.
   */
  private static final String ENCODING = "UTF-8";
  private Logger log = Logger.getLogger(ImportBundleSubmitter.class);

  /**
   * The same service provider backs both the superclass and the types instance, and each submitter
   * gets a new ContextManager.
   */
  public ImportBundleSubmitter(RepositoryServiceProvider serviceProvider)
  {
    super(serviceProvider, new RepositoryTypesImpl(serviceProvider), new ContextManager());
  }

  /**
   * Returns null when the bundle holds no assets; otherwise returns a model holding every asset
   * and relationship read, with its root chosen below. The type manager is set on the reader
   * before read is called.
   */
  public AssetModel readModel(File file) throws IOException, RepositoryException, ConnectionException
  {
    // create assetModel from asset Bundle zip file
    System.out.println("\nReading import bundle '" + file.getName() + "' ...");
    AssetFileReader reader = new AssetFileReaderImpl();
    reader.setTypeManager(getTypeManager());
    reader.read(file);
    AbstractRepositoryRead.BatchReadResult result = new AbstractRepositoryRead.BatchReadResult(reader.getAssets(), reader.getRelationships());
    System.out.println("Read complete.  Summary: ");

    System.out.println("  Number of assets        = " + result.getAssets().size());
    System.out.println("  Number of relationships = " + result.getRelationships().size());

    AssetModel model = null;
    if (result.getAssets().size() > 0)
    {
      model = EntityFactory.createAssetModel();
      model.addAssets(result.getAssets());
      model.addRelationships(result.getRelationships());

      //identify the model-type asset that will serve
      //as the root node of the graph
      AssetEntity root = null;
      // The loop does not stop at a match, so with several MODEL-type assets the last one iterated
      // becomes root; with none, root stays null and null is set.
      for (AssetEntity ae : model.getAssets())
      {
        if (ae.getType().getName().equals(RepModelTypes.AssetType.MODEL.getName())) root = ae;
      }
      model.setRootNode(root);
    }

    return model;
  }

  /**
   * Delegates to the inherited saveAssetModel; props carries per-submission settings such as the
   * comment.
   */
  public void submit( AssetModel model, Map<String, String> props ) throws RepositoryException, RepositoryStateException, ConnectionException
  {
    saveAssetModel(model, props);
  }

  protected Logger getLogger()
  {
    return log;
  }
  

  public static void main( String[] args )
  {
    String url = null;
    RepositoryServiceProvider serviceProvider = null;
    ImportBundleSubmitter submitter = null;

    try
    {
      File zipFile = null;
      boolean resubmit = false;
      
      // Parse the command line arguments for the file to submit
      if (args.length == 2)
      {
        // Two arguments are accepted only in the order -importFile path; any other first word
        // leaves zipFile null and leads to the usage message below.
        if (args[0].equalsIgnoreCase("-importFile"))
        {
          // e.g. -importFile importZip.zip
          zipFile = new File(args[1]);
        }
      }
      else if (args.length == 3)
      {
        // e.g. -importFile importZip.zip -resubmit
        if (args[0].equalsIgnoreCase("-importFile"))
        {
          zipFile = new File(args[1]);
        }
        // e.g. -resubmit -importFile importZip.zip
        else if (args[1].equalsIgnoreCase("-importFile"))
        {
          // For example, '-resubmit -importFile a.zip' fails the first test, matches here and
          // takes a.zip; the resubmit test below then finds -resubmit in the first position.
          zipFile = new File(args[2]);
        }
        
        // The flag is accepted in either the first or the third position, independently of where
        // the file was found.
        if (args[0].equalsIgnoreCase("-resubmit") || args[2].equalsIgnoreCase("-resubmit"))
          resubmit = true;
      }
      else
      {
        // Tell them how to use this import tool
        System.out.println("Usage: ImportBundleSubmitter -importFile zipFile [-resubmit]");
        // System.exit does not run the finally block; at these exits nothing has been connected or
        // created yet.
        System.exit(0);
      }
      
      // Print an error if the file could not be found
      if (zipFile == null)
      {
        System.err.println("A zipFile location could not be read from the command line.");
        
        // Tell them how to use this import tool
        System.out.println("Usage: ImportBundleSubmitter -importFile zipFile [-resubmit]");
        System.exit(0);
      }
      
      // Check to ensure the file exists
      if (!zipFile.exists())
      {
        System.err.println("The file '" + zipFile.getAbsolutePath() + " does not exist.");
        System.exit(0);
      }
      
      // Retrieve the ALER connection properties and build the configuration bean
      Map<String, Object> alerProps = ConnectionUtil.getConnectionProperties("aler30");      
      // The properties stored under the key aler30 are bound into a configuration bean, whose URL
      // is shown now and again on disconnect.
      ALERConfiguration config = BeanUtil.createBean(ALERConfiguration.class, alerProps);
      url = config.getUrl();

      // Create an ALER service provider to access the ALER repository
      serviceProvider = new RepositoryServiceProvider();
      System.out.println("Connecting to: " + url);
      serviceProvider.connect(config);

      // Create the main submitter
      submitter = new ImportBundleSubmitter(serviceProvider);
      
      
      AssetModel model = submitter.readModel(zipFile);
      
      Map<String, String> props = new HashMap<String, String>();
      // The comment is URL-encoded, so 'Initial submission comment' is sent as
      // 'Initial+submission+comment'.
      props.put("saver.asset.props.submission-comment", URLEncoder.encode("Initial submission comment", ENCODING));

      System.out.println("\nSubmitting import bundle '" + zipFile.getName() + "' to ALER ...");
      submitter.submit(model, props);

      System.out.println("Submission complete.");
      
      // Resubmit the import bundle
      if (resubmit)
      {
        System.out.println("\nResubmitting import bundle '" + zipFile.getName() + "' to ALER ...");
          
        // Same key, so put replaces the first comment and the same model is saved again with the
        // new one.
        props.put("saver.asset.props.submission-comment", URLEncoder.encode("Resubmission comment", ENCODING));
        submitter.submit(model, props);
        
        System.out.println("Resubmission complete.");
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      // Clean up any content that we created during the submission in ALER
      if (submitter != null)
      {
        try
        {
          submitter.deleteAssetsInCurrentContext();
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
      }
      
      if (serviceProvider != null)
      {
        try
        {
          serviceProvider.disconnect();
          System.out.println("Disconnecting from: " + url);
        }
        catch(RepositoryException e)
        {
          e.printStackTrace();
        }
      }
    }
  }
}
