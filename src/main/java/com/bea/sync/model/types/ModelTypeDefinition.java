package com.bea.sync.model.types;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.proc.validation.ValidationState;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.query.QueryCriteria;

import java.io.PrintWriter;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;

/**
 * This interface defines behavior specific to supported sync types implemented in the
 * system. This definition is registered with the ModelTypeManager class to establish
 * what types are supported.
 */
public interface ModelTypeDefinition
{
  /**
   * Returns the Java class for the XML Bean sync entity this definition represents.
   *
   * @return the XML Bean type for this object as a JavaClass
   */
  public Class getSyncType();

  /**
   * Returns the name of the XML Bean sync entity type. See getSyncType() above.
   *
   * @return name of sync type
   */
  public String getSyncTypeName();

  /**
   * Returns name of the AssetEntity type
   *
   * @return AssetEntity type name
   */
  public String getAssetTypeName();

  /**
   * Returns the QName for this type.
   */
  public QName getQName();

  /**
   * Creates a new sync entity of the appropriate type and returns it, attached to
   * its parent entity if one is given.
   */
  public XmlObject newSyncEntity(SyncModel syncModel, Object parentSyncEntity, AssetEntity assetEntity);

  /**
   * Update the asset entity from the sync entity
   */
  public void updateAssetEntity(XmlObject syncEntity, AssetEntity assetEntity);

  /**
   * Returns the path for this type used to construct asset entity names from
   * XML Bean objects.
   */
  public String getSyncPathForAssetName(XmlObject entity);

  /**
   * Prints an entity object to a stream.
   */
  public void printSyncEntity(Object parent, XmlObject entity, PrintWriter stream, String prepend);

  /**
   * Validates the object definition itself.
   */
  public boolean validateSyncEntity(Object parentEntity, XmlObject syncEntity, ValidationState validationState, StatusReport report);

  /**
   * Compares two objects as definitions
   */
  public boolean compareSyncEntities(XmlObject entity1, XmlObject entity2, StatusReport report);

  /**
   * Matches the object as the same object.
   *
   * @return the match type
   */
  public int matchSyncEntities(XmlObject entity1, XmlObject entity2);

  /**
   * Determine if the source at this asset entity is the same as the target at this
   * sync entity.
   */
  public int matchSyncEntityToAssetEntity(XmlObject syncEntity, AssetEntity assetEntity);

  /**
   * Returns the selection criteria for this element when looking for matches (used
   * during repair to find candidate objects to map to sync entities).
   */
  public QueryCriteria getMatchingQueryCriteria(XmlObject syncEntity);
}
