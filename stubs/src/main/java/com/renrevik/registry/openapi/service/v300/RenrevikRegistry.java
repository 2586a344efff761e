/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.service.v300;

import com.renrevik.registry.openapi.entity.*;
import com.renrevik.registry.openapi.query.*;

import java.rmi.RemoteException;

/**
 * The repository service. Every call but authTokenCreateWithLicense takes the caller's auth token
 * first. The content of metadata entries and import bundles travels as attachments of the
 * {@link org.apache.axis.client.Stub} that implements this interface.
 */
public interface RenrevikRegistry {
    AuthToken authTokenCreateWithLicense(String user, String password, String license) throws RemoteException;
    void authTokenDelete(AuthToken t) throws RemoteException;
    void authTokenValidate(AuthToken t) throws RemoteException;
    RegistryUser userReadByAuthToken(AuthToken t) throws RemoteException;
    RegistryUser[] userQuery(AuthToken t, UserCriteria c) throws RemoteException;
    RegistryUser userCreate(AuthToken t, String userName, String firstName, String lastName, String email,
            String password, boolean flag1, boolean flag2, boolean flag3) throws RemoteException;
    Asset assetCreate(AuthToken t, String name, String version, long typeID) throws RemoteException;
    Asset assetRead(AuthToken t, long id) throws RemoteException;
    Asset[] assetReadArray(AuthToken t, long[] ids) throws RemoteException;
    Asset assetUpdate(AuthToken t, Asset a) throws RemoteException;
    void assetDelete(AuthToken t, long id) throws RemoteException;
    Asset[] assetQuery(AuthToken t, AssetCriteria c) throws RemoteException;
    AssetSummary[] assetQuerySummary(AuthToken t, AssetCriteria c) throws RemoteException;
    KeyValuePair assetEvaluate(AuthToken t, AssetCriteria c, String evaluation) throws RemoteException;
    void assetSubmit(AuthToken t, long id) throws RemoteException;
    void assetUnSubmit(AuthToken t, long id) throws RemoteException;
    void assetAccept(AuthToken t, long id) throws RemoteException;
    void assetRegister(AuthToken t, long id) throws RemoteException;
    MetadataEntrySummary[] assetMetadataRead(AuthToken t, long id) throws RemoteException;
    MetadataEntrySummary[] assetMetadataReadDIME(AuthToken t, long id) throws RemoteException;
    void assetMetadataCreateDIME(AuthToken t, MetadataEntrySummary m) throws RemoteException;
    void assetMetadataEntryDelete(AuthToken t, long id) throws RemoteException;
    MetadataEntrySummary metadataEntryCreateDIME(AuthToken t, MetadataEntrySummary m) throws RemoteException;
    MetadataEntrySummary metadataEntryUpdateDIME(AuthToken t, MetadataEntrySummary m) throws RemoteException;
    void metadataEntryReadDIME(AuthToken t, long id) throws RemoteException;
    void metadataEntryDelete(AuthToken t, EntityUUID u) throws RemoteException;
    MetadataEntrySummary[] metadataEntryQuery(AuthToken t, MetadataEntryCriteria c) throws RemoteException;
    MetadataEntryTypeSummary metadataEntryTypeCreate(AuthToken t, String name) throws RemoteException;
    MetadataEntryTypeSummary[] metadataEntryTypeQuery(AuthToken t, MetadataEntryTypeCriteria c) throws RemoteException;
    MetadataEntryTypeSummary metadataEntryTypeUpdate(AuthToken t, MetadataEntryTypeSummary m) throws RemoteException;
    void metadataEntryTypeDelete(AuthToken t, long id) throws RemoteException;
    AssetType assetTypeCreate(AuthToken t, String name) throws RemoteException;
    AssetType assetTypeCreateClone(AuthToken t, long id, String name) throws RemoteException;
    AssetType assetTypeRead(AuthToken t, long id) throws RemoteException;
    AssetType[] assetTypeQuery(AuthToken t, AssetTypeCriteria c) throws RemoteException;
    AssetType assetTypeUpdate(AuthToken t, AssetType a) throws RemoteException;
    RelationshipType relationshipTypeCreate(AuthToken t, String name) throws RemoteException;
    RelationshipType[] relationshipTypeQuery(AuthToken t, RelationshipTypeCriteria c) throws RemoteException;
    RelationshipType relationshipTypeUpdate(AuthToken t, RelationshipType r) throws RemoteException;
    void relationshipTypeDelete(AuthToken t, long id) throws RemoteException;
    CategorizationType[] categorizationTypeQuery(AuthToken t, CategorizationTypeCriteria c) throws RemoteException;
    Categorization[] categorizationReadByType(AuthToken t, CategorizationType c, boolean activeOnly,
            boolean fullTree) throws RemoteException;
    Project[] projectQuery(AuthToken t, ProjectCriteria c) throws RemoteException;
    Project projectRead(AuthToken t, long id) throws RemoteException;
    ProjectAsset[] projectReadAssets(AuthToken t, Project p) throws RemoteException;
    Asset[] projectReadPrescribedAssets(AuthToken t, Project p) throws RemoteException;
    AssetSummary[] projectReadProducedAssets(AuthToken t, Project p) throws RemoteException;
    void extractionCreate(AuthToken t, long projectID, long[] ids) throws RemoteException;
    void subscriptionCreate(AuthToken t, long[] ids, boolean flag) throws RemoteException;
    void subscriptionDelete(AuthToken t, long[] ids) throws RemoteException;
    ArtifactStoreBean[] artifactStoreQuery(AuthToken t, ArtifactStoreCriteria c, boolean create) throws RemoteException;
    SettingValue[] systemSettingsQuery(AuthToken t, SystemSettingsCriteria c) throws RemoteException;
    ImpExpJob exportExecute(AuthToken t, String format, String[] qualifiers, String desc,
            String queryFormat, String query) throws RemoteException;
    ImpExpJob exportStatus(AuthToken t, ImpExpJob job) throws RemoteException;
    void exportKill(AuthToken t, ImpExpJob job) throws RemoteException;
    byte[] exportGetResultsB64(AuthToken t, ImpExpJob job) throws RemoteException;
    void exportCleanup(AuthToken t, ImpExpJob job) throws RemoteException;
    ImpExpJob importExecute(AuthToken t, String format, String[] qualifiers, String desc, Object data) throws RemoteException;
    ImpExpJob importStatus(AuthToken t, ImpExpJob job) throws RemoteException;
    void importKill(AuthToken t, ImpExpJob job) throws RemoteException;
    void importCleanup(AuthToken t, ImpExpJob job) throws RemoteException;
    void testDeleteAsset(AuthToken t, long id) throws RemoteException;
    void testDeleteAssetType(AuthToken t, long id) throws RemoteException;
}
