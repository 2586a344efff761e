package com.bea.sync.example.download.interactive;

import com.bea.sync.api.EndpointDescriptor;
import com.bea.sync.api.EndpointRegistry;
import com.bea.sync.api.RepositoryEndpoint;
import com.bea.sync.common.report.ReportPrinter;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.plugin.aler30.ALER30Endpoint;
import com.bea.sync.plugin.aler30.ALER30EndpointDescriptor;
import com.bea.sync.plugin.aler30.artifact.ALERArtifactRetriever;
import com.bea.sync.plugin.aler30.download.ALERArtifactDownloader;
import com.bea.sync.repmodel.artifact.Artifact;
import com.bea.sync.repmodel.artifact.ArtifactRetriever;
import com.bea.sync.repmodel.artifact.RepositoryArtifact;
import com.bea.sync.repmodel.download.ArtifactDownloader;
import com.bea.sync.repmodel.download.Downloadable;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.query.QueryCriteria;
import com.bea.sync.repmodel.query.QueryCriteriaGeneralTerm;
import com.bea.sync.repmodel.query.QueryCriteriaTerm;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This example shows how to download artifacts from a repository using the download api.  
 * 
 */
public class DownloadInteractive {

	/**
	 * Query kinds for getSampleAssets. Any value other than QUERY_NAME_LIKE or QUERY_ASSET_TYPE
	 * falls back to a general query.
	 */
	static final int QUERY_GENERAL = 0;
	static final int QUERY_NAME_LIKE = 1;
	static final int QUERY_ASSET_TYPE = 2;

	static final boolean FOLLOW_DEP = true;
	static final boolean OVERWRITE = true;

	public static final EndpointRegistry REGISTRY = EndpointRegistry.Factory.newDefaultInstance();

	/**
	 * These are set by connectToRepository, retrieveArtifacts and downloadArtifacts. ALER must be
	 * connected before any query, retrieve or download runs.
	 */
	private static ALER30Endpoint ALER;
	private static ArtifactRetriever RETRIEVER;
	private static ArtifactDownloader DOWNLOADER;

	/**
	 * Taken from the JVM's java.io.tmpdir property. Downloaded files land here unless saveRootPath
	 * is changed.
	 */
	private static final String TEMP_DIR = System.getProperty("java.io.tmpdir");

	public static void main(String[] args) throws Exception {

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

		System.out.println("\nRepository connection properties...");
		Map<String, Object> reposProperties = getRepositoryConnectionInfo(in);
		// Null means a blank line or end of input at any prompt. A partly entered connection is
		// dropped.
		if (reposProperties == null) {
			// nothing entered.
			return;
		}		

		System.out.println("\nEstablishing repository connection...");
		// On a bad connection this prints a message and rethrows, so main ends with the exception.
		connectToRepository(reposProperties);
		
		System.out.println("\nConnection established.");

		System.out.println("\nAsset context...");
		String queryTerm = getInput("  Enter general query term: ",in);

		// 0 is QUERY_GENERAL. An empty answer reaches the query as null.
		Set<AssetEntity> assets = getSampleAssets(queryTerm, 0);
		Set<RepositoryArtifact> artifacts = retrieveArtifacts(assets, OVERWRITE);

		downloadArtifacts(artifacts, OVERWRITE);

		// Reached only when nothing above threw. There is no finally block, so an exception leaves
		// the connection open.
		ALER.disconnectFromRepository();
	}

	/**
	 * Retrieve artifacts using the provided asset entities. 
	 * @param assets The asset entities.
	 * @param followDependencies true if artifacts within all subprojects referenced by the provide artifacts should be retrieved; false otherwise.
	 * @return a set of artifacts within a repository. 
	 */
	static Set<RepositoryArtifact> retrieveArtifacts(Set<AssetEntity> assets,
			boolean followDependencies) throws Exception {

		RETRIEVER = new ALERArtifactRetriever(ALER, assets);
		RETRIEVER
				.setFollowDependencies(followDependencies);

		// getArtifacts is cast without a check, so every element is assumed to be a
		// RepositoryArtifact.
		Set<RepositoryArtifact> artifacts = ObjectUtil.unsafeCast(RETRIEVER
				.getArtifacts());
		printArtifacts(artifacts);

		return artifacts;

	}

	/**
	 * Download artifacts using the provided artifacts. 
	 * @param artifacts A set of artifacts. 
	 * @param overwriteExisting true if an existing file should be overwritten during the download; false otherwise.
	 */
	static void downloadArtifacts(Set<RepositoryArtifact> artifacts, boolean overwriteExisting) throws Exception {
		
		// User can choose any root folder to save artifacts under. 
        String saveRootPath = DownloadInteractive.TEMP_DIR;
        System.out.println("\nDownloading file to: "+ saveRootPath + "\n");
 
		DOWNLOADER = new ALERArtifactDownloader(ALER);
		DOWNLOADER.setDownloadRoot(saveRootPath);
		DOWNLOADER.setOverwriteExisting(overwriteExisting); // if an existing file is encountered; should it be overwritten?

		// Get the artifacts.
		Downloadable downloadable = Downloadable.Factory.newRepositoryInstance(artifacts);

		// Start the download.
		StatusReport report = DOWNLOADER.download(downloadable); 
		// When the report has errors, the saved files are not checked.
		if (report.hasErrors()){
			ReportPrinter.printReport(report, "\nStatus Report...", "End Report.\n");
		} else {
			System.out.println("\nDownload was successful");
			checkSavedFiles(artifacts, saveRootPath);
		}
	}	

	/**
	 * Check the saved files on disk.
	 * @param artifacts artifacts
	 * @param rootPath downloading path 
	 */
	protected static void checkSavedFiles(Set<RepositoryArtifact> artifacts, String rootPath) {

		// Each check prints on its own. A missing file prints all four messages, because it is
		// also unreadable, not a file and has length 0.
		for (Iterator iterator = artifacts.iterator(); iterator.hasNext();) {
			Artifact artifact = (RepositoryArtifact) iterator.next();			
			String relFilePath = artifact.getRelativeURI();
			// The relative URI is resolved under the root, e.g. root "/tmp" with "lib/a.jar" gives
			// "/tmp/lib/a.jar".
			File file = new File(rootPath, relFilePath);		    
	        try {
	        	// The checks use the absolute form of the file; its URL names it in the messages.
	        	URL absFilePath = file.toURL();		        
	            File savedFile = file.getAbsoluteFile();

	            if (!savedFile.exists()) 
	            	System.out.println("File '" + absFilePath + "' does not exist.");

	            if (!savedFile.canRead()) 
	            	System.out.println("File '" + absFilePath + "' is not readable.");

	            if (!savedFile.isFile()) 
	            	System.out.println("File '" + absFilePath + "' is not a file.");

	            if (savedFile.length() <= 0L) 
	            	System.out.println("File '" + absFilePath + "' length is zero.");
	            	            
	        } catch (MalformedURLException e) {
	        	// A bad path is reported per artifact, and the loop goes on with the rest.
	        	System.err.println("Could not form absolute path from root path '" + rootPath + "' and relative path '" +  relFilePath + "'");
	        }
        }
        return;
	}

	private static void connectToRepository(Map<String, Object> reposProperties) throws InternalFailureException, ConnectionException {

        // Application code needs to first create an endpoint and then connect to the
        // repository.
		ALER = (ALER30Endpoint) createRepositoryEndpoint(reposProperties);
		try {
			ALER.connectToRepository();			
		} catch (ConnectionException e) {
			System.err.println("\nInvalid connection infromation supplied.\n");
			throw e;
		} 
        
	}

	private static RepositoryEndpoint createRepositoryEndpoint(Map<String, Object> connectionProperties) throws InternalFailureException {
	  
        // Create an instance of the endpoint configuration for use with verification of 
        // connection properties.
        // Application code determines which repository it wishes to use...in this case, the ALER repository.
        System.out.println("ALER endpoint creation...");
        EndpointDescriptor aler30Descriptor = new ALER30EndpointDescriptor();
        // Every call registers another descriptor in the shared REGISTRY.
        REGISTRY.registerEndpoint(aler30Descriptor);
        
        // Application code validates the connection properties before using them.
        System.out.println("  ALER connection info...");
        System.out.println("    ALER URL      = '" + connectionProperties.get("url")      + "'.");
        System.out.println("    ALER User     = '" + connectionProperties.get("user")     + "'.");
        // The password is never echoed.
        System.out.println("    ALER Password = '********'.");
		
        System.out.println("  Validating ALER connection properties...");
        StatusReport repositoryReport = REGISTRY.validateProperties(aler30Descriptor,connectionProperties);

        // Validation errors are only printed. The endpoint is still created below with the same
        // properties.
        if (repositoryReport.hasErrors()) {
            System.out.println("    ALER properties failed validation.");
            System.out.println(ReportPrinter.printToString(repositoryReport, 
                    "Repository Report", "End Report"));
        } else {
            System.out.println("    ALER properties are valid.");
        }
        
        // With the validation of connection properties confirmed, application code can continue.
        System.out.println("  Creating instance of ALER and configuring...");
        return (RepositoryEndpoint) REGISTRY.createEndpoint(aler30Descriptor, connectionProperties);
		
	}

	private static Set<AssetEntity> getSampleAssets(String value, int queryType) throws Exception {

		QueryCriteria criteria = null;
		if (queryType == QUERY_NAME_LIKE) {
			criteria = QueryCriteriaTerm.Factory.newInstance(
					QueryCriteriaTerm.Key.NAME, QueryCriteriaTerm.Operator.LIKE,
					value);
		} else if (queryType == QUERY_ASSET_TYPE) {
			criteria = QueryCriteriaTerm.Factory.newInstance(
					QueryCriteriaTerm.Key.ASSET_TYPE,
					QueryCriteriaTerm.Operator.EQ, value);
		} else {
			criteria = QueryCriteriaGeneralTerm.Factory.newInstance(value);
		}
		// Duplicates in the result collapse according to AssetEntity equality.
		AssetEntity[] result = ALER.queryAssets(criteria);
		Set<AssetEntity> assets = new HashSet<AssetEntity>(Arrays.asList(result));
		return assets;
	}

	/**
	 * This method interactively collects connection information from the user
	 * supplied as standard input.
	 */
	private static Map<String, Object> getRepositoryConnectionInfo(BufferedReader in)
			throws IOException {

		Map<String, Object> endpointProps = new HashMap<String, Object>();

		String url = getInput("  Enter URL: ",in);
		if (url == null)
			return null;
		endpointProps.put("url", url);

		String username = getInput("  Enter username: ",in);
		if (username == null)
			return null;
		endpointProps.put("user", username);

		String password = getInput("  Enter password: ",in);
		if (password == null)
			return null;
		endpointProps.put("password", password);

		return endpointProps;
	}

	/**
	 * Return a line on input.
	 * 
	 * @param message
	 *            A message to the user displayed on the screen.
	 * @return The input.
	 */
	private static String getInput(String message, BufferedReader in) throws IOException {

		System.out.print(message);
		String input = in.readLine();
		// An empty line and end of input both give null. A line of spaces is returned as typed.
		return (input == null || input.length() <= 0) ? null : input;

	}

	private static void printArtifacts(Set<RepositoryArtifact> artifacts) {

		System.out.println("\nNumber of artifacts: " + artifacts.size());

		for (RepositoryArtifact artifact : artifacts) {
			System.out.println("  " + artifact);
		}

	}
	
}
