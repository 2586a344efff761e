package com.bea.sync.model.types;

import com.bea.sync.repmodel.entity.AssetEntity;

import java.util.Map;
import java.util.Set;

import org.apache.xmlbeans.XmlObject;

/**
 * This is the interface for managing registered model types. It manages the registration
 * of the object type definitions that the sync processing handles.
 */
public interface ModelTypeManager
{
  /**
   * Define a custom definition for the specified type and register with the system
   */
  public boolean registerExtensionType(ModelTypeDefinition typeDefinition);

  /**
   * Returns a map of sync types registered in this manager
   */
  public Map<String, ModelTypeDefinition> getSyncTypes();

  /**
   * Returns the model type definition for the specified sync entity.
   */
  public ModelTypeDefinition findMatchingType(XmlObject syncEntity);

  /**
   * Returns a map of the asset types registered in this manager.
   */
  public Map<String, ModelTypeDefinition> getAssetTypes();

  /**
   * Returns the model type definition for the specified asset entity.
   */
  public ModelTypeDefinition findMatchingType(AssetEntity assetEntity);

  /**
   * Return set of relationship types
   */
  public Set<String> getRelationshipTypes();

  /**
   * Factory to create a new implementation
   */
  public static final class Factory
  {
    /**
     * The private constructor means instances are obtained only through newInstance().
     */
    private Factory()
    {
    }

    /**
     * Each call creates a separate ModelTypeManagerImpl.
     */
    public static ModelTypeManager newInstance()
    {
      return new ModelTypeManagerImpl();
    }
  }
}
