/*
 * Command-line tool and repository edit helper that imports a zip file through the import
 * machinery inherited from AbstractRepositoryEdit. main accepts exactly "-importFile zipFile" and
 * checks that the file exists. It then connects with the "aler30" connection properties, runs
 * executeImport(File), prints the job ID and state, and disconnects in a finally block.
 */
package com.bea.sync.devkit.admin.alertypes;

import com.bea.sync.common.util.BeanUtil;
import com.bea.sync.common.util.ConnectionUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.plugin.aler30.ALERConfiguration;
import com.bea.sync.plugin.aler30.rep.AbstractRepositoryEdit;
import com.bea.sync.plugin.aler30.rep.AbstractRepositoryRead;
import com.bea.sync.plugin.aler30.rep.RepositoryServiceProvider;
import com.bea.sync.plugin.aler30.rep.RepositoryTypesImpl;
import com.bea.sync.plugin.aler30.rep.context.ContextManager;
import com.bea.sync.repmodel.rep.RepositoryException;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class imports a zip file into the repository.
 */
public class RepositoryTypeImporter extends AbstractRepositoryEdit {

    private Logger log = Logger.getLogger(RepositoryTypeImporter.class);
    
    public RepositoryTypeImporter(RepositoryServiceProvider serviceProvider) {
        // The base class gets a RepositoryTypesImpl built on the same provider plus a new
        // ContextManager, so the importer and its type lookups share one connection.
        super(serviceProvider, new RepositoryTypesImpl(serviceProvider), new ContextManager());
    }

    /**
     * Uses the "renrevik" format with no qualifiers. The description comes from the file name;
     * for example "types.zip" gives "Import for types.zip".
     */
    public AbstractRepositoryRead.BatchResult executeImport(File file) throws RepositoryException, IOException,
        ConnectionException {

        String importFormat = "renrevik";
        String description = "Import for " + file.getName();
        String[] formatQualifiers = null;
        return executeImport(file, importFormat, formatQualifiers, description, 600);
    }

    protected Logger getLogger() {
        return this.log;
    }

    public static void main(String[] args) {
        File zipFile = null;
        // The flag is matched case-insensitively. Any other argument count prints usage and exits
        // with status 0, the same status as success.
        if (args.length != 2 || !args[0].equalsIgnoreCase("-importFile")) {
            System.out.println("Usage: RepositoryTypeImporter -importFile zipFile");
            System.exit(0);
        } else {
            zipFile = new File(args[1]);
        }
        // Reached only with a file set, because the usage branch exits first.
        if (!zipFile.exists()) {
            System.err.println("The file '" + zipFile.getAbsolutePath() + " does not exist.");
            System.exit(0);
        }
        
        String url = null;
        RepositoryServiceProvider serviceProvider = null;
        try {
            Map<String,Object> alerProps = ConnectionUtil.getConnectionProperties("aler30");
            ALERConfiguration config = BeanUtil.createBean(ALERConfiguration.class, alerProps);
            url = config.getUrl();
            serviceProvider = new RepositoryServiceProvider();
            System.out.println("Connecting to: " + url);
            serviceProvider.connect(config);
            
            System.out.println("  Importing '" + zipFile.getName() + "' into the repository ...");
            RepositoryTypeImporter importer = new RepositoryTypeImporter(serviceProvider);
            AbstractRepositoryRead.BatchResult result = importer.executeImport(zipFile);
            System.out.println("  Import Job '" + result.getJobID() + "' " + result.getState());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Disconnect is attempted whenever the provider was constructed, even if connect or
            // the import failed. A failure to disconnect is printed, not rethrown.
            if (serviceProvider != null) {
                try {
                    serviceProvider.disconnect();
                    System.out.println("Disconnecting from: " + url);
                } catch (RepositoryException e) {
                    e.printStackTrace();
                }
            }
        }
        
    }
}
