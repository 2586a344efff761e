package com.renrevik.registry.openapi.sync;

import com.renrevik.registry.openapi.base.OpenAPIException;
import com.renrevik.registry.openapi.entity.ArtifactStoreBean;
import com.renrevik.registry.openapi.entity.Asset;
import com.renrevik.registry.openapi.entity.AssetSummary;
import com.renrevik.registry.openapi.entity.AssetType;
import com.renrevik.registry.openapi.entity.AuthToken;
import com.renrevik.registry.openapi.entity.MetadataEntrySummary;
import com.renrevik.registry.openapi.entity.SettingValue;
import com.renrevik.registry.openapi.query.ArtifactStoreCriteria;
import com.renrevik.registry.openapi.query.AssetCriteria;
import com.renrevik.registry.openapi.query.AssetTypeCriteria;
import com.renrevik.registry.openapi.query.SearchTerm;
import com.renrevik.registry.openapi.query.SystemSettingsCriteria;
import com.renrevik.registry.openapi.service.v300.RenrevikRegistry;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.activation.DataHandler;
import javax.xml.soap.SOAPException;

import org.apache.axis.attachments.AttachmentPart;
import org.apache.axis.client.Stub;

public class OpenAPITestHelper {

	/**
	 * Retrieve the value of a particular ALER system setting.  If the setting cannot be found then 
	 * null is returned.
	 * @param repository Remote reference to the registry
	 * @param authToken Registry authentication token
	 * @param pSettingName System setting name
	 * @return The setting value or null if it cannot be found
	 * @throws RemoteException communication problem
	 */
	public static String getSystemSettingValue(RenrevikRegistry repository,
			AuthToken authToken, String pSettingName) throws RemoteException {
		SystemSettingsCriteria criteria = new SystemSettingsCriteria();
		criteria.setNameCriteria(pSettingName);
		SettingValue[] values = repository.systemSettingsQuery(authToken,
				criteria);
		// Only the first returned value is used, even if the name criteria matches several
		// settings.
		if (values.length > 0) {
			return values[0].getValue();
		} else {
			return null;
		}
	}

	/**
	 * Assert that the important ALER system settings are set correctly or produce a message
	 * indicating the setting that is improperly set.
	 * @param repository Remote reference to the registry
	 * @param authToken Registry authentication token
	 * @throws RemoteException communication problem
	 */
	public static void checkSystemSettings(RenrevikRegistry repository,
			AuthToken authToken) throws RemoteException {
		String settingName = "cmee.asset.in-progress";
		String settingValue = getSystemSettingValue(repository, authToken,
				settingName);
		String expectedValue = Boolean.TRUE.toString();
		// The comparison ignores case and a missing setting counts as wrong. A mismatch is only
		// printed, so checking continues and nothing is thrown.
		if ((settingValue == null)
				|| !settingValue.equalsIgnoreCase(expectedValue)) {

			System.err.println(new StringBuffer(
					"Expected ALER system setting ").append(settingName)
					.append("='").append(expectedValue).append(
							"' but was ").append(settingName).append("='")
					.append(settingValue).append("'").toString());
		}

		settingName = "cmee.asset.in-progress.visible";
		settingValue = getSystemSettingValue(repository, authToken,
				settingName);
		expectedValue = Boolean.TRUE.toString();
		if ((settingValue == null)
				|| !settingValue.equalsIgnoreCase(expectedValue)) {

			System.err.println(new StringBuffer(
					"Expected ALER system setting ").append(settingName)
					.append("='").append(expectedValue).append(
							"' but was ").append(settingName).append("='")
					.append(settingValue).append("'").toString());
		}

		settingName = "cmee.projecttool.advanced";
		settingValue = getSystemSettingValue(repository, authToken,
				settingName);
		expectedValue = Boolean.TRUE.toString();
		if ((settingValue == null)
				|| !settingValue.equalsIgnoreCase(expectedValue)) {

			System.err.println(new StringBuffer(
					"Expected ALER system setting ").append(settingName)
					.append("='").append(expectedValue).append(
							"' but was ").append(settingName).append("='")
					.append(settingValue).append("'").toString());
		}
	}

	/**
	 * Delete (permanently) assets that are used for testing only.  Test assets are all
	 * assets with an id of 50000 or more.  Assets with an id of 50000 or more assumed
	 * to be test assets.
     * 
     * @param repository Remote reference to the registry
     * @param authToken Registry authentication token
     */
	public static void clearTestAssets(RenrevikRegistry repository,
			AuthToken authToken) throws RemoteException {

		// Both terms are sent in one criteria, with id and status compared as numbers rather than
		// strings.
		SearchTerm st1 = createSearchTerm("id", "gte", Long.toString(50000),
				"number", null);
		SearchTerm st2 = createSearchTerm("status", "lte", Long.toString(50),
				"number", null);

		AssetCriteria criteria = new AssetCriteria();
		criteria.setSearchTerms(new SearchTerm[] { st1, st2 });

		AssetSummary[] assets;
		try {
			// Any exception, including one from a single deletion, ends the loop, so the remaining
			// matches are left in place; it is printed and not rethrown.
			assets = repository.assetQuerySummary(authToken, criteria);
			for (int i = 0; i < assets.length; i++) {
				deleteAssetPermanently(repository, authToken, assets[i]
						.getID());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Delete an asset.
     * 
     * @param repository Remote reference to the registry
     * @param authToken Registry authentication token
     * @param assetID ID of the asset to be deleted
     */
	public static void deleteAsset(RenrevikRegistry repository,
			AuthToken authToken, long assetID) throws RemoteException {
		// Uses assetDelete, whereas the "Permanently" variants use testDeleteAsset.
		repository.assetDelete(authToken, assetID);
	}

    /**
     * Delete several assets.
     * 
     * This method does not throw a RemoteException.  However the 
     * error message is printed for any failed deletions.
     * 
     * @param repository Remote reference to the registry
     * @param authToken Registry authentication token
     * @param assetIDs IDs of the assets to be deleted
     */
	public static void deleteAssets(RenrevikRegistry repository,
			AuthToken authToken, long[] assetIDs) {

		// Each ID is deleted separately; a RemoteException is printed and the loop continues, so
		// one failure does not stop the rest.
		for (int i = 0; i < assetIDs.length; i++) {
			try {
				deleteAsset(repository, authToken, assetIDs[i]);
			} catch (RemoteException e) {
				System.err.println(e.getLocalizedMessage());
			}
		}
	}

    /**
     * Delete several assets.
     * 
     * This method does not throw a RemoteException.  However the 
     * error message is printed for any failed deletions.
     * 
     * @param repository Remote reference to the registry
     * @param authToken Registry authentication token
     * @param assets Array of assets to be deleted
     */
	public static void deleteAssets(RenrevikRegistry repository,
			AuthToken authToken, Asset[] assets) {
	    
		for (int i = 0; i < assets.length; i++) {
			try {
				deleteAsset(repository, authToken, assets[i].getID());
			} catch (RemoteException e) {
				System.err.println(e.getLocalizedMessage());
			}
		}
	}

    /**
     * Delete several assets.
     * 
     * This method does not throw a RemoteException.  However the 
     * error message is printed for any failed deletions.
     * 
     * @param repository Remote reference to the registry
     * @param authToken Registry authentication token
     * @param assets Array of asset summaries of assets to be deleted
     */
	public static void deleteAssets(RenrevikRegistry repository,
			AuthToken authToken, AssetSummary[] assets) {
	    
		for (int i = 0; i < assets.length; i++) {
			try {
				deleteAsset(repository, authToken, assets[i].getID());
			} catch (RemoteException e) {
				System.err.println(e.getLocalizedMessage());
			}
		}
	}

    /**
     * Delete an asset permanently.
     * 
     * @param repository Remote reference to the registry
     * @param authToken Registry authentication token
     * @param assetID ID of the asset to be deleted
     */
    public static void deleteAssetPermanently(RenrevikRegistry repository,
	    AuthToken authToken, long assetID) throws RemoteException {
	// Uses testDeleteAsset, not the assetDelete call used by deleteAsset.
	repository.testDeleteAsset(authToken, assetID);
    }

    /**
     * Delete several assets permanently.
     * 
     * This method does not throw a RemoteException.  However the 
     * error message is printed for any failed deletions.
     * 
     * @param repository Remote reference to the registry
     * @param authToken Registry authentication token
     * @param assetIDs IDs of the assets to be deleted
     */
    public static void deleteAssetsPermanently(RenrevikRegistry repository,
	    AuthToken authToken, long[] assetIDs) {

	for (int i = 0; i < assetIDs.length; i++) {
	    try {
		deleteAssetPermanently(repository, authToken, assetIDs[i]);
	    } catch (RemoteException e) {
		System.err.println(e.getLocalizedMessage());
	    }
	}
    }

    /**
     * Delete several assets permanently.
     * 
     * This method does not throw a RemoteException.  However the 
     * error message is printed for any failed deletions.
     * 
     * @param repository Remote reference to the registry
     * @param authToken Registry authentication token
     * @param assets Array of assets to be deleted
     */
    public static void deleteAssetsPermanently(RenrevikRegistry repository,
	    AuthToken authToken, Asset[] assets) {

	for (int i = 0; i < assets.length; i++) {
	    try {
		deleteAssetPermanently(repository, authToken, assets[i]
				.getID());
	    } catch (RemoteException e) {
		System.err.println(e.getLocalizedMessage());
	    }
	}
    }

    /**
     * Delete several assets permanently.
     * 
     * This method does not throw a RemoteException.  However the 
     * error message is printed for any failed deletions.
     * 
     * @param repository Remote reference to the registry
     * @param authToken Registry authentication token
     * @param assets Array of asset summaries of assets to be deleted
     */
    public static void deleteAssetsPermanently(RenrevikRegistry repository,
	    AuthToken authToken, AssetSummary[] assets) {

	for (int i = 0; i < assets.length; i++) {
	    try {
		deleteAssetPermanently(repository, authToken, assets[i]
				.getID());
	    } catch (RemoteException e) {
		System.err.println(e.getLocalizedMessage());
	    }
	}
    }

    /**
     * Delete an asset type permanently.
     * 
     * Assets of the asset type to be deleted are also deleted permanently.
     * 
     * @param repository Remote reference to the registry
     * @param authToken Registry authentication token
     * @param typeID Id of the asset type to be deleted permanently.
     * @throws RemoteException communication problem
     */
    public static void deleteAssetType(RenrevikRegistry repository,
	    AuthToken authToken, long typeID)
	    throws RemoteException {

	// Delete all of the assets of this type
	AssetSummary[] assets = queryAssetsByType(repository, authToken,
		typeID);
	deleteAssetsPermanently(repository, authToken, assets);

	// Perform delete
	repository.testDeleteAssetType(authToken, typeID);
    }

    /**
     * Delete asset types with names that begin with the specified prefix.
     * 
     * The string comparison is case-insensitive.
     * 
     * @param repository Remote reference to the registry
     * @param authToken Registry authentication token
     * @param prefix Prefix for the asset type names to be deleted
     */
	public static void deleteAssetTypesByNamePrefix(RenrevikRegistry repository,
			AuthToken authToken, String prefix) throws RemoteException {

		// A null prefix deletes nothing and makes no remote call.
		if (prefix != null) {
			SearchTerm st = createSearchTerm("/asset/mandatory-data/name", "like",
					prefix, null, null);
			AssetTypeCriteria criteria = new AssetTypeCriteria();
			criteria.setSearchTerms(new SearchTerm[] { st });
			String upperPrefix = prefix.toUpperCase();
	
			AssetType[] aTypes = repository.assetTypeQuery(authToken, criteria);
			for (int i = 0; i < aTypes.length; i++) {
				String aTypeName = aTypes[i].getName();
				// The server-side "like" term narrows the query, and this client-side
				// case-insensitive startsWith check decides which types are deleted. Types with a
				// null name are skipped.
				if (aTypeName != null
						&& aTypeName.toUpperCase().startsWith(upperPrefix)) {
					deleteAssetType(repository, authToken, aTypes[i].getID());
				}
			}
		}
	}

	/**
	 * Ensure that an external artifact store exists with the provided host name
	 * and basepath.  If no such store is found, an exception is thrown.
	 * @param repository
	 * @param authToken
	 * @param hostname
	 * @param basepath
	 * @param downloadSpecURL
	 * @throws Exception
	 */
	public static void createExternalArtifactStore(RenrevikRegistry repository,
			AuthToken authToken, String hostname, String basepath,
			String downloadSpecURL) throws Exception {

		// see if the store already exists!
		ArtifactStoreCriteria asCriteria = new ArtifactStoreCriteria();
		asCriteria.setHostCriteria(hostname);
		asCriteria.setBasepathCriteria(basepath);
		// The download base path criterion is added only for a non-blank URL; a malformed one
		// throws MalformedURLException before any query is made.
		if (downloadSpecURL != null && downloadSpecURL.trim().length() > 0) {
			// build the download url we want to query on
			URL downloadURL = new URL(downloadSpecURL);
			StringBuilder downloadStr = new StringBuilder(downloadSpecURL
					.length());
			downloadStr.append(downloadURL.getProtocol());
			downloadStr.append("://");
			downloadStr.append(downloadURL.getHost());
			int port = downloadURL.getPort();
			if (port > 0) {
				downloadStr.append(":");
				downloadStr.append(port);
			}
			String downloadBasePath = downloadURL.getPath();
			if (downloadBasePath != null) {
				if (!downloadBasePath.startsWith("/")) {
					downloadStr.append("/");
				}
				downloadStr.append(downloadBasePath);
			}

			asCriteria.setDownloadBasepathCriteria(downloadStr.toString());
		}
		// Restricts the query to the latest revision of each store.
		asCriteria.setVersionSpecifier("revision=latest");
		ArtifactStoreBean[] asBeans = repository.artifactStoreQuery(authToken,
				asCriteria, true);
		// Only the first bean is examined, and a store counts as present when its URL is
		// non-blank. This method never creates a store; every other outcome throws.
		if (asBeans != null && asBeans.length != 0 && asBeans[0] != null) {
			if (asBeans[0].getUrl() != null
					&& asBeans[0].getUrl().trim().length() != 0) {
				// we found one already!
				return;
			} else {
				throw new Exception(
						"Internal Artifact Store returned was null.");
			}
		} else {
			throw new Exception(
					"Internal Artifact Store array returned was null or empty.");
		}
	}
	
	public static void assertOneExists(RenrevikRegistry renrevikRegistry, AuthToken authToken, String assetName) throws Exception {
		Asset[] assets = queryAsset(renrevikRegistry, authToken, "/asset/mandatory-data/name", "eq", assetName);
		// The "eq" query result is checked twice: first for exactly one hit, then for a
		// case-sensitive exact name match.
		if(assets.length != 1){
			throw new RuntimeException("Expected to find one asset with name '" + assetName + "' but instead found " + assets.length + " assets");
		}
		else if(!assets[0].getName().equals(assetName)){
			throw new RuntimeException("Expected to find one asset with name '" + assetName + "' but instead found asset with name '" + assets[0].getName()+"'");
		}
	}
	
	/**
	 * Query for asset summaries of assets that have a given prefix in their
	 * names.
	 * 
	 * The string comparison is case-insensitive.
	 * 
	 * @param repository
	 *            Remote reference to the registry
	 * @param authToken
	 *            Registry authentication token
	 * @param prefix
	 *            Prefix for the name of assets we are searching for
	 * @return Array of asset summaries of the matching assets
	 */
    public static AssetSummary[] queryAssetsByNamePrefix(
	    RenrevikRegistry repository, AuthToken authToken, String prefix) throws RemoteException {
	List result = new ArrayList();
	
	if (prefix != null) {
	    SearchTerm st = createSearchTerm(
					"/asset/mandatory-data/name", "like", prefix, null, null);
	    AssetCriteria criteria = new AssetCriteria();
	    criteria.setSearchTerms(new SearchTerm[] { st });
	    String upperPrefix = prefix.toUpperCase();

	    AssetSummary[] assets;
	    assets = repository.assetQuerySummary(authToken, criteria);
	    for (int i = 0; i < assets.length; i++) {
		String assetName = assets[i].getName();
		// Same rule as for types: the "like" query narrows the results, and only names that start
		// with the prefix, ignoring case, are kept. A null prefix returns an empty array.
		if (assetName != null && assetName.toUpperCase().startsWith(upperPrefix)) {
		    result.add(assets[i]);
		}
	    }
	}

	return toAssetSummaryArray(result);
    }

    /**
     * Query for asset summaries of assets of the specified type.
     * 
     * @param repository Remote reference to the registry
     * @param authToken Registry authentication token
     * @param aType The asset type
     * @return Array of asset summaries of all the assets of the specified asset type
     */
    public static AssetSummary[] queryAssetsByType(
	    RenrevikRegistry repository, AuthToken authToken, AssetType aType) throws RemoteException {
	// A null type gives an empty array without a remote call.
	if (aType != null) {
	    return queryAssetsByType(repository, authToken, aType
		    .getID());
	} else {
	    return new AssetSummary[0];
	}
    }

    /**
     * Query for asset summaries of assets of the specified type.
     * 
     * @param repository Remote reference to the registry
     * @param authToken Registry authentication token
     * @param typeID ID of the asset type
     * @return Array of asset summaries of all the assets of the specified asset type
     */
    public static AssetSummary[] queryAssetsByType(
	    RenrevikRegistry repository, AuthToken authToken, long typeID) throws RemoteException {
	List result = new ArrayList();
	SearchTerm st = createSearchTerm(
			"assettypeid", "eq", Long.toString(typeID), "number", null);
	AssetCriteria criteria = new AssetCriteria();
	criteria.setSearchTerms(new SearchTerm[] { st });

	AssetSummary[] assets = repository.assetQuerySummary(authToken,
			criteria);
	for (int i = 0; i < assets.length; i++) {
	    // Results are filtered again by type ID, so only assets whose type matches exactly are
	    // returned.
	    if (assets[i].getTypeID() == typeID) {
		result.add(assets[i]);
	    }
	}

	return toAssetSummaryArray(result);
    }

	public static Asset[] queryAsset(RenrevikRegistry renrevikRegistry,
			AuthToken authToken, String key, String operator, String value) throws Exception {
		AssetCriteria criteria = new AssetCriteria();

		SearchTerm st = createSearchTerm(key, operator, value, null, null);
		criteria.setSearchTerms(new SearchTerm[] { st });
		Asset[] searchResult = null;
		try {
			searchResult = renrevikRegistry.assetQuery(authToken, criteria);
		} catch (OpenAPIException e) {
            // Checked exceptions are printed and rethrown unchecked, so callers see a
            // RuntimeException, never an OpenAPIException or RemoteException.
            e.printStackTrace();
            throw new RuntimeException(e);
		} catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
		return searchResult;
	}

	
	public static Asset[] queryDeletedAsset(RenrevikRegistry renrevikRegistry,
			AuthToken authToken, String key, String operator, String value) throws Exception {
		AssetCriteria criteria = new AssetCriteria();
		
		SearchTerm st1 = createSearchTerm(key, operator, value, null, null);
		// A fixed numeric status term of 30 is added alongside the caller's term.
		SearchTerm st2 = createSearchTerm("status", "eq", Long.toString(30L), "number", null);
		criteria.setSearchTerms(new SearchTerm[] { st1, st2 });
		Asset[] searchResult = null;
		try {
			searchResult = renrevikRegistry.assetQuery(authToken, criteria);
		} catch (OpenAPIException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
		} catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
		return searchResult;
	}

	public static AssetType[] queryAssetType(RenrevikRegistry renrevikRegistry,
			AuthToken authToken, String typeName) throws Exception {
		AssetTypeCriteria criteria = new AssetTypeCriteria();
		criteria.setNameCriteria(typeName);
		try {
			AssetType[] result = renrevikRegistry.assetTypeQuery(authToken, criteria);
			if(result == null || result.length == 0){
				// If the name finds nothing, one retry is made with the name mapped through
				// ASSET_TYPE_NAME_MAP. Without a mapping, the first result is returned as it is,
				// which may be null or empty.
				String newTypeName = (String)OpenAPIImportExportHelper.ASSET_TYPE_NAME_MAP.get(typeName);
				if(newTypeName != null){
					criteria.setNameCriteria(newTypeName);
					result = renrevikRegistry.assetTypeQuery(authToken, criteria);
				}
			}
			return result;
		} catch (OpenAPIException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
		} catch (RemoteException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
	}

	public static String assetMetadataRead(RenrevikRegistry renrevikRegistry, AuthToken authToken, Asset asset, String entryName) throws Exception{

		// A null entry name returns null before any remote call.
		if (entryName == null)
			return null;

		// retrieve the saved entries for this asset
		MetadataEntrySummary[] savedEntries = null;
		try {
			savedEntries = renrevikRegistry.assetMetadataRead(authToken,
					asset.getID());
		} catch (RemoteException lRemEx) {
			// The cause is kept, and the asset name is added for context.
			throw new RuntimeException("Error reading metadata entries for asset '"
					+ asset.getName() + "'", lRemEx);
		}

		int entryIndex = -1;
		for (int i = 0; i < savedEntries.length; i++) {
			// The loop does not stop at the first match, so if several entry names match
			// case-insensitively, the last one wins.
			if (entryName.equalsIgnoreCase(savedEntries[i].getName())) {
				entryIndex = i;
			}
		}

		// Returning here skips the DIME call, so an unknown entry costs one round trip instead of
		// two.
		if (entryIndex < 0)
			return null; // entry doesn't exist

		// retrieve the attachments for this asset using the dime encapsulation
		try {
			savedEntries = renrevikRegistry.assetMetadataReadDIME(authToken, asset
					.getID());
		} catch (RemoteException lRemEx) {
			throw new RuntimeException("Error reading metadata entries for asset '"
					+ asset.getName() + "'", lRemEx);
		}

		// grab the attachment holding the index'th metadata value

		Stub stub = (Stub) renrevikRegistry;
		// getAttachments returns what arrived with the response to the preceding DIME call, so
		// this must come after assetMetadataReadDIME and before any other call on the same stub.
		stub._setProperty("attachment_encapsulation_format",
				"axis.attachment.style.dime");
		Object lAttachments[] = stub.getAttachments();
		// The attachment at position entryIndex is taken to hold the value of the entry found in
		// the first, non-DIME read, so both reads must list the entries in the same order.
		AttachmentPart lPart = (AttachmentPart) lAttachments[entryIndex];

		// get the cached file name of the attachment, with the data handler as fallback
		String lCachedFilename = lPart.getAttachmentFile();
		DataHandler lResultDataHandler = null;
		try {
			lResultDataHandler = lPart.getDataHandler();
		} catch (SOAPException lSEx) {
			if (lCachedFilename == null) {
				throw new RuntimeException("Error retrieving attachment for metadata entry '"
						+ entryName + "'", lSEx);
			}
			lSEx.printStackTrace();
		}

		// stream the attachment content into a string
		InputStream is = null;
		BufferedInputStream bis = null;
		StringBuffer lRet = null;
		try {

			// The cached attachment file is preferred; the data handler is used only when Axis
			// kept no file.
			if (lCachedFilename != null) {
				is = new FileInputStream(lCachedFilename);
			} else if (lResultDataHandler != null) {
				is = lResultDataHandler.getInputStream();
			}
			bis = new BufferedInputStream(is);
			lRet = new StringBuffer();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			boolean done = false;
			byte[] inbuf = null;
			int read = 0;

			while (!done && bis.available() >= 0) {
				// Create a byte array to read data in to
				inbuf = new byte[1024];

				read = bis.read(inbuf);
				if (read == -1) {
					done = true;
				} else {
					// Chunks of up to 1024 bytes are collected and decoded together with the
					// platform default charset.
					bos.write(inbuf, 0, read);
				}
			}
			lRet.append(new String(bos.toByteArray()));

		} catch (FileNotFoundException lFEx) {
			throw new RuntimeException("Error encountered while streaming attachment for metadata entry '"
					+ entryName + "'", lFEx);
		} catch (IOException lIOEx) {
			throw new RuntimeException("Error encountered while streaming attachment for metadata entry '"
					+ entryName + "'", lIOEx);
		} finally {
			if (bis != null)
				try {
					bis.close();
				} catch (IOException lIoe) {
					lIoe.printStackTrace();
				}
			if (is != null)
				try {
					is.close();
				} catch (IOException lIoe2) {
					lIoe2.printStackTrace();
				}
		}

		return lRet.toString();
	}

	/**
	 * Build a search term based on the provided inputs. 
	 * @param key Term key
	 * @param operator Operator
	 * @param value Single value for the search term
	 * @param valueType The value type of the term. If null only the value is passed.
	 * @param values Multiple values for searching
	 * @return A newly built search term
	 */
	public static SearchTerm createSearchTerm(String key, String operator, String value,
			String valueType, String[] values) {

		SearchTerm st = new SearchTerm();
		st.setKey(key);
		st.setOperator(operator);
		st.setValue(value);
		// valueType and values are set even when null, so every field of the term comes from the
		// arguments.
		st.setValueType(valueType);
		st.setValues(values);
		return st;
	}

	public static Asset[] toAssetArray(Collection assets) {
		// A null collection gives an empty array; every element must be an Asset, or toArray
		// throws ArrayStoreException.
		return assets != null ? (Asset[]) assets.toArray(new Asset[assets
				.size()]) : new Asset[0];
	}

	public static AssetSummary[] toAssetSummaryArray(Collection assets) {
		// A null collection gives an empty array; every element must be an AssetSummary, or
		// toArray throws ArrayStoreException.
		return assets != null ? (AssetSummary[]) assets
				.toArray(new AssetSummary[assets.size()]) : new AssetSummary[0];
	}
}
