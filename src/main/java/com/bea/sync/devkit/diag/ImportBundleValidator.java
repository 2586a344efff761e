/*
 * Prints a readable summary of an asset bundle .zip and checks it against the repository's type
 * definitions. main loads the "aler30" connection properties, connects a
 * RepositoryServiceProvider, and hands it to executeRead. executeRead parses the file with the
 * repository's type manager and prints asset and relationship counts. When there are assets, it
 * builds an AssetModel, prints the model through printModel, and then prints the model's
 * validation report. The provider has to be connected before executeRead runs, because the type
 * manager is built on it; main disconnects it in a finally block.
 */
package com.bea.sync.devkit.diag;

import com.bea.sync.common.report.ReportPrinter;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.BeanUtil;
import com.bea.sync.common.util.ConnectionUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.plugin.aler30.ALERConfiguration;
import com.bea.sync.plugin.aler30.rep.AbstractRepositoryRead;
import com.bea.sync.plugin.aler30.rep.RepositoryServiceProvider;
import com.bea.sync.plugin.aler30.rep.RepositoryTypesImpl;
import com.bea.sync.repmodel.entity.ArtifactEntity;
import com.bea.sync.repmodel.entity.ArtifactFileEntity;
import com.bea.sync.repmodel.entity.ArtifactStoreEntity;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetModel;
import com.bea.sync.repmodel.entity.CustomDataEntity;
import com.bea.sync.repmodel.entity.EntityFactory;
import com.bea.sync.repmodel.entity.MetadataEntryEntity;
import com.bea.sync.repmodel.entity.RelationshipEntityProxy;
import com.bea.sync.repmodel.entity.impl.AssetEntityImpl;
import com.bea.sync.repmodel.entity.impl.AssetModelImpl;
import com.bea.sync.repmodel.io.AssetFileReader;
import com.bea.sync.repmodel.io.impl.AssetFileReaderImpl;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.types.RepModelTypes;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Utility class to show the contents of an ALER .zip asset bundle.
 * 
 */
public class ImportBundleValidator  extends AbstractRepositoryRead {
	/**
	 * Returned by getLogger for the superclass's logging; executeRead also uses it to log
	 * validation errors.
	 */
	private Logger log = Logger.getLogger(ImportBundleValidator.class);
	
	public ImportBundleValidator(RepositoryServiceProvider serviceProvider) {
		super(serviceProvider, new RepositoryTypesImpl(serviceProvider));
	}
	
	public void executeRead(File file) throws IOException, RepositoryException, ConnectionException {
		System.out.println("\nReading import bundle '" + file.getName() + "' ...");
		AssetFileReader reader = new AssetFileReaderImpl();
		reader.setTypeManager(getTypeManager());
		// The reader needs the type manager before read, so that entries in the bundle can be
		// resolved to repository types.
		reader.read(file);
		BatchReadResult result = new BatchReadResult(reader.getAssets(), reader.getRelationships());
		System.out.println("Read complete.  Summary: ");
		System.out.println("  Number of assets        = " + result.getAssets().size());
		System.out.println("  Number of relationships = " + result.getRelationships().size());
		
		// An empty bundle stops after the counts, with no report and no validation.
		if (result.getAssets().size() > 0) {
			AssetModel model = EntityFactory.createAssetModel();
			model.addAssets(result.getAssets());
			model.addRelationships(result.getRelationships());
			AssetEntity root = null;
			// The loop has no break, so the last asset whose type name matches the MODEL type
			// becomes the root; if none match, the root stays null.
			for (AssetEntity ae : model.getAssets()) {
				if (ae.getType().getName().equals(RepModelTypes.AssetType.MODEL.getName())) {
					root = ae;
				}
			}
			model.setRootNode(root);

			System.out.println("\n======= START IMPORT BUNDLE SUMMARY REPORT '" + file.getName() + "' =======");
			printModel(model);
			System.out.println("======= STOP IMPORT BUNDLE SUMMARY REPORT '" + file.getName() + "' ========\n");
			
			// The cast ties this method to the AssetModelImpl that EntityFactory returns here.
			StatusReport validationReport = ((AssetModelImpl)model).validateModel(getTypeManager());
			if (validationReport.hasItems()) {
				String header = "\n======= START VALIDATION REPORT '" + file.getName() + "' =======";
				String footer = "======= STOP VALIDATION REPORT '" + file.getName() + "' ========\n";
				// Error-level reports are also logged in full through log4j, so they are kept
				// outside the console; reports with only warnings go to the console alone.
				if (validationReport.hasErrors()) {
					log.error(ReportPrinter.printToString(validationReport, header, footer));
				}
				ReportPrinter.printReport(validationReport, header, footer);
			}
		}
	}

	@Override
	protected Logger getLogger() {
		return log;
	}
	
	/**
	 * Prints, for each asset, its identity, its relationships, its artifacts and its custom data
	 * entity, then any metadata entries that the artifacts and custom data did not already cover.
	 */
	public void printModel(AssetModel model) {
		for (AssetEntity ae : model.getAssets()) {
			System.out.println("\nAsset: " + ae.getName());
			System.out.println("  Type = " + ae.getType().getName());
			System.out.println("  ID   = " + ae.getID());

			for (RelationshipEntityProxy proxy : ((AssetEntityImpl)ae).getRelationships()) {
				System.out.println("  Relationship: " + proxy.toString());
			}

			// Holds the entry IDs already printed for this asset, so the closing metadata loop
			// skips them; it is rebuilt for each asset.
			Set<Long> meIDs = new HashSet<Long>();
			for (ArtifactEntity artifact : ae.getArtifacts()) {
				if (artifact instanceof ArtifactStoreEntity) {
					ArtifactStoreEntity ase = (ArtifactStoreEntity)artifact;
					System.out.println("  ArtifactStoreEntity (MetadataEntry):");
					System.out.println("      name        = " + ase.getName());
					System.out.println("      kind        = " + ase.getKind());
					System.out.println("      ID          = " + ase.getID());
					System.out.println("      entryID     = " + ase.getEntryID());
					System.out.println("      assetID     = " + ase.getAssetID());
					System.out.println("      entryTypeID = " + ase.getEntryTypeID());
					System.out.println("      SFID        = " + ase.getSFID());
					System.out.println("      URI         = " + ase.getURI());
					System.out.println("      relativeURI = " + ase.getRelativeURI());
					System.out.println("      downloadURI = " + ase.getDownloadURI());
					
					// Only store artifacts add an entry ID; file artifacts have none to add.
					meIDs.add(ase.getEntryID());
				} else if (artifact instanceof ArtifactFileEntity) {
					ArtifactFileEntity afe = (ArtifactFileEntity)artifact;
					System.out.println("  ArtifactFileEntity:");
					System.out.println("      name        = " + afe.getName());
					System.out.println("      ID          = " + afe.getID());
					System.out.println("      assetID     = " + afe.getAssetID());
					System.out.println("      URI         = " + afe.getURI());
					System.out.println("      relativeURI = " + afe.getRelativeURI());
					System.out.println("      downloadURI = " + afe.getDownloadURI());
				}
			}
				
			CustomDataEntity cde = ((AssetEntityImpl)ae).getCustomDataEntity();
			System.out.println("  CustomDataEntity (MetadataEntry):");
			System.out.println("      name        = " + cde.getName());
			System.out.println("      entryID     = " + cde.getEntryID());
			System.out.println("      assetID     = " + cde.getAssetID());
			System.out.println("      entryTypeID = " + cde.getEntryTypeID());
			System.out.println("      SFID        = " + cde.getSFID());
			meIDs.add(cde.getEntryID());
			
			// For example, if a store artifact had entryID 7 and the custom data had 9, the
			// metadata entries with IDs 7 and 9 are skipped and the rest are printed.
			for (MetadataEntryEntity me : ae.getMetadataEntries()) {
				if (!meIDs.contains(me.getEntryID())) {
					System.out.println("  MetadataEntry: ");
					System.out.println("      name        = " + me.getName());
					System.out.println("      entryID     = " + me.getEntryID());
					System.out.println("      assetID     = " + me.getAssetID());
					System.out.println("      entryTypeID = " + me.getEntryTypeID());
					System.out.println("      SFID        = " + me.getSFID());
				}
			}
		}
	}

	public static void main(String[] args) {
		File zipFile = null;
		// The flag is matched without regard to case, so "-IMPORTFILE bundle.zip" is accepted; any
		// other argument count prints the usage line.
		if (args.length == 2 && args[0].equalsIgnoreCase("-importFile")) {
			zipFile = new File(args[1]);
		} else {
			System.out.println("Usage: ImportBundleValidator -importFile zipFile");
			// Both the usage path and the missing-file path exit with status 0.
			System.exit(0);
		}
		if (!zipFile.exists()) {
			System.err.println("The file '" + zipFile.getAbsolutePath() + " does not exist.");
			System.exit(0);
		}

		String url = null;
		RepositoryServiceProvider serviceProvider = null;
        try {
	        // Connection settings come from the stored "aler30" properties, which are bound onto
	        // an ALERConfiguration bean.
	        Map<String, Object> alerProps = ConnectionUtil.getConnectionProperties("aler30");
	        ALERConfiguration config = BeanUtil.createBean(ALERConfiguration.class, alerProps);
			url = config.getUrl();
	        serviceProvider = new RepositoryServiceProvider();

	        System.out.println("Connecting to: " + url);
			serviceProvider.connect(config);
	        
	        ImportBundleValidator validator = new ImportBundleValidator(serviceProvider);
	        validator.executeRead(zipFile);
		} catch (Exception e) {
			// Any failure in loading, connecting or reading is printed here and does not end the
			// run early, so the finally block still executes.
			e.printStackTrace();
		} finally {
			// The provider is non-null as soon as it is constructed, so disconnect is attempted
			// even when connect threw.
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
