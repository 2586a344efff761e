package com.bea.sync.model.io;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.ModelTypeManager;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlOptions;
import org.osoa.xmlns.sca.x10.ComponentType;
import org.osoa.xmlns.sca.x10.ComponentTypeDocument;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.CompositeDocument;

/**
 * Utility for writing SyncModels, Composites, and ComponentTypes to specific serializations.
 */
public class SyncWriter {
	public static final String COMPOSITE_EXTENSION = StorageStrategy.COMPOSITE_EXTENSION;

	private static final String SCA_PREFIX = "sca";
	private static final String SYNC_PREFIX = "sync";
	private static final String XSD_PREFIX = "xs";
	private static final ResourceUtil MSGS = new ResourceUtil(SyncWriter.class);
	private Logger log = Logger.getLogger(SyncWriter.class);
	/**
	 * Used until setStrategy replaces it.
	 */
	private StorageStrategy storageStrategy = new EntityNameStorageStrategy();
	private SyncXMLFixer xmlFixer = new SyncXMLFixer();


	/**
	 * Set the ModelTypeManager used to fix extension element names before serialization.
	 * @param typeManager The ModelTypeManager to use
	 */
	public void setModelTypeManager(final ModelTypeManager typeManager) {
		xmlFixer.setTypeManager(typeManager);
	}
	

	/**
	 * Set the StorageStrategy to be used when serializing to the strategy. If no strategy is 
	 * set, an EntityNameStorageStrategy is used.
	 * @param strategy The StorageStrategy to use for serialization 
	 */
	public void setStrategy(final StorageStrategy strategy) {
		this.storageStrategy = strategy;
	}
	
	
	/**	 
	 * Write the given sca composite object to the given file.
	 * @param composite The SCA Composite object to write
	 * @param file The file to write to
	 * @param options XmlOptions for controlling serialization.  
	 * @throws IOException
	 */
	public void write(final Composite composite, File file, XmlOptions options) throws IOException {
		// Works on a deep copy, so renaming extension elements never alters the caller's
		// composite.
		final Composite copy = (Composite) composite.copy();
		xmlFixer.fixExtensionNames(copy);
		log.debug(MSGS.getString("io.write.composite", copy.getName(), file.getAbsolutePath()));
		CompositeDocument doc = CompositeDocument.Factory.newInstance();
		doc.setComposite(copy);
		doc.save(file, options);
	}
	
	/**	 
	 * Write the given sca composite object to the given writer.
	 * @param composite The SCA Composite object to write
	 * @param writer The Writer to write to
	 * @param options XmlOptions for controlling serialization.  
	 * @throws IOException
	 */
	public void write(final Composite composite, Writer writer, XmlOptions options) throws IOException {
		final Composite copy = (Composite) composite.copy();
		xmlFixer.fixExtensionNames(copy);
		CompositeDocument doc = CompositeDocument.Factory.newInstance();
		doc.setComposite(copy);
		doc.save(writer, options);
	}
	
	
	/**
	 * Write the given sca ComponentType object to the given file.
	 * @param type The SCA ComponentType  object to write
	 * @param file The file to write to
	 * @param options XmlOptions for controlling serialization.
	 * @throws IOException
	 */
	public void write(final ComponentType type, final File file, final XmlOptions options) throws IOException {
		final ComponentType copy = (ComponentType) type.copy();
		xmlFixer.fixExtensionNames(copy);
		log.debug(MSGS.getString("io.write.component", file.getAbsolutePath()));
		ComponentTypeDocument doc = ComponentTypeDocument.Factory.newInstance();
		doc.setComponentType(copy);
		doc.save(file, options);
	}
	
	
	/**
	 * Write the given sca ComponentType object to the given Writer.
	 * @param type The SCA ComponentType  object to write
	 * @param writer The Writer to write to
	 * @param options XmlOptions for controlling serialization.
	 * @throws IOException
	 */
	public void write(final ComponentType type, final Writer writer, final XmlOptions options) throws IOException {
		final ComponentType copy = (ComponentType) type.copy();
		xmlFixer.fixExtensionNames(copy);
		ComponentTypeDocument doc = ComponentTypeDocument.Factory.newInstance();
		doc.setComponentType(copy);
		doc.save(writer, options);
	}


	/**
	 * Write the given SyncModel to the given directory
	 * @param system The system to write
	 * @param directory The output directory to write to
	 * @param options XmlOptions for controlling serialization.
	 *
	 */
	public void write(SyncModel system, File directory, XmlOptions options) 
		throws IllegalArgumentException, IOException {
		// The output directory must already exist and be writable; only subdirectories below it
		// are created.
		if(directory == null) {
			throw new IllegalArgumentException(MSGS.getString("args.directory.null"));
		} else if(!directory.exists()) {
			throw new IOException(MSGS.getString("io.write.directory.notexists", directory.getCanonicalPath()));
		} else if(!directory.canWrite()) {
			throw new IOException(MSGS.getString("io.write.directory.cantwrite", directory.getCanonicalPath()));
		}

		// Null options fall back to an empty XmlOptions, not defaultXmlOptions, so the output is
		// not pretty-printed.
		if(options == null) {
			options = new XmlOptions();
		}
		
		// Write 'top-level' composites in the given system
		Set<String> filePaths = new HashSet<String>();
		// Map iteration order decides which of two colliding composites keeps the plain path.
		for(Iterator compositeIter = system.getComposites().values().iterator(); compositeIter.hasNext();) {
			Composite composite = (Composite)compositeIter.next();
			String path = storageStrategy.getFilePath(composite, system);
			if(path == null) {
				// Null paths become composite_1, composite_2 and so on.
				path = getUniqueName(filePaths, "composite_");
			} else if(filePaths.contains(path)) {
				// If "orders" is taken it becomes "orders1", or "orders2" if that is also taken. A
				// later composite whose own path is "orders1" then gets "orders11".
				path = getUniqueName(filePaths, path);
			}
			filePaths.add(path);
			// The extension is appended after the uniqueness check, so the set compares bare
			// names.
			path = path + "." + StorageStrategy.COMPOSITE_EXTENSION;
			File file = prepareFile(directory, path);
			write(composite, file, options);
		}
	}
	
	
	/**
	 * Counting starts at 1, and nameRoot itself is never returned. The loop always ends, because
	 * the set is finite.
	 */
	String getUniqueName(Set names, String nameRoot) {
		int i = 1;
		while(true) {
			String file = nameRoot + i;
			if(!names.contains(file)) {
				return file;
			} else {
				i++;
			}
		}
	}
	
	
	/**
	 * Missing parent directories are created. createNewFile's result is ignored, so an existing
	 * file is reused and then overwritten by save.
	 */
	File prepareFile(File directory, String path) throws IOException {
		
		File fullFile = new File(directory, path);
		File dir = fullFile.getParentFile();
		if(!dir.exists()) {
			// mkdirs returning false is reported as an IOException naming the directory.
			if(!dir.mkdirs()) {
				throw new IOException(MSGS.getString("io.write.directory.cantmake", dir));
			}
		}
		fullFile.createNewFile();
		return fullFile;
	}
	

	/**
	 * Generate a default set of XmlOptions used for serialization.
	 * @return The XmlOptions
	 */
	public static XmlOptions defaultXmlOptions() {
		// Pretty print with a 4-space indent, and aggressive namespaces so declarations move to
		// the root. The suggested prefixes are sca, sync and xs for the SCA, sync and XML Schema
		// namespaces.
		XmlOptions options = new XmlOptions();
		options.setSavePrettyPrint();
		options.setSavePrettyPrintIndent(4);
		options.setSaveAggressiveNamespaces();
		Map<String,String> prefixes = new HashMap<String, String>();
		prefixes.put("http://www.osoa.org/xmlns/sca/1.0", SCA_PREFIX);
		prefixes.put("http://www.bea.com/xmlns/sync/3.0", SYNC_PREFIX);
		prefixes.put("http://www.w3.org/2001/XMLSchema", XSD_PREFIX);
		options.setSaveSuggestedPrefixes(prefixes);
		return options;
	}

	private static final String COMPOSITE_ROOT = "composite_";
	
}
