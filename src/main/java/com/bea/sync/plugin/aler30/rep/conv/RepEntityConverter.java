/*
 * Converts assets, projects and users between the registry's openapi objects and the sync
 * repository model, in both directions, and turns collections of model entities into lists, arrays
 * and ID lists. The createAssetEntity variants build a model asset and hand the detailed copy to
 * updateAssetEntity, which rebuilds categorization types, relationships and artifacts and matches
 * incoming files against artifacts the entity already held. updateAsset goes the other way: it
 * copies changed scalar fields back, merges relationship IDs and rebuilds the file list through
 * createFileInfo. All methods are static and share only constants, the message bundle and the
 * logger.
 */
package com.bea.sync.plugin.aler30.rep.conv;

import com.bea.sync.common.util.CollectionUtil;
import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.repmodel.entity.ArtifactEntity;
import com.bea.sync.repmodel.entity.ArtifactFileEntity;
import com.bea.sync.repmodel.entity.ArtifactStoreEntity;
import com.bea.sync.repmodel.entity.AssetConstants;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetTypeEntity;
import com.bea.sync.repmodel.entity.CategorizationTypeEntity;
import com.bea.sync.repmodel.entity.CustomDataEntity;
import com.bea.sync.repmodel.entity.EntityFactory;
import com.bea.sync.repmodel.entity.MetadataEntryTypeEntity;
import com.bea.sync.repmodel.entity.ProjectEntity;
import com.bea.sync.repmodel.entity.RelationshipEntity;
import com.bea.sync.repmodel.entity.RelationshipEntityProxy;
import com.bea.sync.repmodel.entity.RelationshipTypeEntity;
import com.bea.sync.repmodel.entity.UserEntity;
import com.bea.sync.repmodel.entity.impl.ArtifactFileEntityImpl;
import com.bea.sync.repmodel.entity.impl.ArtifactStoreEntityImpl;
import com.bea.sync.repmodel.entity.impl.AssetEntityImpl;
import com.bea.sync.repmodel.entity.impl.CustomDataEntityImpl;
import com.bea.sync.repmodel.entity.impl.MetadataEntryEntityImpl;
import com.bea.sync.repmodel.entity.impl.ProjectEntityImpl;
import com.bea.sync.repmodel.util.AssetEntityHelper;
import com.renrevik.registry.openapi.entity.Asset;
import com.renrevik.registry.openapi.entity.AssetSummary;
import com.renrevik.registry.openapi.entity.CategorizationType;
import com.renrevik.registry.openapi.entity.FileInfo;
import com.renrevik.registry.openapi.entity.Project;
import com.renrevik.registry.openapi.entity.RegistryUser;
import com.renrevik.registry.openapi.entity.RelationshipType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class RepEntityConverter {
	/**
	 * Separator used to cut the numeric metadata entry ID off the end of an internal URI.
	 */
	private static final String URI_PATH_DELIMITER = "/";	
	/**
	 * Message bundle keyed by this class, used for the null asset type exception and for the
	 * status lookup errors.
	 */
	private static final ResourceUtil MSGS = new ResourceUtil(RepEntityConverter.class);
	/**
	 * A file whose URI starts with this prefix is stored as an ArtifactStoreEntity; any other file
	 * becomes an ArtifactFileEntity.
	 */
	private static final String INTERNAL_URI_PREFIX = "rep://METADATAENTRY";
	private static final Logger log = Logger.getLogger(RepEntityConverter.class);

	
	//
	// Translators from openapi entities to rep model entities
	//
	public static AssetEntity createAssetEntity(AssetTypeEntity assetType, Asset asset, String customData) {
		// The full conversion runs first, so the custom data below is applied after the artifacts
		// have been rebuilt from the asset's files.
		AssetEntityImpl assetEntity = (AssetEntityImpl)createAssetEntity(assetType, asset);
		if(assetEntity != null && !StringUtil.isEmpty(customData)){
			// The custom data entity must already exist on the new asset entity, because the
			// content is written into it and not created here.
			CustomDataEntityImpl cde = (CustomDataEntityImpl)assetEntity.getCustomDataEntity();
			cde.setContent(customData);
			if(AssetEntityHelper.isArtifactAsset(assetEntity)){
				// The ARTIFACT_KIND property is read from the custom data that was just set, so
				// the kind must be present in that content.
				String kind = (String)cde.getProperty(CustomDataEntity.SyncProperty.ARTIFACT_KIND.getName());
				if(!StringUtil.isEmpty(kind)){
					// Only store-backed artifacts take the kind; file artifacts keep theirs, and
					// an empty or missing kind leaves every artifact untouched.
					for(ArtifactEntity artifact: assetEntity.getArtifacts()){
						if(artifact instanceof ArtifactStoreEntity){
							artifact.setKind(kind);
						}
					}
				}
			}
		}
		return assetEntity;
	}

	public static AssetEntity createAssetEntity(AssetTypeEntity assetType, Asset asset) {
		// The asset type is checked before the asset, so a null type throws even when the asset is
		// null.
		if(assetType == null){
			throw new IllegalArgumentException(MSGS.getString("args.assettype.null"));
		}
		AssetEntity assetEntity = null;
		if(asset != null) {
			// The type is set before updateAssetEntity runs, and that method overwrites only
			// fields that carry a value.
			assetEntity = EntityFactory.createAssetEntity(asset.getID());
			assetEntity.setType(assetType);
			updateAssetEntity(assetEntity, asset);
		}
		return assetEntity;
	}
		
	/**
	 * Builds a lighter entity from a summary: only ID, UUID, name, version and type ID are copied,
	 * with no dates, statuses, relationships or artifacts.
	 */
	public static AssetEntity createAssetEntity(AssetTypeEntity assetType, AssetSummary asset) {
		if(assetType == null){
			throw new IllegalArgumentException(MSGS.getString("args.assettype.null"));
		}
		AssetEntityImpl assetEntity = null;
		if(asset != null) {
			assetEntity = (AssetEntityImpl)EntityFactory.createAssetEntity(asset.getID(), asset.getUUID());
			assetEntity.setType(assetType);
			String name = asset.getName();
			if(!StringUtil.isEmpty(name))
				assetEntity.setName(name);
			String version = asset.getVersion();
			if(!StringUtil.isEmpty(version))
				assetEntity.setVersion(version);
			long typeID = asset.getTypeID();
			// A type ID of zero or below counts as absent and leaves the entity's own type ID in
			// place.
			if(typeID > 0L)
				assetEntity.setTypeID(typeID);
		}
		return assetEntity;
	}
	
	/**
	 * Reuses the matching artifact from the snapshot taken by updateAssetEntity, or creates a new
	 * one, then copies each non-empty field of the file info onto it. A field that is empty in the
	 * file info keeps the reused artifact's old value.
	 */
	private static ArtifactFileEntity createArtifactFileEntity(AssetEntity asset, 
			List<ArtifactFileEntity> artifactFiles, FileInfo fileInfo) {
		ArtifactFileEntity artifact = null;
		if(fileInfo != null) { // file info exists
			// lookup existing artifact
			for(ArtifactFileEntity artifactFile: artifactFiles){
				// Each candidate is matched on relative URI first and then on absolute URI, so a
				// candidate whose relative URI differs can still match by absolute URI; the first
				// match in list order wins.
				if(artifactFile.getRelativeURI() != null && 
						artifactFile.getRelativeURI().equals(fileInfo.getRelativeUri())){
					artifact = artifactFile;
					break;
				} else if(artifactFile.getURI() != null &&
						artifactFile.getURI().equals(fileInfo.getURI())){
					artifact = artifactFile;
					break;
				}
			}
			if(artifact == null) { // not found, create new one
				artifact = EntityFactory.createArtifactFileEntity(asset);
			} else { // found, add the existing artifact back to the asset entity
				((AssetEntityImpl)asset).addArtifact(artifact); 
			}
			long id = fileInfo.getID();
			// The ID is only pushed when the registry gave a positive one and the artifact is the
			// implementation class that exposes setID.
			if(id > 0L && artifact instanceof ArtifactFileEntityImpl){
				((ArtifactFileEntityImpl)artifact).setID(id);
			}
			String name = fileInfo.getName();
			if(!StringUtil.isEmpty(name)){
				artifact.setName(name);
			}
			String displayName = fileInfo.getDisplayName();
			if(!StringUtil.isEmpty(displayName)){
				artifact.setDisplayName(displayName);
			}
			String uri = fileInfo.getURI();
			if(!StringUtil.isEmpty(uri)){
				artifact.setURI(uri);
			}
			String relativeURI = fileInfo.getRelativeUri();
			if(!StringUtil.isEmpty(relativeURI)){
				artifact.setRelativeURI(relativeURI);
			}
			String downloadURI = fileInfo.getDownloadURI();
			if(!StringUtil.isEmpty(downloadURI)){
				artifact.setDownloadURI(downloadURI);
			}
			String description = fileInfo.getDescription();
			if(!StringUtil.isEmpty(description)){
				artifact.setDescription(description);
			}
		}
		return artifact;
	}
	
	/**
	 * Same lookup and copy as createArtifactFileEntity, applied to store artifacts, with one extra
	 * step that takes the metadata entry ID from an internal URI.
	 */
	private static ArtifactStoreEntity createArtifactStoreEntity(AssetEntity asset, 
			List<ArtifactStoreEntity> artifactStores, FileInfo fileInfo) {
		ArtifactStoreEntity artifact = null;
		if (fileInfo != null) { // file info exists
			// lookup existing artifact
			for (ArtifactStoreEntity artifactStore : artifactStores) {
				if (artifactStore.getRelativeURI() != null
						&& artifactStore.getRelativeURI().equals(fileInfo.getRelativeUri())) {
					artifact = artifactStore;
					break;
				} else if (artifactStore.getURI() != null && 
						artifactStore.getURI().equals(fileInfo.getURI())) {
					artifact = artifactStore;
					break;
				}
			}
			if (artifact == null) { // not found, create new one
				artifact = EntityFactory.createArtifactStoreEntity(asset);
			} else { // found, add the existing artifact back to the asset entity
				((AssetEntityImpl) asset).addArtifact(artifact);
			}
			long id = fileInfo.getID();
			if (id > 0 && artifact instanceof ArtifactStoreEntityImpl) {
				((ArtifactStoreEntityImpl) artifact).setID(id);
			}
			String name = fileInfo.getName();
			if (!StringUtil.isEmpty(name)) {
				artifact.setName(name);
			}
			String displayName = fileInfo.getDisplayName();
			if (!StringUtil.isEmpty(displayName)) {
				artifact.setDisplayName(displayName);
			}
			String uri = fileInfo.getURI();
			if (!StringUtil.isEmpty(uri)) {
				artifact.setURI(uri);
				// The entry ID is parsed only for metadata entry artifacts. For example, a URI
				// ending in "/123" yields the segment "123" and entry ID 123. A last segment that
				// is not a number makes Long.valueOf throw NumberFormatException.
				if (uri.startsWith(INTERNAL_URI_PREFIX)
						&& artifact instanceof MetadataEntryEntityImpl) {
					// entry id is the last path segment of the absolute "rep://..." URI
					String meID = uri.substring(uri.lastIndexOf(URI_PATH_DELIMITER) + 1);
					((MetadataEntryEntityImpl)artifact).setEntryID(Long.valueOf(meID));
				}
			}
			String relativeURI = fileInfo.getRelativeUri();
			if (!StringUtil.isEmpty(relativeURI)) {
				artifact.setRelativeURI(relativeURI);
			}
			String downloadURI = fileInfo.getDownloadURI();
			if (!StringUtil.isEmpty(downloadURI)) {
				artifact.setDownloadURI(downloadURI);
			}
			String description = fileInfo.getDescription();
			if (!StringUtil.isEmpty(description)) {
				artifact.setDescription(description);
			}
		}
		return artifact;
	}

    public static AssetEntity updateAssetEntity(AssetEntity assetEntity, Asset asset) {
		// Entities that are not the implementation class are returned unchanged, because the
		// setters used below exist only on AssetEntityImpl.
		if(asset != null && assetEntity != null && assetEntity instanceof AssetEntityImpl) {
			AssetEntityImpl ae = (AssetEntityImpl)assetEntity;
			long id = asset.getID();
			// IDs of zero or below and empty strings are treated as missing, so they never
			// overwrite values the entity already has.
			if(id > 0L){
				ae.setID(id);
			}
			String uuidString = asset.getUUID();
			if(!StringUtil.isEmpty(uuidString)){
				ae.setUUID(uuidString);
			}
			String name = asset.getName();
			if(!StringUtil.isEmpty(name)){
				ae.setName(name);
			}
			String version = asset.getVersion();
			if(!StringUtil.isEmpty(version)){
				ae.setVersion(version);
			}
			long typeID = asset.getTypeID();
			if(typeID > 0L){
				ae.setTypeID(typeID);
			}
			// Registry status codes are mapped to model enums; an unknown or UNDEFINED code keeps
			// the entity's current status and is only logged.
			AssetConstants.ActiveStatus aStatus = AssetConstants.getActiveStatus(asset.getActiveStatus());
			if(aStatus != null && 
			   aStatus != AssetConstants.ActiveStatus.UNDEFINED){
				ae.setActiveStatus(aStatus);
			} else{
				log.error(MSGS.getString("codes.actstatus.lookup.notfound", 
					new Object[]{Integer.valueOf(asset.getActiveStatus())}));			
			}
			AssetConstants.RegistrationStatus rStatus = AssetConstants.getRegistrationStatus(asset.getRegistrationStatus());
			if(rStatus != null &&
			   rStatus != AssetConstants.RegistrationStatus.UNDEFINED){
				ae.setRegistrationStatus(rStatus);
			} else{
				log.error(MSGS.getString("codes.regstatus.lookup.notfound", 
					new Object[]{Integer.valueOf(asset.getRegistrationStatus())}));
			}
			String description = asset.getDescription();
			if(!StringUtil.isEmpty(description)){
				ae.setDescription(description);
			}
			Calendar loadedDate = asset.getLoadedDate();
			if(loadedDate != null) {
				ae.setLoadedDate(convertToDate(loadedDate));
			}
			Calendar updatedDate = asset.getUpdatedDate();
			if(updatedDate != null) {
				ae.setUpdatedDate(convertToDate(updatedDate));
			}
			Calendar createdDate = asset.getCreatedDate();
			if(createdDate != null) {
				ae.setCreatedDate(convertToDate(createdDate));
			}
			Calendar submittedDate = asset.getSubmittedDate();
			if(submittedDate != null) {
				ae.setSubmittedDate(convertToDate(submittedDate));
			}
			Calendar registeredDate = asset.getRegisteredDate();
			if(registeredDate != null) {
				ae.setRegisteredDate(convertToDate(registeredDate));
			}
			Calendar acceptedDate = asset.getAcceptedDate();
			if(acceptedDate != null) {
				ae.setAcceptedDate(convertToDate(acceptedDate));
			}
			// Categorization types are replaced outright rather than merged, so any type absent
			// from the asset disappears from the entity.
			ae.getCategorizationTypes().clear();
			for(CategorizationType cType: asset.getCategorizationTypes()){
				CategorizationTypeEntity cte = EntityFactory.createCategorizationTypeEntity(cType.getID());
				cte.setName(cType.getName());
				ae.addCategorizationType(cte);
			}
			// Relationships are rebuilt from scratch. With asset 5 and a type listing primary IDs
			// [10] and secondary IDs [20], the entity gets 10 to 5 and 5 to 20; the asset is the
			// target of each primary and the source of each secondary.
			ae.getRelationships().clear();
			for(RelationshipType relType: asset.getRelationshipTypes()){
				long primaryIDs[] = relType.getPrimaryIDs();
				for(int j = 0; j < primaryIDs.length; j ++){
					ae.addRelationship(relType.getID(), relType.getName(), 
							primaryIDs[j], asset.getID());
				}
				long secondaryIDs[] = relType.getSecondaryIDs();
				for(int j = 0; j < secondaryIDs.length; j ++){
					ae.addRelationship(relType.getID(), relType.getName(), 
							asset.getID(), secondaryIDs[j]);
				}
			}
			// collect existing artifacts
			List<ArtifactStoreEntity> artifactStores = new ArrayList<ArtifactStoreEntity>();
			List<ArtifactFileEntity> artifactFiles = new ArrayList<ArtifactFileEntity>();
			for(ArtifactEntity artifact: ae.getArtifacts()){
				if(artifact instanceof ArtifactStoreEntity){
					artifactStores.add((ArtifactStoreEntity)artifact);
				} else if(artifact instanceof ArtifactFileEntity){
					artifactFiles.add((ArtifactFileEntity)artifact);
				}
			}
			// all artifacts to be cleared, and new ones set
			ae.getArtifacts().clear();
			for(FileInfo fileInfo: asset.getFiles()){
				// A file with a null URI cannot carry the internal prefix and so becomes a file
				// artifact.
				if (fileInfo.getURI() != null
						&& fileInfo.getURI().startsWith(INTERNAL_URI_PREFIX)) {
					createArtifactStoreEntity(ae, artifactStores, fileInfo);
				} else { // its broken down into an artifact file
					createArtifactFileEntity(ae, artifactFiles, fileInfo);
				}
			}  
		}
		return assetEntity;
    }

	/**
	 * Returns null for a null calendar, although the callers in this class check for null before
	 * calling.
	 */
	protected static Date convertToDate(Calendar calendarDate) {
		if (calendarDate != null) {
			return calendarDate.getTime();
		}
		return null;
	}

	//
	// Translators from rep model entities to openapi entities
	//
	public static Asset updateAsset(Asset asset, AssetEntity assetEntity) {
        // Copies the model back onto the openapi asset, setting a field only when its value
        // differs. A null asset or entity returns the asset untouched.
        if(asset != null && assetEntity != null) {
            // Boxed so it can be compared with equals against the boxed relationship endpoints
            // below.
            Long assetID = new Long(asset.getID());
            
			String name = assetEntity.getName();
			if (!ObjectUtil.equalsWithNull(asset.getName(), name)) {
				asset.setName(name);
			}

			String version = assetEntity.getVersion();
			if (!ObjectUtil.equalsWithNull(asset.getVersion(), version)) {
				asset.setVersion(version);
			}

			AssetConstants.ActiveStatus aStatus = assetEntity.getActiveStatus();
			// A status that already matches is left alone. A null status is logged with the
			// asset's current code and nothing is changed.
			if (aStatus != null && !ObjectUtil.equalsWithNull(asset.getActiveStatus(), aStatus.getCode())) {
				asset.setActiveStatus(aStatus.getCode());
				asset.setActiveStatusBaseName(aStatus.getName());
			}
			else if (aStatus == null) {
				log.error(MSGS.getString("codes.actstatus.lookup.notfound", 
							new Object[]{ Integer.valueOf(asset.getActiveStatus()) } ));
			}

			AssetConstants.RegistrationStatus rStatus = assetEntity.getRegistrationStatus();
			if (rStatus != null && !ObjectUtil.equalsWithNull(asset.getRegistrationStatus(), rStatus.getCode())) {
				asset.setRegistrationStatus(rStatus.getCode());
				asset.setRegistrationStatusBaseName(rStatus.getName());
			}
			else if (rStatus == null) {
				log.error(MSGS.getString("codes.regstatus.lookup.notfound", 
							new Object[]{Integer.valueOf(asset.getRegistrationStatus())}));
			}

			String description = assetEntity.getDescription();
			if (!ObjectUtil.equalsWithNull(asset.getDescription(), description)) {
				asset.setDescription(description);
			}
			
			// Primary/Secondary ids are lists of long values
            for(RelationshipType rType: asset.getRelationshipTypes()){
				// The entity is cast to AssetEntityImpl here, so this merge expects the
				// implementation class.
				for(Iterator j=((AssetEntityImpl)assetEntity).getRelationships(rType.getID()).iterator(); 
							 j.hasNext();){
					RelationshipEntityProxy proxy = (RelationshipEntityProxy)j.next();
					Long sourceID = new Long(proxy.getSourceID());
					Long targetID = new Long(proxy.getTargetID());
					// The ID lists are rebuilt from the type's arrays on every relationship, so
					// each iteration sees the IDs written back by the previous one and does not
					// add duplicates.
					List<Long> primaryIDs = CollectionUtil.toList(rType.getPrimaryIDs());
					if(!assetID.equals(sourceID) && !primaryIDs.contains(sourceID)){
						primaryIDs.add(sourceID);
						rType.setPrimaryIDs(CollectionUtil.toPrimitiveArray(primaryIDs));
					}
					List<Long> secondaryIDs = CollectionUtil.toList(rType.getSecondaryIDs());
					if(!assetID.equals(targetID) && !secondaryIDs.contains(targetID)){
						secondaryIDs.add(targetID);
						rType.setSecondaryIDs(CollectionUtil.toPrimitiveArray(secondaryIDs));
					}
				}
			}

            // The file list is rebuilt entirely from the entity's artifacts and replaces the
            // asset's files; artifacts that are neither file nor store entities are left out.
            List<FileInfo> fileInfos = new ArrayList<FileInfo>(assetEntity.getArtifactCount());
			for(ArtifactEntity artifact: assetEntity.getArtifacts()){
				if(artifact instanceof ArtifactFileEntity) {
					FileInfo fileInfo = createFileInfo((ArtifactFileEntity)artifact); 
					if(fileInfo != null){
					    fileInfos.add(fileInfo);
					}
				} else if(artifact instanceof ArtifactStoreEntity) {
					FileInfo fileInfo = createFileInfo((ArtifactStoreEntity)artifact); 
					if(fileInfo != null){
					    fileInfos.add(fileInfo);
					}
				}
			}
			asset.setFiles(fileInfos.toArray(new FileInfo[fileInfos.size()]));
		}
        return asset;
    }
	
	/**
	 * Copies name, URIs and description into a new FileInfo; a null artifact gives null, which
	 * updateAsset skips.
	 */
	static FileInfo createFileInfo(ArtifactFileEntity artifact) {
		FileInfo fileInfo = null;
		if(artifact != null){
			fileInfo = new FileInfo();
			fileInfo.setName(artifact.getName());
			fileInfo.setURI(artifact.getURI());
			fileInfo.setRelativeUri(artifact.getRelativeURI());
			fileInfo.setDownloadURI(artifact.getDownloadURI());
			fileInfo.setDescription(artifact.getDescription());
			// default to 0L so find lookup should occur when needed
			fileInfo.setID(0L); 
		}
		return fileInfo;
	}
	
	/**
	 * Store counterpart of the file artifact overload, copying the same fields with the same zero
	 * ID.
	 */
	static FileInfo createFileInfo(ArtifactStoreEntity artifact) {
		FileInfo fileInfo = null;
		if(artifact != null){
			fileInfo = new FileInfo();
			fileInfo.setName(artifact.getName());
			fileInfo.setURI(artifact.getURI());
			fileInfo.setRelativeUri(artifact.getRelativeURI());
			fileInfo.setDownloadURI(artifact.getDownloadURI());
			fileInfo.setDescription(artifact.getDescription());
			fileInfo.setID(0L); // default to 0L so find lookup should occur when needed
		}
		return fileInfo;
	}
	
	/**
	 * Builds a project entity from the registry project. Names, department and status are copied
	 * only when present, while closed flag, dates and estimated hours are always copied.
	 */
	public static ProjectEntity createProjectEntity(Project project, CategorizationTypeEntity[] catTypes) {
		ProjectEntityImpl projectEntity = null;
		if(project != null) {
			projectEntity = (ProjectEntityImpl)EntityFactory.createProjectEntity(project.getID());
			String name = project.getName();
			if(!StringUtil.isEmpty(name)){
				projectEntity.setName(name);
			}
			String displayName = project.getDisplayName();
			if(!StringUtil.isEmpty(displayName)){
				projectEntity.setDisplayName(displayName);
			}
			String description = project.getDescription();
			if(!StringUtil.isEmpty(description)){
				projectEntity.setDescription(description);
			}
			long departmentID = project.getDepartmentID();
			if(departmentID > 0L){
				projectEntity.setDepartmentID(departmentID);
			}
			String departmentName = project.getDepartmentName();
			if(!StringUtil.isEmpty(departmentName)){
				projectEntity.setDepartmentName(departmentName);
			}
			String status = project.getStatusString();
			if(!StringUtil.isEmpty(status)){
				projectEntity.setStatus(status);
			}
			projectEntity.setClosed(project.isClosed());
			projectEntity.setStartDate(project.getStartDate());
			projectEntity.setEndDate(project.getEndDate());
			projectEntity.setUpdatedDate(project.getUpdatedDate());
			projectEntity.setEstimatedHours(project.getEstimatedHours());
			// Links only the supplied categorization type entities whose ID appears among the
			// project's own types. For example, entities with IDs 1 and 2 against project types
			// [2, 3] attach only entity 2; entities with no match are ignored.
			if(catTypes != null && catTypes.length > 0){
				CategorizationType cTypes[] = project.getCategorizationTypes();
				for (int i=0; i < catTypes.length; i++) {
					CategorizationTypeEntity cte = catTypes[i];
					for (int j=0; j < cTypes.length; j++){
						CategorizationType ct = cTypes[j];
						// There is no break after a match, so a type ID listed twice on the
						// project calls addCategorizationTypes twice for the same entity.
						if(ct.getID() == cte.getID()){
							projectEntity.addCategorizationTypes(cte);	
						}
					}
				}
			}
		}
		return projectEntity;
	}
	
	public static UserEntity createUserEntity(RegistryUser user) {
		UserEntity userEntity = null;
		if(user != null){
			// The entity receives the registry user's ID, user name and password as given.
			userEntity = EntityFactory.createUserEntity(user.getID(), 
					user.getUserName(), user.getPassword());	
		}
		return userEntity;
	}

	//
	// Methods for converting between Collections and Arrays of model entities
	//
	public static List<AssetEntity> asList(AssetEntity[] assets) {
		// Copies into a new ArrayList because Arrays.asList returns a fixed-size view that would
		// reject add and remove.
		return new ArrayList<AssetEntity>(Arrays.asList(assets));
	}
	
	public static List<AssetEntity> asList(Collection<AssetEntity> assets) {
		// An existing List is returned as the same instance, so changes made by the caller show up
		// in the original collection; any other collection is copied.
		return assets instanceof List ? (List<AssetEntity>) assets : new ArrayList<AssetEntity>(assets);
	}

	public static AssetEntity[] toArray(Collection<AssetEntity> assets) {
		// A null collection yields an empty array rather than null, as do all the array helpers
		// below.
		return assets != null ? assets.toArray(new AssetEntity[assets.size()]) : new AssetEntity[0];
	}
	
	public static RelationshipEntity[] toRelationshipEntityArray(Collection<RelationshipEntity> relationships) {
		return relationships != null ? relationships.toArray(new RelationshipEntity[relationships.size()])
				: new RelationshipEntity[0];
	}
	
	public static ProjectEntity[] toProjectEntityArray(Collection<ProjectEntity> projects) {
		return projects != null ? projects.toArray(new ProjectEntity[projects.size()])
				: new ProjectEntity[0];
	}
	
	public static UserEntity[] toUserEntityArray(Collection<UserEntity> users) {
		return users != null ? users.toArray(new UserEntity[users.size()]) : new UserEntity[0];
	}
	
	public static AssetTypeEntity[] toAssetTypeEntityArray(Collection<AssetTypeEntity> types) {
		return types != null ? types.toArray(new AssetTypeEntity[types.size()]) : new AssetTypeEntity[0];
	}

	public static RelationshipTypeEntity[] toRelationshipTypeEntityArray(Collection<RelationshipTypeEntity> types) {
		return types != null ? types.toArray(new RelationshipTypeEntity[types.size()]) : new RelationshipTypeEntity[0];
	}

	public static CategorizationTypeEntity[] toCategorizationTypeEntityArray(Collection<CategorizationTypeEntity> types) {
		return types != null ? types.toArray(new CategorizationTypeEntity[types.size()]) : new CategorizationTypeEntity[0];
	}

	public static MetadataEntryTypeEntity[] toMetadataEntryTypeEntityArray(Collection<MetadataEntryTypeEntity> types) {
		return types != null ? types.toArray(new MetadataEntryTypeEntity[types.size()]) : new MetadataEntryTypeEntity[0];
	}

	/**
	 * Collects positive asset IDs in iteration order; entities with an ID of zero or below are
	 * skipped.
	 */
	public static List<Long> toAssetIDList(Collection<AssetEntity> assets) {
		List<Long> ids = new ArrayList<Long>();
		for(Iterator i = ((Collection)assets).iterator(); i.hasNext();){
			AssetEntity ae = (AssetEntity)i.next();
			if(ae.getID() > 0L){
				ids.add(Long.valueOf(ae.getID()));
			}
		}
		return ids;
	}

	/**
	 * Array form of the ID list, which also skips null elements.
	 */
	public static List<Long> toAssetIDList(AssetEntity assets[]) {
		List<Long> ids = new ArrayList<Long>();
		for(int i = 0; i < assets.length; i ++){
			AssetEntity ae = assets[i];
			if(ae != null && ae.getID() > 0){
				ids.add(Long.valueOf(ae.getID()));
			}
		}
		return ids;
	}
	
	public static long[] toAssetIDArray(AssetEntity assets[]) {
		// Goes through toAssetIDList, so null entries and non-positive IDs are left out of the
		// primitive array.
		return CollectionUtil.toPrimitiveArray(toAssetIDList(assets));
	}
	
}
