/*
 * Resolves logical asset and relationship type names to repository type names. Relationship names
 * come from a fixed table built when the class loads. Asset names are rebuilt by
 * loadAllTypeMappings, which needs a loaded RepositoryTypes. It first maps every repository asset
 * type to itself, then applies entries from the loader's mapping documents in sorted order after
 * validating each one, and any invalid entry aborts loading with a RepositoryException. Both
 * tables are static, so every instance shares them, and a load or clear by one instance affects
 * all.
 */
package com.bea.sync.plugin.aler30.rep;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.repmodel.entity.AssetTypeEntity;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.rep.RepositoryTypeMap;
import com.bea.sync.repmodel.rep.RepositoryTypes;
import com.bea.sync.repmodel.types.RepModelTypes;
import com.bea.xmlns.sync.x30.AlerType;
import com.bea.xmlns.sync.x30.AssetTypeMap;
import com.bea.xmlns.sync.x30.AssetTypeMapDocument;
import com.bea.xmlns.sync.x30.SyncType;
import com.bea.xmlns.sync.x30.TypeMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Maps logical asset/relationship types to repository specific
 * types.
 */
public class RepositoryTypeMapImpl implements RepositoryTypeMap {
	Logger log = Logger.getLogger(RepositoryTypeMapImpl.class);

	private static final ResourceUtil MSGS = new ResourceUtil(RepositoryTypeMapImpl.class);

	/**
	 * Source of repository asset types; the constructor refuses null.
	 */
	private RepositoryTypes typeMgr;
	/**
	 * Optional; without it, loading stops after the identity mappings.
	 */
	private RepositoryTypeMapLoader typeMapLoader;

	/**
	 * Keys are sync or repository type names, and values are repository type names.
	 */
	private static final Map<String, String> ASSET_MAP = new HashMap<String, String>();
	/**
	 * Never cleared: clearTypeMappings and loading leave it unchanged.
	 */
	private static final Map<String, String> RELATIONSHIP_MAP = new HashMap<String, String>();

	static {
		RELATIONSHIP_MAP.put(RepModelTypes.RelationshipType.CONTAINS.getName(), "Sync-Contains");
		RELATIONSHIP_MAP.put(RepModelTypes.RelationshipType.DEFINES.getName(), "Sync-Defines");
		RELATIONSHIP_MAP.put(RepModelTypes.RelationshipType.EXPOSE_SERVICE.getName(), "Sync-ExposesService");
		RELATIONSHIP_MAP.put(RepModelTypes.RelationshipType.EXPOSE_REFERENCE.getName(), "Sync-ExposesReference");
		RELATIONSHIP_MAP.put(RepModelTypes.RelationshipType.WIRE.getName(), "Sync-Wire");

		RELATIONSHIP_MAP.put(RepModelTypes.RelationshipType.ARTIFACT_REFERENCES.getName(), "Artifact-References");
	}

	/**
	 * Mappings from this product are exempt from duplicate detection.
	 */
	private static final String SYNC_PRODUCT_NAME = "ALSync";

	public RepositoryTypeMapImpl(RepositoryTypes typeMgr) {
		if(typeMgr == null) {
			String msg = MSGS.getString("args.repositorytypes.null");
			throw new IllegalArgumentException(msg);
		}

		this.typeMgr = typeMgr;
	}

	public void setRepositoryTypeMapLoader(RepositoryTypeMapLoader typeMapLoader) {
		if(typeMapLoader == null) {
			String msg = MSGS.getString("args.repositorytypemaploader.null");
			throw new IllegalArgumentException(msg);
		}

		this.typeMapLoader = typeMapLoader;
	}

	/**
	 * Empties only the asset table; getAssetType returns null for everything until the next load.
	 */
	public void clearTypeMappings() {
		ASSET_MAP.clear();
	}

	public void loadAllTypeMappings() throws RepositoryException, ConnectionException {
		// Repository types must already be loaded, because every mapping is checked against them.
		if(!typeMgr.isLoaded()) {
			String msg = MSGS.getString("typemapload.error");
			throw new RepositoryException(msg);
		}

		clearTypeMappings();

		// Keyed by UUID string so mapping entries can be resolved by UUID; types without a UUID
		// get only the identity entry below.
		Map<String, AssetTypeEntity> alerTypes = new HashMap<String, AssetTypeEntity>();

		for(AssetTypeEntity aType : typeMgr.getAllAssetTypes()) {
			if(aType.getUUID() != null)
				alerTypes.put(aType.getUUID().toString(), aType);
			// Identity entry: a repository type name resolves to itself, unless a mapping later
			// overwrites that key.
			ASSET_MAP.put(aType.getName(), aType.getName());
		}

		// The identity mappings stay in place when there is no loader.
		if(typeMapLoader == null) {
			return; // no core mappings
		}

		// The loader is asked to load only if it has not already done so.
		if(!typeMapLoader.isLoaded()) {
			typeMapLoader.loadAllTypeMappings();
		}

		// The UUID consistency report runs only when debug logging is enabled.
		if(log.isDebugEnabled())
			checkAssetTypeUUIDs();

		Map<String, AssetTypeMapDocument> syncTypes = new HashMap<String, AssetTypeMapDocument>();

		List<AssetTypeMapDocument> mappingDocs = typeMapLoader.getAssetTypeMappings();
		// The comparator's order decides which document is reported as the earlier one in a
		// duplicate. It also decides which entry wins when a sync core mapping and another product
		// map the same sync type, because the later put overwrites.
		sortAssetTypeMappingDocs(mappingDocs);

		// create asset type mappings
		for(AssetTypeMapDocument doc : mappingDocs) {
			AssetTypeMap typeMap = doc.getAssetTypeMap();
			if(typeMap == null)
				continue;
			TypeMap[] mappingArray = typeMap.getTypeMapArray();

			for(TypeMap mapping : mappingArray) {
				SyncType syncType = mapping.getSyncType();
				AlerType alerType = mapping.getAlerType();

				if(syncType == null || StringUtil.isEmpty(syncType.getName())) {
					String msg = MSGS.getString("invalid.typemapping.empty_synctype", getProductInfo(doc));
					log.error(msg);
					throw new RepositoryException(msg);
				}

				String syncTypeName = syncType.getName();

				// Example: if documents A and B, neither from ALSync, both map "Service", loading
				// fails on B and names A. If A is from ALSync, B is accepted and overwrites A's
				// entry.
				if(syncTypes.containsKey(syncTypeName)) {
					String msg = MSGS.getString("invalid.typemapping.already_mapped",
									getProductInfo(doc), syncTypeName, getProductInfo(syncTypes.get(syncTypeName)));
					log.error(msg);
					throw new RepositoryException(msg);
				}

				// mappings from the sync core are not recorded, so later mappings may map the same sync type again
				if(typeMap.getProductName() == null || !typeMap.getProductName().equals(SYNC_PRODUCT_NAME)) {
					syncTypes.put(syncTypeName, doc);
				}

				// this will verify that the sync type is valid and exists if it's not a sync core asset type
				AssetTypeEntity aType = typeMgr.getAssetType(syncTypeName);
				// Sync core asset types are accepted even when the repository does not define
				// them.
				if(aType == null && !RepModelTypes.isSyncCoreAssetType(syncTypeName)) {
					String msg = MSGS.getString("invalid.typemapping.nonexisting_type",
									getProductInfo(doc), syncTypeName);
					log.error(msg);
					throw new RepositoryException(msg);
				}

				if(alerType == null || StringUtil.isEmpty(alerType.getName())) {
					String msg = MSGS.getString("invalid.typemapping.empty_alertype", getProductInfo(doc));
					log.error(msg);
					throw new RepositoryException(msg);
				}

				String alerTypeName = alerType.getName();

				if(!StringUtil.isEmpty(alerTypeName)) { // if a type name is specified, verify that it exists
					// Name check against the repository; the UUID checks below decide which type
					// is actually mapped.
					aType = typeMgr.getAssetType(alerTypeName); // this will verify that the ALER type is valid and exists
					if(aType == null) {
						String msg = MSGS.getString("invalid.typemapping.nonexisting_type",
										getProductInfo(doc), alerTypeName);
						log.error(msg);
						throw new RepositoryException(msg);
					}
				}

		        String alerTypeUUID = alerType.getUuid();

		        // Every mapping must carry a UUID, because the UUID is the real key.
		        if(StringUtil.isEmpty(alerTypeUUID)) {
		        	String msg = MSGS.getString("invalid.typemapping.null_uuid",
		        					getProductInfo(doc), alerTypeName);
					log.error(msg);
					throw new RepositoryException(msg);
		        }

		        // Only repository types that have a UUID were indexed, so a mapping that points at
		        // a type without one fails here.
		        if(!alerTypes.containsKey(alerTypeUUID)) {
		        	String msg = MSGS.getString("invalid.typemapping.nonexisting_uuid",
		        					getProductInfo(doc), alerTypeUUID, alerTypeName);
		        	log.error(msg);
		        	throw new RepositoryException(msg);
		        }

		        aType = alerTypes.get(alerTypeUUID);

		        // Example: a mapping naming "Service" whose UUID belongs to "WSDL" logs a warning
		        // and maps to "WSDL". Case-only differences are not reported.
		        if(!StringUtil.isEmpty(alerTypeName) && !alerTypeName.equalsIgnoreCase(aType.getName())) {
		        	String msg = MSGS.getString("invalid.typemapping.name_uuid_mismatch",
		        					getProductInfo(doc), alerTypeName, aType.getName());
		        	log.warn(msg); // the mapping is based on UUID so warning not an error
		        }

		        // the name of the ALER type found by UUID wins over the name given in the mapping
				ASSET_MAP.put(syncTypeName, aType.getName());
			}
		}


		alerTypes.clear();
		syncTypes.clear();
	}

	/**
	 * Null for names with no mapping, including before the first load or after a clear.
	 */
	public String getAssetType(String logicalTypeName) {
		String actualTypeName = ASSET_MAP.get(logicalTypeName);

		return actualTypeName;
	}

	/**
	 * Null for logical names outside the six fixed entries.
	 */
	public String getRelationshipType(String logicalTypeName) {
		String actualTypeName = RELATIONSHIP_MAP.get(logicalTypeName);

		return actualTypeName;
	}

	/**
	 * Example: name "Core", product "P" and version "2" give "Core (P 2)". Without a name this is
	 * "(P 2)", and with no name or product it is "".
	 */
	protected String getProductInfo(AssetTypeMapDocument doc) {
		StringBuffer sb = new StringBuffer();

		if(doc != null) {
			AssetTypeMap typeMap = doc.getAssetTypeMap();

			if(typeMap != null) {
				String typeMapName = typeMap.getName();
				if(!StringUtil.isEmpty(typeMapName)) {
					sb.append(typeMapName);
				}

				String productName = typeMap.getProductName();
				if(!StringUtil.isEmpty(productName)) {
					if(sb.length() > 0)
						sb.append(" (");
					else
						sb.append("(");

					sb.append(productName);
					String productVersion = typeMap.getProductVersion();
					if(!StringUtil.isEmpty(productVersion)) {
						sb.append(" ");
						sb.append(productVersion);
					}
					sb.append(")");
				}
			}
		}

		return sb.toString();
	}

	/**
	 * Sorts the given list in place.
	 */
	protected void sortAssetTypeMappingDocs(List<AssetTypeMapDocument> docs) {
		Collections.sort(docs, new AssetTypeMappingComparator());
	}

	/**
	 * Only diagnostic: repository UUIDs are compared by type name with each mapping's UUID, and
	 * mismatches are printed to standard output rather than the log. Mismatches do not stop
	 * loading.
	 */
	private void checkAssetTypeUUIDs() throws RepositoryException {
		Map<String, String> alerTypes = new HashMap<String, String>();

		for(AssetTypeEntity aType : typeMgr.getAllAssetTypes()) {
			if(aType.getUUID() != null)
				alerTypes.put(aType.getName(), aType.getUUID().toString());
		}

		for(AssetTypeMapDocument doc : typeMapLoader.getAssetTypeMappings()) {
			AssetTypeMap typeMap = doc.getAssetTypeMap();

			if(typeMap != null) {

				for(TypeMap mapping : typeMap.getTypeMapArray()) {
					AlerType alerType = mapping.getAlerType();

					if(alerType != null && alerType.getUuid() != null) {
						String alerTypeName = alerType.getName();
						String alerTypeUUID = alerType.getUuid();

						if(alerTypes.containsKey(alerTypeName) && !alerTypes.get(alerTypeName).equals(alerTypeUUID)) {
							System.out.println(alerTypeName + " - repository asset UUID '" + alerTypes.get(alerTypeName) + "' does not match" +
								" the asset type mapping UUID '" + alerTypeUUID + "'");
						}
					}
				}
			}
		}
	}

}
