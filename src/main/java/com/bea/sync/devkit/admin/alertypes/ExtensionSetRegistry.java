/*
 * Gathers asset type, model type and endpoint definitions from parsed extension documents. Each
 * kind is kept twice. A list in document order keeps every entry, including same-named ones. A map
 * by exact, case-sensitive name lets a later entry replace an earlier one. The array getters build
 * a new array on each call, so changing a returned array does not alter the lists.
 */
package com.bea.sync.devkit.admin.alertypes;

import com.bea.xmlns.sync.x10.AssetTypeDefinition;
import com.bea.xmlns.sync.x10.EndPointDefinition;
import com.bea.xmlns.sync.x10.ExtensionSet;
import com.bea.xmlns.sync.x10.ExtensionSetDocument;
import com.bea.xmlns.sync.x10.ModelTypeDefinition;
import com.bea.xmlns.sync.x10.PropertyDefinition;
import com.bea.xmlns.sync.x10.TypeDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtensionSetRegistry {
  private final List<EndPointDefinition> endPoints = new ArrayList<>();
  private final List<AssetTypeDefinition> assetTypes = new ArrayList<>();
  private final List<ModelTypeDefinition> modelTypes = new ArrayList<>();
  private final Map<String, EndPointDefinition> endPointMap = new HashMap<>();
  private final Map<String, AssetTypeDefinition> assetTypeMap = new HashMap<>();
  private final Map<String, ModelTypeDefinition> modelTypeMap = new HashMap<>();

  public void addExtensionSet(ExtensionSetDocument doc) {
    registerExtensionSet(doc);
  }

  public AssetTypeDefinition getAssetTypeDefinition(String name)
  {
    return this.assetTypeMap.get(name);
  }

  public ModelTypeDefinition getModelTypeDefinition(String name) {
    return this.modelTypeMap.get(name);
  }

  public EndPointDefinition getEndPointDefinition(String name) {
    return this.endPointMap.get(name);
  }

  public AssetTypeDefinition[] getAssetTypeDefinitions() {
    return this.assetTypes.toArray(new AssetTypeDefinition[this.assetTypes.size()]);
  }

  public ModelTypeDefinition[] getModelTypeDefinitions() {
    return this.modelTypes.toArray(new ModelTypeDefinition[this.modelTypes.size()]);
  }

  public PropertyDefinition[] getPropertyDefinitions(AssetTypeDefinition typeDefn) {
    return typeDefn.getPropertyDefinitionArray();
  }

  public EndPointDefinition[] getEndPointDefinitions() {
    return this.endPoints.toArray(new EndPointDefinition[this.endPoints.size()]);
  }

  /**
   * A null document or a missing extension set adds nothing; null array entries are skipped, and a
   * definition with a null name goes into the list but cannot be looked up by name.
   */
  private void registerExtensionSet(ExtensionSetDocument doc)
  {
    if (doc == null) {
      return;
    }
    ExtensionSet extensionSet = doc.getExtensionSet();
    if (extensionSet != null) {
      TypeDefinition[] typeDefns = extensionSet.getTypeDefinitionArray();
      for (int i = 0; i < typeDefns.length; i++) {
        if (typeDefns[i] != null) {
          // A single type definition may carry both an asset and a model definition; each is
          // registered on its own.
          AssetTypeDefinition aTypeDefn = typeDefns[i].getAssetTypeDefinition();
          if (aTypeDefn != null) {
            this.assetTypes.add(aTypeDefn);
            if (aTypeDefn.getName() != null)
              this.assetTypeMap.put(aTypeDefn.getName(), aTypeDefn);
          }
          ModelTypeDefinition mTypeDefn = typeDefns[i].getModelTypeDefinition();
          if (mTypeDefn != null) {
            this.modelTypes.add(mTypeDefn);
            if (mTypeDefn.getName() != null)
              this.modelTypeMap.put(mTypeDefn.getName(), mTypeDefn);
          }
        }
      }
      EndPointDefinition[] endPointDefns = extensionSet.getEndpointDefinitionArray();
      for (int i = 0; i < endPointDefns.length; i++)
        if (endPointDefns[i] != null) {
          this.endPoints.add(endPointDefns[i]);
          if (endPointDefns[i].getName() != null)
            this.endPointMap.put(endPointDefns[i].getName(), endPointDefns[i]);
        }
    }
  }
}
