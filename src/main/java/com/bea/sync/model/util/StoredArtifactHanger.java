package com.bea.sync.model.util;

import com.bea.sync.common.util.Base64;
import com.bea.sync.common.util.FileUtils;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.wsdl.DependencyGraph;
import com.bea.sync.model.wsdl.WSDLSummaryGenerator;
import com.bea.sync.model.wsdl.WSDLUtil;
import com.bea.sync.model.wsdl.XSDUtil;
import com.bea.sync.repmodel.types.StoredArtifactKinds;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import noNamespace.WsdlSummaryDocument;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlObject;

/**
 * The StoredArtifactHanger class provides a collection of static methods which facilitate adding a
 * BSR StoredArtifactInfo to a given entity store type (ApplicationType,
 * ExportTransformDocumentType, etc).  For example, users could call a method of this class to add
 * an XSD file to a particular Component's info/storedArtifacts section
 */
public class StoredArtifactHanger {

    private static final String PREFERRED_ENCODING = "UTF-8";
    private static final Logger LOGGER = Logger.getLogger(StoredArtifactHanger.class);
    private static final ResourceUtil MSGS = new ResourceUtil(StoredArtifactHanger.class);

    /**
     * Gets the relative path of the file relative to the rootDir.
     *
     * Example: If rootDir is /tmp/test and file is /tmp/test/xmlconfig/myxml.xml then the
     * relative path is /xmlconfig/myxml.xml
     *
     * @param rootDir a File (directory) to calculate our relative path from
     * @param file a File to calculate the relative path of
     * @return the relative path of the file relative to the rootDir
     */
    public static String getRelativePathFromRoot(File rootDir, File file) throws IOException {
        // This delegates to FileUtils; the doc example above shows the expected form of the
        // result.
        return FileUtils.getRelativePathFromRoot(rootDir, file);
    }

    /**
     * Adds a binary file to the StoreArtifactInfo set
     *
     * @param entity the object to add our new artifact info to
     * @param name the name of the file(resource) to be imported/exported
     * @param description the user description of the file/artifact
     * @param relativeURI the uri to use during import/export, should be relative to some root dir
     * @param content binary content
     */
    public static void addBinaryArtifact(
        XmlObject entity, 
        String name, 
        String description, 
        String relativeURI, 
        byte[] content) throws InternalFailureException {
            
        argCheck("XmlObject", entity);
        argCheck("relativeURI", relativeURI);
        // This uses the Object overload of argCheck, so only null is rejected. An empty array is
        // accepted and stored as an empty encoded string. The name argument is not checked.
        argCheck("byte[]", content);
        
        // The bytes are stored as Base64 text under kind OTHER_BINARY, the same as the File and
        // InputStream overloads.
        String encodedContent = Base64.encodeBytes(content);
        
        ArtifactHelper.createArtifactStore(
            entity,
            encodedContent,
            description,
            "OTHER_BINARY",
            relativeURI,
            name);
    }

    /**
     * Adds a binary file to the StoreArtifactInfo set
     *
     * @param entity the object to add our new artifact info to
     * @param description the user description of the file/artifact
     * @param relativeURI the uri to use during import/export, should be relative to some root dir
     * @param artifact the file to add to the StoredArtifactInfo set
     */
    public static void addBinaryArtifact(
        XmlObject entity, 
        String description, 
        String relativeURI,
        File artifact)
        throws InternalFailureException {
        
        argCheck("XmlObject", entity);
        argCheck("relativeURI", relativeURI);
        // The file must exist and be readable. Its own name becomes the artifact name.
        argCheck(artifact);

        try {
            String encodedContent = readBinaryContent(artifact);

            ArtifactHelper.createArtifactStore(
                entity, 
                encodedContent,
                description,
                "OTHER_BINARY",
                relativeURI,
                artifact.getName());

        } catch (IOException e) {
            // The IOException is logged and rethrown as InternalFailureException, keeping the
            // original as the cause.
            String msg = MSGS.getString("add_artifact.io_exception",
                                        artifact.getName());
            LOGGER.error(msg);
            throw new InternalFailureException(msg, e);
        }

    }

    /**
     * Adds a binary file to the StoreArtifactInfo set
     *
     * @param entity the object to add our new artifact info to
     * @param name the name of the file/resource, this is used as the name of the XML artifact.
     * @param description the user description of the file/artifact
     * @param relativeURI the uri to use during import/export, should be relative to some root dir
     * @param artifact the stream whose content is added to the StoredArtifactInfo set
     */
    public static void addBinaryArtifact(
        XmlObject entity, 
        String name, 
        String description, 
        String relativeURI,
        InputStream artifact)
        throws InternalFailureException {
            
        argCheck("XmlObject", entity);
        argCheck("name", name);
        argCheck("relativeURI", relativeURI);
        argCheck("InputStream", artifact);

        try {
            // The stream is closed by readBinaryContent whether or not reading succeeds.
            String encodedContent = readBinaryContent(artifact);

            ArtifactHelper.createArtifactStore(
                entity, 
                encodedContent,
                description,
                "OTHER_BINARY",
                relativeURI,
                name);

        } catch (IOException e) {
            String msg = MSGS.getString("add_artifact.io_exception", name);
            LOGGER.error(msg);
            throw new InternalFailureException(msg, e);
        }
    }

    /**
     * Adds a text file to the StoreArtifactInfo set
     *
     * @param entity the object to add our new artifact info to
     * @param name the name of the file(resource) to be imported/exported
     * @param description the user description of the file/artifact
     * @param relativeURI the uri to use during import/export, should be relative to some root dir
     * @param kind the kind of artifact, from the StoredArtifactKinds enumeration type
     * @param content the content of the text file to add
     */
    public static void addTextArtifact(
        XmlObject entity, 
        String name, 
        String description, 
        String relativeURI,
        String kind,
        String content) throws InternalFailureException {
            
        argCheck("XmlObject", entity);
        argCheck("name", name);
        argCheck("relativeURI", relativeURI);
        argCheckStoredKind(kind);
        argCheck("content", content);

        // The kind is validated first, so only a known kind reaches this test. Binary kinds must
        // go through addBinaryArtifact, which Base64-encodes the content and stores it as
        // OTHER_BINARY.
        if (StoredArtifactKinds.isBinaryKind(kind)) {
            String msg = MSGS.getString("add_artifact.not_binary_kind.error");
            LOGGER.error(msg);
            throw new IllegalArgumentException(msg);
        }

        ArtifactHelper.createArtifactStore(
            entity, 
            content,
            description,
            kind,
            relativeURI,
            name);

    }

    /**
     * Adds a text file to the StoreArtifactInfo set
     *
     * @param entity the object to add our new artifact info to
     * @param description the user description of the file/artifact
     * @param relativeURI the uri to use during import/export, should be relative to some root dir
     * @param kind the kind of artifact, from the StoredArtifactKinds enumeration type
     * @param artifact the File artifact
     */
    public static void addTextArtifact(
        XmlObject entity, 
        String description, 
        String relativeURI,
        String kind,
        File artifact) throws InternalFailureException {
            
        argCheck("XmlObject", entity);
        argCheck("relativeURI", relativeURI);
        argCheckStoredKind(kind);
        argCheck(artifact);

        // Binary kinds are refused here because this path stores the file's text unencoded.
        if (StoredArtifactKinds.isBinaryKind(kind)) {
            String msg = MSGS.getString("add_artifact.not_binary_kind.error");
            LOGGER.error(msg);
            throw new IllegalArgumentException(msg);
        }

        try {
            String content = readTextContent(artifact);

            ArtifactHelper.createArtifactStore(
                entity, 
                content,
                description,
                kind,
                relativeURI,
                artifact.getName());

        } catch (IOException e) {
            String msg = MSGS.getString("add_artifact.io_exception",
                                        artifact.getName());
            LOGGER.error(msg);
            throw new InternalFailureException(msg, e);
        }
    }

    /**
     * Adds a text file to the StoreArtifactInfo set
     *
     * @param entity the object to add our new artifact info to
     * @param name the name of the artifact, this is used as the name of the XML artifact.
     * @param description the user description of the file/artifact
     * @param relativeURI the uri to use during import/export, should be relative to some root dir
     * @param kind the kind of artifact, from the StoredArtifactKinds enumeration type
     * @param artifact the InputStream artifact
     */
    public static void addTextArtifact(
        XmlObject entity, 
        String name,
        String description, 
        String relativeURI,
        String kind,
        InputStream artifact) throws InternalFailureException {
            
        argCheck("XmlObject", entity);
        argCheck("name", name);
        argCheck("relativeURI", relativeURI);
        argCheckStoredKind(kind);
        argCheck("InputStream", artifact);

        // Binary kinds are refused because the stream is read as text, not Base64-encoded.
        if (StoredArtifactKinds.isBinaryKind(kind)) {
            String msg = MSGS.getString("add_artifact.not_binary_kind.error");
            LOGGER.error(msg);
            throw new IllegalArgumentException(msg);
        }

        try {
            // The stream is closed by readTextContent whether or not reading succeeds.
            String content = readTextContent(artifact);

            ArtifactHelper.createArtifactStore(
                entity, 
                content,
                description,
                kind,
                relativeURI,
                name);

        } catch (IOException e) {
            String msg = MSGS.getString("add_artifact.io_exception", name);
            LOGGER.error(msg);
            throw new InternalFailureException(msg, e);
        }
    }

    /**
     * Adds a WSDL file and all it's associated references to the StoreArtifactInfo set.
     * This will generate the WSDL dependency graph for the artifact.
     * If you need to reuse relatively expensive dependency graph then see addWSDLArtifact() which
     * takes a DependencyGraph.
     *
     * @param entity the object to add our new artifact info to
     * @param description the user description of the file/artifact
     * @param relativeURI the uri to use during import/export, should be relative to some root dir
     * @param wsdlFile the root WSDL file to add to the StoredArtifactInfo set
     */
    public static void addWSDLArtifact(
        XmlObject entity, 
        String description, 
        String relativeURI,
        File wsdlFile) throws InternalFailureException {
            
        argCheck("XmlObject", entity);
        argCheck("relativeURI", relativeURI);
        argCheck(wsdlFile);

        // The extension check ignores case, so "A.WSDL" passes. Any other extension is rejected
        // before any file reading.
        if (!(FileUtils.getExtension(wsdlFile.getName()).equalsIgnoreCase("wsdl"))) {
            String msg = MSGS.getString("add_artifact.wsdl_file_extension.error",
                                        wsdlFile.getName());
            LOGGER.error(msg);
            throw new IllegalArgumentException(msg);
        }

        try {
            // The dependency graph is resolved from the root directory with relativeURI as the
            // entry point. relativeURI must therefore be a trailing part of the WSDL file's own
            // path.
            String rootDirPath = getRootPathFromRelativePath(wsdlFile, relativeURI);
            // A null or empty root means relativeURI does not end the file's path, or removed the
            // whole path.
            if (StringUtil.isEmpty(rootDirPath)) {
                String msg = MSGS.getString("add_artifact.relative_uri.error", 
                    relativeURI, wsdlFile.getAbsolutePath());
                LOGGER.error(msg);
                throw new InternalFailureException(msg);
            }

            // The graph builder may throw any exception. The IOException handler must stay before
            // the general Exception handler, because Java rejects a catch that an earlier, broader
            // catch already covers.
            DependencyGraph wsdlGraph =
                WSDLUtil.getDependencyGraph(relativeURI, rootDirPath);

            ArtifactHelper.createArtifactStoreInfoGraph(wsdlGraph, entity, description);

        } catch (InternalFailureException e) {
            throw e;
        } catch (IOException e) {
            String msg = MSGS.getString("add_artifact.io_exception",
                                        wsdlFile.getName());
            LOGGER.error(msg);
            throw new InternalFailureException(msg, e);
        } catch (Exception e) {
            String msg = MSGS.getString("add_artifact.dependency_graph_exception",
        									wsdlFile.getName());
        	LOGGER.error(msg);
        	throw new InternalFailureException(msg, e);
        }
    }

    /**
     * Adds a XSD file and all it's associated references to the StoreArtifactInfo set.
     * This will generate the XSD dependency graph for the artifact.
     * If you need to reuse relatively expensive dependency graph then see addXSDArtifact() which
     * takes a DependencyGraph.
     *
     * @param entity the object to add our new artifact info to
     * @param description the user description of the file/artifact
     * @param relativeURI the uri to use during import/export, should be relative to some root dir
     * @param xsdFile the root XSD file to add to the StoredArtifactInfo set
     */
    public static void addXSDArtifact(
        XmlObject entity, 
        String description, 
        String relativeURI,
        File xsdFile) throws InternalFailureException {
            
        argCheck("XmlObject", entity);
        argCheck("relativeURI", relativeURI);
        argCheck(xsdFile);

        // The extension check ignores case. Files that are not .xsd are rejected before any file
        // reading.
        if (!(FileUtils.getExtension(xsdFile.getName()).equalsIgnoreCase("xsd"))) {
            String msg = MSGS.getString("add_artifact.xsd_file_extension.error", xsdFile.getName());
            LOGGER.error(msg);
            throw new IllegalArgumentException(msg);
        }

        try {

            // As for WSDL, relativeURI must be a trailing part of the XSD file's canonical path
            // for a root directory to be found.
            String rootDirPath = getRootPathFromRelativePath(xsdFile, relativeURI);
            if (StringUtil.isEmpty(rootDirPath)) {
                String msg = MSGS.getString("add_artifact.relative_uri.error", 
                    relativeURI, xsdFile.getAbsolutePath());
                LOGGER.error(msg);
                throw new InternalFailureException(msg);
            }

            // The IOException handler below must stay ahead of the general Exception handler,
            // which reports any other graph failure.
            DependencyGraph xsdGraph = 
                XSDUtil.getDependencyGraph(relativeURI, rootDirPath);

            ArtifactHelper.createArtifactStoreInfoGraph(xsdGraph, entity, description);
        } catch (InternalFailureException e) {
            throw e;
        } catch (IOException e) {
            String msg = MSGS.getString("add_artifact.io_exception",
                                        xsdFile.getName());
            LOGGER.error(msg);
            throw new InternalFailureException(msg, e);
        } catch (Exception e) {
        	String msg = MSGS.getString("add_artifact.dependency_graph_exception",
											xsdFile.getName());
        	LOGGER.error(msg);
			throw new InternalFailureException(msg, e);
		}

    }

    /**
     * Adds a WSDLDependencyGraph file and all it's associated references to the StoreArtifactInfo
     *
     * @param entity the object to add our new artifact info to
     * @param wsdlGraph a previously created WSDLDependencyGraph
     */
    public static void addWSDLArtifact(
            XmlObject entity, 
            String description, 
            String relativeURI,
            DependencyGraph wsdlGraph)
    throws InternalFailureException {
            
        argCheck("XmlObject", entity);
        argCheck("relativeURI", relativeURI);
        // The graph is used as given and not rebuilt. relativeURI must still be non-empty to pass
        // the check, although only the graph and description go to createArtifactStoreInfoGraph.
        argCheck("DependencyGraph", wsdlGraph);

        ArtifactHelper.createArtifactStoreInfoGraph(wsdlGraph, entity, description);
    }

    /**
     * Adds a XSDDependencyGraph file and all it's associated references to the StoreArtifactInfo
     *
     * @param entity the object to add our new artifact info to
     * @param xsdGraph a previously created XSDDependencyGraph
     */
    public static void addXSDArtifact(
            XmlObject entity, 
            String description, 
            String relativeURI,
            DependencyGraph xsdGraph)
    throws InternalFailureException {
            
        argCheck("XmlObject", entity);
        argCheck("relativeURI", relativeURI);
        // The graph is used as given. relativeURI must still be non-empty to pass the check,
        // although only the graph and description go to createArtifactStoreInfoGraph.
        argCheck("DependencyGraph", xsdGraph);
        
        ArtifactHelper.createArtifactStoreInfoGraph(xsdGraph, entity, description);
    }

    /**
     * Generates a WSDL summary for the input WSDL file and saves it to as an artifact
     *
     * @param entity of type XmlObject
     * @param wsdlFile of type File
     */
    public static void addWSDLSummary(XmlObject entity, File wsdlFile)
        throws InternalFailureException {
        
        argCheck("XmlObject", entity);
        argCheck(wsdlFile);

        if (!(FileUtils.getExtension(wsdlFile.getName()).equalsIgnoreCase("wsdl"))) {
            String msg = MSGS.getString("add_artifact.wsdl_file_extension.error",
                                        wsdlFile.getName());
            LOGGER.error(msg);
            throw new IllegalArgumentException(msg);
        }
        
        // The summary is generated from the file itself. No dependency graph is built here.
        WSDLSummaryGenerator generator = new WSDLSummaryGenerator(wsdlFile);
        WsdlSummaryDocument doc = generator.generateWSDLSummary();
        String content = doc.xmlText();

        String name = "WSDL Summary: " + wsdlFile.getName();
        String description = null;
        // The URI reuses the display name and is not a file path. For "A.wsdl", both name and URI
        // are "WSDL Summary: A.wsdl", and the description is null.
        String relativeURI = name; 

        ArtifactHelper.createArtifactStore(
            entity, 
            content,
            description,
            "WSDL_SUMMARY",
            relativeURI,
            name);
    }

    // utility methods
    // --------------------------------------------------------

    /**
     * Read a File and encode the contents as a base 64 String
     *
     * @param f - the File
     * @return a String containing the Base64 encoding of the file contents
     * @throws IOException
     */
    static String readBinaryContent(File f) throws IOException {
        return Base64.encodeFromFile(f.getAbsolutePath());
    }

    /**
     * Read a InputStream and encode the contents as a base 64 String
     *
     * @param is - the InputStream
     * @return a String containing the Base64 encoding of the file contents
     * @throws IOException
     */
    static String readBinaryContent(InputStream is) throws IOException {
        String encodedContent = null;
        Base64.InputStream bis = null;
        try {
            // The caller's stream is wrapped here and always closed in the finally block,
            // including when reading fails. The stream's output is the Base64 text that gets
            // stored, so the collected bytes are the encoded form, not the raw input.
            bis = new Base64.InputStream(new BufferedInputStream(is), 1);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            BufferedOutputStream bos = new BufferedOutputStream(out);
  
            byte[] buffer = new byte[1024];
            int numBytes = 0;
            // Reads until read() returns a negative count at end of stream. An empty input leaves
            // the buffer empty and yields an empty string.
            while ((numBytes = bis.read(buffer)) >= 0) {
                bos.write(buffer, 0, numBytes);
            }
  
            // The buffered stream must be flushed and closed before toByteArray(), or bytes still
            // held in its buffer would be missing from the result.
            bos.flush();
            bos.close();

            byte[] data = out.toByteArray();
            int length = data.length;
            // Base64 output is plain ASCII, so decoding it as UTF-8 gives the same characters.
            encodedContent = new String(data, /* offset */
                                        0,
                                        length,
                                        PREFERRED_ENCODING);

        } finally {
            // Close failures are only logged, so a successful read is never lost to an error while
            // closing. Both the wrapper and the caller's stream are closed.
            if (bis !=null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    LOGGER.error("Error closing InputStream", e);
                }
            }
            if (is !=null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LOGGER.error("Error closing InputStream", e);
                }
            }
        }
        return encodedContent;
    }

    /**
     * Read a File and return it's String contents contents as a String
     *
     * @param f - the File
     * @return a String containing the text file contents
     * @throws IOException
     */
    static String readTextContent(File f) throws IOException {
        return readTextContent(new FileInputStream(f));
    }

    /**
     * Read a InputStream and return it's String contents contents as a String
     *
     * @param is - the InputStream
     * @return a String containing the text file contents
     * @throws IOException
     */
    static String readTextContent(InputStream is) throws IOException {
        String content = null;
        InputStreamReader isr = null;
        try {
            // The stream is decoded with the preferred encoding (UTF-8).
            isr = new InputStreamReader(is, PREFERRED_ENCODING);
            content = FileUtils.slurp(isr);
        } finally {
            // Close failures are only logged. The caller's stream is always closed, even when
            // slurp throws.
            if (isr !=null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    LOGGER.error("Error closing InputStreamReader", e);
                }
            }
            if (is !=null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LOGGER.error("Error closing InputStream", e);
                 }
            }
        }
        return content;
    }

    /**
     * The relativePath argument may begin with the character '/'.
     * If the relativePath argument is not a suffix of the file's path, null is returned.
     *
     * Example: For a path = "D:\testdir\configuration\wsdl\ConfigurationService.wsdl" and
     *          relativePath = "/wsdl/ConfigurationService.wsdl", the method returns
     *          "D:/testdir/configuration/"
     *
     * @param file the file whose canonical path is used
     * @param relativePath the relative path of the file
     * @return the absolute path of the root dir in forward slash notation "/"
     */
    static String getRootPathFromRelativePath(File file, String relativePath) throws IOException {

        // The canonical path resolves "." and ".." segments, and separators are normalised to '/'.
        // This lets a relative URI written with either separator be compared as a suffix.
        String filePath = file.getCanonicalPath().replace('\\', '/');
        String relPath = relativePath.replace('\\', '/');

        // The leading '/' is dropped so the suffix test matches. For example, "/wsdl/A.wsdl"
        // becomes "wsdl/A.wsdl", and "D:/x/wsdl/A.wsdl" then yields "D:/x/".
        if (relPath.startsWith("/")) {
            relPath = relPath.substring(1);
        }

        // A relative path that is not a suffix of the file's canonical path, or that does not
        // start at a name boundary, gives null. Callers treat null and "" alike as a failed root
        // lookup.
        if (!filePath.endsWith(relPath)) {
            return null;
        }

        int endIndex = filePath.length() - relPath.length();
        if (endIndex > 0 && filePath.charAt(endIndex - 1) != '/') {
            return null;
        }

        String path = filePath.substring(0, endIndex);

        return path.replace('\\', '/');
    }

    // arg checks
    // --------------------------------------------------------

    private static void argCheck(String argName, String argValue) throws InternalFailureException {
        // This overload is chosen for String arguments and rejects both null and empty strings.
        // Object arguments go to the overload below, which rejects only null.
        if (StringUtil.isEmpty(argValue)) {
            String msg = MSGS.getString("add_artifact.arg_check.null_or_empty",
                                        argName);
            LOGGER.error(msg);
            throw new IllegalArgumentException(msg);
        }
    }

    /**
     * This overload only tests for null, so empty arrays and empty streams pass.
     */
    private static void argCheck(String argName, Object argValue) throws InternalFailureException {
        if (argValue == null) {
            String msg = MSGS.getString("add_artifact.arg_check.null",
                                        argName);
            LOGGER.error(msg);
            throw new IllegalArgumentException(msg);
        }
    }

    /**
     * Null is reported with its own message before the kind is looked up in StoredArtifactKinds.
     */
    private static void argCheckStoredKind(String kind) throws InternalFailureException {
        if (kind == null) {
            String msg = MSGS.getString("add_artifact.arg_check.null_kind");
            LOGGER.error(msg);
            throw new IllegalArgumentException(msg);
        }

        if (!StoredArtifactKinds.isValidKind(kind)) {
            String msg = MSGS.getString("add_artifact.arg_check.invalid_kind",
                                        kind);
            LOGGER.error(msg);
            throw new IllegalArgumentException(msg);
        }
    }

    /**
     * Existence and read access are checked before any reading starts, so an unusable file fails
     * with IllegalArgumentException rather than the IOException path. Like the other checks, this
     * throws an unchecked exception despite the declared InternalFailureException.
     */
    private static void argCheck(File argValue) throws InternalFailureException {
        if (argValue == null) {
            String msg = MSGS.getString("add_artifact.arg_check.null_file");
            LOGGER.error(msg);
            throw new IllegalArgumentException(msg);
        }

        if(!argValue.exists()) {
            String msg = MSGS.getString("add_artifact.arg_check.nonexisting_file",
                                        argValue.getName());
            LOGGER.error(msg);
            throw new IllegalArgumentException(msg);
        }

        if (!argValue.canRead()) {
            String msg = MSGS.getString("add_artifact.arg_check.cannot_read_file",
                                        argValue.getName());
            LOGGER.error(msg);
            throw new IllegalArgumentException(msg);
        }
    }

}
