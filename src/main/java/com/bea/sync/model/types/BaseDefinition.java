package com.bea.sync.model.types;

import com.bea.sync.common.report.ReportItem;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.validation.ClassTypeComparator;
import com.bea.sync.common.validation.PropertyComparator;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.proc.validation.SyncExtensionComparator;
import com.bea.sync.model.proc.validation.ValidationState;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.query.QueryCriteria;
import com.bea.xmlns.sync.x30.AquaLogicExtension;

import java.io.PrintWriter;

import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.Reference;
import org.osoa.xmlns.sca.x10.Service;

/**
 * Custom base class for all entity definitions. Implements common behaviors.
 */
public abstract class BaseDefinition implements ModelTypeDefinition
{
  /**
   * Messages are looked up by key through a resource bundle tied to this class.
   */
  private static final ResourceUtil MSGS = new ResourceUtil(BaseDefinition.class);

  /**
   * Return the class name of the declared sync entity type for this definition.
   */
  public String getSyncTypeName()
  {
    // getSyncType() must not return null. equals, hashCode and toString all depend on this name.
    return getSyncType().getName();
  }

  /**
   * Update the asset entity from the sync entity
   */
  public void updateAssetEntity(XmlObject syncEntity, AssetEntity assetEntity)
  {
    // do nothing
  }

  /**
   * By default the asset name path is the entity's own full name.
   */
  public String getSyncPathForAssetName(XmlObject entity)
  {
    return SyncModel.getFullName(entity);
  }

  /**
   * Prints an entity object to a stream.
   */
  public void printSyncEntity(Object parent, XmlObject entity, PrintWriter stream, String prepend)
  {
    // Prints one line, for example "  [Composite <type>] <fullName> (short name '<short>')".
    String typeName = getSyncType().getName();
    String fullName = SyncModel.getFullName(entity);
    String shortName = SyncModel.getShortName(fullName);
    stream.print(prepend + "[");
    // Only services and references get the Composite/Component prefix. Any parent that is not a
    // Composite, null included, prints as "Component".
    if (entity instanceof Service || entity instanceof Reference)
    {
      stream.print(parent instanceof Composite ? "Composite " : "Component ");
    }
    stream.print(typeName);
    stream.print("] ");
    stream.print(fullName);
    stream.println(" (short name '" + shortName + "')");
  }

  /**
   * Validates the object definition itself.
   */
  public boolean validateSyncEntity(Object parentEntity, XmlObject syncEntity, ValidationState validationState, StatusReport report)
  {
    String entityName = SyncModel.getShortName(SyncModel.getFullName(syncEntity));
    // Checks are combined with &= so every problem gets reported, not just the first.
    boolean valid = true;

    String name = SyncModel.getFullName(syncEntity);

    // validate name and its uniqueness
    valid &= PropertyComparator.validateStringProperty(name, entityName + " FullName", report);
    // A duplicate full name counts as an error even when the name passed the check above.
    boolean unique = validationState.checkNameUniqueness(name);
    if (!unique)
    {
      StringBuffer msg = new StringBuffer();
      msg.append(MSGS.getString("validate.fullname",name));
      if (report != null) report.addItem(ReportItem.Factory.newInstance(msg.toString(), ReportItem.Type.ERROR));
    }
    valid &= unique;

    // Check that the extensions are valid
    AquaLogicExtension ext = SyncModel.Extension.getExtension(syncEntity);
    valid &= SyncExtensionComparator.validateExtension(ext, entityName, report);

    return valid;
  }

  /**
   * Compares two objects as definitions
   */
  public boolean compareSyncEntities(XmlObject entity1, XmlObject entity2, StatusReport report)
  {
    // If either entity is null, the error goes only to the report and the return value stays true.
    // Callers must therefore inspect the report.
    boolean equal = true;
    if (entity1 != null && entity2 != null)
    {
      String entityName = SyncModel.getShortName(SyncModel.getFullName(entity1));

      // compare classtype (returns a boolean)
      equal &= ClassTypeComparator.compareClassTypes(entity1, entity2, entityName + " Type", report);
      // compare fullname
      String name1 = SyncModel.getFullName(entity1);
      String name2 = SyncModel.getFullName(entity2);
      equal &= PropertyComparator.compareStringProperty(name1, name2, entityName + " FullName", report);

      // compare the extensions
      AquaLogicExtension ext1 = SyncModel.Extension.getExtension(entity1);
      AquaLogicExtension ext2 = SyncModel.Extension.getExtension(entity2);
      equal &= SyncExtensionComparator.compareExtensions(ext1, ext2, entityName, report);

    } else if (entity1 == null)
    {
      // This branch is also reached when both entities are null, so only entity1 is reported.
      report.addItem(ReportItem.Factory.newInstance(MSGS.getString("compare.entity1.null"), ReportItem.Type.ERROR));
    } else
    { // entity2 == null
      report.addItem(ReportItem.Factory.newInstance(MSGS.getString("compare.entity2.null"), ReportItem.Type.ERROR));
    }
    return equal;
  }

  /**
   * Matches the object as the same object; returns 0 by default.
   */
  public int matchSyncEntities(XmlObject entity1, XmlObject entity2)
  {
    // 0 is the default match result; subclasses override it.
    return 0;
  }

  /**
   * Matches the sync entity to the asset entity; returns 0 by default.
   */
  public int matchSyncEntityToAssetEntity(XmlObject syncEntity, AssetEntity assetEntity)
  {
    return 0;
  }

  /**
   * Returns the selection criteria for this element when looking for matches (used
   * during repair to find candidate objects to map to sync entities).
   */
  public QueryCriteria getMatchingQueryCriteria(XmlObject syncEntity)
  {
    // Null means this type offers no query criteria for matching.
    return null;
  }

  /**
   * Returns the fullname of this sync entity after it has been synthesized from
   * its asset entity (simple convenience method).
   */
  protected String getSyncEntityFullName(AssetEntity assetEntity)
  {
    // The asset entity must carry a sync entity, or this throws NullPointerException.
    return assetEntity.getSyncEntity().getName();
  }

  /**
   * Returns the type of the previous sync entity from the asset entity (simple convenience method).
   */
  protected String getSyncEntityType(AssetEntity assetEntity)
  {
    return assetEntity.getSyncEntity().getTypeName();
  }

  // equals - equality is defined as equality of the sync type name
  @Override
  public boolean equals(Object other)
  {
    // Two definitions with the same sync type name are equal even if their asset types differ.
    // hashCode is kept consistent with this.
    if (other == this) return true;
    if (other == null) return false;
    if (other instanceof ModelTypeDefinition)
      return getSyncTypeName().equals(((ModelTypeDefinition)other).getSyncTypeName());
    else return false;
  }

  // hashcode is based on the sync type name
  @Override
  public int hashCode()
  {
    return getSyncTypeName().hashCode();
  }

  // toString is based on the sync type name and the asset type name
  @Override
  public String toString()
  {
    // For example, "<sync type name> [<asset type name>]".
    StringBuffer buffer = new StringBuffer(getSyncTypeName());
    buffer.append(" [");
    buffer.append(getAssetTypeName());
    buffer.append("]");
    return buffer.toString();
  }
}
