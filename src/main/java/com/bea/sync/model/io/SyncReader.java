package com.bea.sync.model.io;

import com.bea.sync.common.util.FileUtils;
import com.bea.sync.model.NamingConflictException;
import com.bea.sync.model.SyncModel;
import com.bea.xmlns.sync.x30.AquaLogicExtension;
import com.bea.xmlns.sync.x30.ArtifactFileInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.ComponentType;
import org.osoa.xmlns.sca.x10.ComponentTypeDocument;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.CompositeDocument;

/**
 * Utility for parsing .composite files into SyncModel composites.
 */
public class SyncReader {

	/**
	 * Includes the dot, so endsWith matches ".composite" and not just any name ending in
	 * "composite".
	 */
	private static final String COMPOSITE_EXT = "." + StorageStrategy.COMPOSITE_EXTENSION;


	/**
	 * Parse the composite files in the given directory to a system object.
	 * @param systemDirectory The directory with composite files.
	 * @throws IOException on parse errors
	 * @throws NamingConflictException on name conflicts
	 * @return The constituted SyncModel
	 */
	public static SyncModel parse(File systemDirectory) throws IOException, NamingConflictException {
		SyncModel system = SyncModel.Factory.newInstance();
		// A missing path or a plain file gives an empty model, not an error.
		if(systemDirectory.exists() && systemDirectory.isDirectory()) {

			File[] compositeFiles = FileUtils.getFilesWithExtension(systemDirectory, COMPOSITE_EXT, true);

			for(int i=0; i < compositeFiles.length; i++) {
				Composite composite = parseComposite(compositeFiles[i], systemDirectory);
				// A name conflict ends the parse with NamingConflictException, and the partly
				// filled model is not returned.
				system.addComposite(composite);
			}
		}

		return system;
	}
	
	/**
	 * Parse the given composite file to a SCA Composite object
	 * @param compositeFile The composite file to parse
	 * @param rootDirectory the root directory of the source system from which the composite was retrieved, or
	 *                      null if none is available.
	 * @throws IOException on parse errors
	 * @return An SCA Composite
	 */
	public static Composite parseComposite(File compositeFile, File rootDirectory) throws IOException {
		try {
			CompositeDocument compositeDoc = CompositeDocument.Factory.parse(compositeFile);
			Composite composite = compositeDoc.getComposite();
			final AquaLogicExtension extension = SyncModel.Extension.getExtension(composite);
			if(extension != null) {
				ArtifactFileInfo[] fileInfos = extension.getArtifactFileInfoArray();
				List<ArtifactFileInfo> fileInfoList = new ArrayList<ArtifactFileInfo>();
				for(int i=0; i < fileInfos.length; i++) {
					ArtifactFileInfo theInfo = fileInfos[i];
					// Entries naming .composite files are dropped from the extension; all other
					// artifact file infos keep their order.
					if(!theInfo.getName().endsWith(COMPOSITE_EXT)) {
						fileInfoList.add(theInfo);
					}
				}
				extension.setArtifactFileInfoArray(fileInfoList.toArray(new ArtifactFileInfo[0]));
				SyncModel.Extension.setExtension(composite, extension);
			}
			// The URI is relative to rootDirectory when one is given, otherwise it is the file's
			// absolute path.
			setLoadURI(composite, rootDirectory, compositeFile);
			return composite;
		} catch(XmlException e) {
			// Only the message is kept; the XmlException cause and its stack are not attached.
			throw new IOException(e.getMessage());
		}
	}


	/**
	 * Parse the composite read from the given stream to a system object.
	 * @param is InputStream to the composite to parse
	 * @throws IOException on parse errors
	 * @throws NamingConflictException on name conflicts
	 * @return The constituted SyncModel
	 */
	public static SyncModel parse(InputStream is) throws IOException, NamingConflictException {
		SyncModel system = SyncModel.Factory.newInstance();

		// The stream variant sets no load URI, because there is no file to take a path from.
		Composite composite = parseComposite(is);
		system.addComposite(composite);

		return system;
	}
	
	/**
	 * Parse the given composite file to a SCA Composite object
	 * @param is InputStream to the composite file to parse
	 * @throws IOException on parse errors
	 * @return An SCA Composite
	 */
	public static Composite parseComposite(InputStream is) throws IOException {
		try {
			// This method does not close the stream.
			CompositeDocument compositeDoc = CompositeDocument.Factory.parse(is);
			Composite composite = compositeDoc.getComposite();
			final AquaLogicExtension extension = SyncModel.Extension.getExtension(composite);
			if(extension != null) {
				ArtifactFileInfo[] fileInfos = extension.getArtifactFileInfoArray();
				List<ArtifactFileInfo> fileInfoList = new ArrayList<ArtifactFileInfo>();
				for(int i=0; i < fileInfos.length; i++) {
					ArtifactFileInfo theInfo = fileInfos[i];
					if(!theInfo.getName().endsWith(COMPOSITE_EXT)) {
						fileInfoList.add(theInfo);
					}
				}
				extension.setArtifactFileInfoArray(fileInfoList.toArray(new ArtifactFileInfo[0]));
				SyncModel.Extension.setExtension(composite, extension);
			}
			return composite;
		} catch(XmlException e) {
			throw new IOException(e.getMessage());
		}
	}

	
	/**
	 * Parse the given componentType file to a SCA ComponentType object
	 * @param componentTypeFile The componentType file to parse
	 * @param rootDirectory the root directory of the source system from which the componentType was retrieved, 
	 *                      or null if none is available.
	 * @throws IOException on parse errors
	 * @return An SCA ComponentType
	 */
	public static ComponentType parseComponentType(File componentTypeFile, File rootDirectory) throws IOException {
		try {
			ComponentTypeDocument typeDoc = ComponentTypeDocument.Factory.parse(componentTypeFile);
			ComponentType type = typeDoc.getComponentType();
			// ComponentTypes get only a load URI; their extension is not filtered.
			setLoadURI(type, rootDirectory, componentTypeFile);
			return type;
		} catch(XmlException e) {
			throw new IOException(e.getMessage());
		}
	}

	/**
	 * Set a load URI on the given XmlObject, relative to rootDir if given, otherwise the
	 * absolute path of loadFile.
	 * @throws IOException
	 */
	static void setLoadURI(final XmlObject obj, final File rootDir, File loadFile) throws IOException {
		String uri = null;
		// A relative URI stays the same wherever the system directory is moved; without a root
		// only the absolute path is available.
		if(rootDir != null) {
			uri = FileUtils.getRelativePathFromRoot(rootDir, loadFile);
		} else {
			uri = loadFile.getAbsolutePath();
		}
		SyncModel.Extension.addURIToExtension(obj, uri);
	}
	
}
