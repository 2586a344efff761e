/*
 * Brings a repository's asset types in line with the definitions read from XML extension files on
 * the classpath. run reads two flags and connects. It snapshots the existing types into a map
 * keyed by normalized name and loads the files into an ExtensionSetRegistry. It can then clear
 * assets and delete matching types, and after that it creates missing types, attaches their
 * properties and deletes the abstract ones. The shared map carries state between these steps:
 * deletion drops entries so creation recreates them, and creation adds entries that later
 * definitions and the property step look up as base types.
 */
package com.bea.sync.devkit.admin.alertypes;

import com.bea.sync.common.util.BeanUtil;
import com.bea.sync.common.util.ConnectionUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.plugin.aler30.ALERConfiguration;
import com.bea.sync.plugin.aler30.rep.RepositoryServiceProvider;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition;
import com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition;
import com.bea.xmlns.sync.x10.AssetTypeDefinition;
import com.bea.xmlns.sync.x10.ExtensionSetDocument;
import com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition;
import com.bea.xmlns.sync.x10.NumericValuePropertyDefinition;
import com.bea.xmlns.sync.x10.PropertyDefinition;
import com.renrevik.registry.openapi.base.OpenAPIException;
import com.renrevik.registry.openapi.entity.AssetType;
import com.renrevik.registry.openapi.sync.OpenAPITestHelper;

import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AssetTypeLoader
{
  /**
   * Classpath resource paths, parsed in array order; the registry keeps that order, which
   * therefore also decides the order in which types are created.
   */
  private static String[] EXTENSION_FILES = new String[] { "com/bea/sync/devkit/admin/alertypes/assetTypes.xml" };
  /**
   * Set from the configuration in run and read by printDeleteAssetTypeMsg, so delete messages show
   * null if the delete methods are called without run having set it.
   */
  private static String REPO_URL;

  public static void main(String[] args)
  {
    run(args);
  }

  public static void run(String[] args)
  {
    // Flags are matched case-insensitively at any position; unknown arguments are ignored and
    // repeating a flag changes nothing.
    boolean deleteExisting = false;
    boolean clearAssets = false;
    if (args.length > 0) {
      for (int i = 0; i < args.length; i++) {
        String arg = args[i];
        if (arg.equalsIgnoreCase("-clearAssets"))
          clearAssets = true;
        if (arg.equalsIgnoreCase("-deleteExisting"))
          deleteExisting = true;
      }
    }
    try
    {
      // Settings come from the "aler30" connection entry and are bound onto an ALERConfiguration
      // bean, whose URL is kept for the messages.
      Map<String, Object> alerProps = ConnectionUtil.getConnectionProperties("aler30");

      ALERConfiguration config = BeanUtil.createBean(ALERConfiguration.class, alerProps);

      REPO_URL = config.getUrl();
      System.out.println("Connecting to: " + REPO_URL); RepositoryServiceProvider serviceProvider = new RepositoryServiceProvider();
      serviceProvider.connect(config);
      // The inner finally disconnects whichever step fails; the outer catch only prints the stack
      // trace, so no Exception escapes run.
      try {

      AssetTypeEditor editor = new AssetTypeEditor(serviceProvider);

      Map<String, AssetType> existingTypesMap = new HashMap<>();
      // The snapshot is taken once, before any deletion, and later steps keep it current by hand
      // instead of querying again.
      loadExistingTypesMap(editor, existingTypesMap);

      ExtensionSetRegistry registry = new ExtensionSetRegistry();

      for (int i = 0; i < EXTENSION_FILES.length; i++) {
        // The configuration class's class loader resolves the path; the stream is closed after
        // parsing, and each document's definitions are appended to the registry.
        try (InputStream stream = config.getClass().getClassLoader().getResourceAsStream(EXTENSION_FILES[i])) {
          ExtensionSetDocument doc = ExtensionSetDocument.Factory.parse(stream);

          registry.addExtensionSet(doc);
        }
      }

      if (clearAssets) {
        System.out.println("\nClearing all Assets in repository\n");
        OpenAPITestHelper.clearTestAssets(editor.getRepositoryService(), editor.getAuthToken());
      }

      if (deleteExisting)
      {
        System.out.println("\nDelete existing the AssetTypes, and associated Assets, from the repository ...\n");

        // Deleting a type also drops its map entry, which is what makes createNewTypes recreate it
        // below.
        deleteExistingTypes(editor, existingTypesMap, registry);

        // These names are deleted by exact name, along with their v2 and v3 forms, whether or not
        // the extension files define them.
        deleteExistingType(editor, "SOA - Web Service");
        deleteExistingType(editor, "SOA - DTD");
        deleteExistingType(editor, "SOA - XML Schema");
      }

      System.out.println("\nCreating new AssetTypes in the repository ...\n");

      // Order matters: properties need the types to exist, derived types copy properties from
      // their bases through the map, and so abstract bases can only be removed after both steps.
      createNewTypes(editor, existingTypesMap, registry);
      addPropertiesToType(editor, existingTypesMap, registry);

      deleteAbstractTypes(editor, registry);

      System.out.println("\nDone.");
      } finally {
        serviceProvider.disconnect();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only definitions whose normalized name is in the snapshot are deleted; OpenAPIException and
   * RemoteException are rewrapped as RepositoryException, keeping the server's error details where
   * there are any.
   */
  public static void deleteExistingTypes(AssetTypeEditor editor, Map<String, AssetType> typeMap, ExtensionSetRegistry registry)
    throws Exception
  {
    try
    {
      AssetTypeDefinition[] typeDefs = registry.getAssetTypeDefinitions();
      for (int i = 0; i < typeDefs.length; i++) {
        AssetTypeDefinition typeDefn = typeDefs[i];
        if (typeDefn != null) {
          String typeName = typeDefn.getName();
          String key = getTypeMapKey(typeName);
          if (typeMap.containsKey(key)) {
            deleteExistingType(editor, typeName);
            // Without this removal createNewTypes would see the old, now deleted type in the map
            // and skip recreating it.
            typeMap.remove(key);
          }
        }
      }
    }
    catch (OpenAPIException e) {
      String msg = "Error deleting existing asset types";
      throw new RepositoryException(msg, e.getServerErrorCode(), e.getServerMessage(), e.getMessageArguments(), e.getServerStackTrace(), e.getSeverity(), e);
    }
    catch (RemoteException e) {
      throw new RepositoryException("Error deleting existing asset types", e);
    }
  }

  /**
   * Abstract definitions are created like any other so that derived types can extend them and copy
   * their properties; this pass then removes them by name, v2 and v3 forms included, leaving the
   * map untouched since run reads it no further.
   */
  public static void deleteAbstractTypes(AssetTypeEditor editor, ExtensionSetRegistry registry)
    throws Exception
  {
    try
    {
      AssetTypeDefinition[] typeDefs = registry.getAssetTypeDefinitions();
      for (int i = 0; i < typeDefs.length; i++) {
        AssetTypeDefinition typeDefn = typeDefs[i];
        if (typeDefn != null) {
          boolean isAbstract = typeDefn.getAbstract();
          if (isAbstract)
          {
            deleteExistingType(editor, typeDefn.getName());
          }
        }
      }
    }
    catch (OpenAPIException e) {
      String msg = "Error deleting existing asset types";
      throw new RepositoryException(msg, e.getServerErrorCode(), e.getServerMessage(), e.getMessageArguments(), e.getServerStackTrace(), e.getSeverity(), e);
    }
    catch (RemoteException e) {
      throw new RepositoryException("Error deleting existing asset types", e);
    }
  }

  /**
   * Walks definitions in registry order and creates only those not already in the map, leaving
   * existing types as they are. A definition with both editor and viewer XML is created from that
   * XML; otherwise it extends the type mapped under its base name, or is created on its own when
   * that lookup finds nothing, as when the base is defined later in the file.
   */
  public static void createNewTypes(AssetTypeEditor editor, Map<String, AssetType> typeMap, ExtensionSetRegistry registry)
    throws Exception
  {
    try
    {
      AssetTypeDefinition[] typeDefs = registry.getAssetTypeDefinitions();
      for (int i = 0; i < typeDefs.length; i++) {
        AssetTypeDefinition typeDefn = typeDefs[i];
        if (typeDefn != null) {
          String typeName = typeDefn.getName();
          String editorXML = typeDefn.getEditorXML();
          String viewerXML = typeDefn.getViewerXML();
          String key = getTypeMapKey(typeName);
          AssetType newType = typeMap.get(key);
          if (newType == null) {
            if ((!(StringUtil.isEmpty(editorXML))) && (!(StringUtil.isEmpty(viewerXML))))
            {
              newType = create(editor, typeName, editorXML, viewerXML);

              // Mapping the new type lets later definitions extend it and lets addPropertiesToType
              // find it.
              typeMap.put(key, newType);
            }
            else {
              AssetType baseType = typeMap.get(getTypeMapKey(typeDefn.getBaseName()));

              newType = create(editor, typeName, baseType);

              typeMap.put(key, newType);
            }
          }
        }
      }
    }
    catch (OpenAPIException e) {
      String msg = "Error creating new asset types";
      throw new RepositoryException(msg, e.getServerErrorCode(), e.getServerMessage(), e.getMessageArguments(), e.getServerStackTrace(), e.getSeverity(), e);
    }
    catch (RemoteException e) {
      throw new RepositoryException("Error creating new asset types", e);
    }
  }

  /**
   * Replaces the properties of every defined type present in the map with an empty list.
   */
  public static void addEmptyPropertiesToType(AssetTypeEditor editor, Map<String, AssetType> typeMap, ExtensionSetRegistry registry)
    throws Exception
  {
    AssetTypeDefinition[] typeDefs = registry.getAssetTypeDefinitions();
    for (int i = 0; i < typeDefs.length; i++)
      {
      AssetTypeDefinition typeDefn = typeDefs[i];
      if (typeDefn != null) {
        String typeName = typeDefn.getName();
        String key = getTypeMapKey(typeName);
        AssetType newType = typeMap.get(key);

        if (newType != null) {
          List<AssetTypePropDefn> props = new ArrayList<>();
          editor.update(newType, props);
        }
      }
    }
  }

  /**
   * For each mapped type, builds the full property list from the base type's current properties
   * followed by the definition's own, and replaces the type's properties with it. Types kept from
   * the snapshot are updated too, not only newly created ones.
   */
  public static void addPropertiesToType(AssetTypeEditor editor, Map<String, AssetType> typeMap, ExtensionSetRegistry registry)
    throws Exception
  {
    AssetTypeDefinition[] typeDefs = registry.getAssetTypeDefinitions();
    for (int i = 0; i < typeDefs.length; i++)
      {
      AssetTypeDefinition typeDefn = typeDefs[i];
      if (typeDefn != null) {
        String typeName = typeDefn.getName();
        String key = getTypeMapKey(typeName);
        AssetType newType = typeMap.get(key);

        if (newType != null) {
          System.out.println("  " + newType.getName() + ":");

          AssetType baseType = typeMap.get(getTypeMapKey(typeDefn.getBaseName()));
          List<AssetTypePropDefn> props = baseType != null ? AssetTypeHelper.getProperties(baseType) : new ArrayList<>();

          PropertyDefinition[] propDefns = typeDefn.getPropertyDefinitionArray();
          for (int j = 0; j < propDefns.length; j++) {
            PropertyDefinition propDefn = propDefns[j];

            // The flags come from the definition; one matching none of the four subclasses below
            // keeps the defaults, an alphanumeric property with maxLength 250.
            AssetTypePropDefn p = new AssetTypePropDefn(propDefn.getName(), propDefn.getRequired(), propDefn.getIndexed(), propDefn.getViewable());

            if (propDefn instanceof AlphaValueListPropertyDefinition)
            {
              AlphaValueListPropertyDefinition pd = (AlphaValueListPropertyDefinition)propDefn;
              p.setAlphaListValueFacets(pd.getItemName(), pd.getMaxLength());
            } else if (propDefn instanceof AlphaValuePropertyDefinition)
            {
              AlphaValuePropertyDefinition pd = (AlphaValuePropertyDefinition)propDefn;
              p.setAlphaValueFacets(pd.getMaxLength());
            } else if (propDefn instanceof NumericValueListPropertyDefinition)
            {
              NumericValueListPropertyDefinition pd = (NumericValueListPropertyDefinition)propDefn;
              p.setNumericListValueFacets(pd.getItemName(), pd.getMinValue(), pd.getMaxValue(), pd.getFractionDigits());
            } else if (propDefn instanceof NumericValuePropertyDefinition)
            {
              NumericValuePropertyDefinition pd = (NumericValuePropertyDefinition)propDefn;
              p.setNumericValueFacets(pd.getMinValue(), pd.getMaxValue(), pd.getFractionDigits());
            }

            props.add(p);
          }

          // Duplicates are found case-insensitively and the first one wins; base properties come
          // first, so a derived "owner" is dropped when the base already has "Owner". Each entry
          // is printed before the check, so a dropped one is still listed as added.
          Set<String> pNames = new HashSet<>();
          Iterator iter = props.iterator();
          while (iter.hasNext()) {
            AssetTypePropDefn p = (AssetTypePropDefn)iter.next();
            printAddPropDefnMsg(p);

            if (pNames.contains(p.getName().toLowerCase())) {
              System.err.println("ERROR - The PropertyDefinition name must be unique.  Removing this PropertyDefinition from the list.");
              iter.remove();
            } else {
              pNames.add(p.getName().toLowerCase());
            }
          }

          editor.update(newType, props);
        }
      }
    }
  }

  private static void loadExistingTypesMap(AssetTypeEditor editor, Map<String, AssetType> typeMap)
    throws Exception
  {
    // The like query gets a null pattern; if two repository names normalize to the same key, the
    // later one replaces the earlier in the map.
    AssetType[] aTypes = editor.queryByLikeName(null);

    for (int i = 0; i < aTypes.length; i++) {
      String key = getTypeMapKey(aTypes[i].getName());

      typeMap.put(key, aTypes[i]);
    }
  }

  /**
   * Trims, lowercases and removes space characters only, so " SOA - Web Service " becomes
   * "soa-webservice"; a null name gives a null key.
   */
  private static String getTypeMapKey(String typeName) {
    if (typeName != null) {
      String key = typeName.trim().toLowerCase();
      return key.replace(" ", "");
    }
    return null;
  }

  private static AssetType create(AssetTypeEditor editor, String typeName, AssetType baseType)
    throws Exception
  {
    printCreateAssetTypeMsg(typeName, baseType);
    // A null base, from a failed base lookup, creates the type standalone.
    return (baseType != null) ? editor.create(baseType, typeName) : editor.create(typeName);
  }

  private static AssetType create(AssetTypeEditor editor, String typeName, String editorXML, String viewerXML)
    throws Exception
  {
    printCreateAssetTypeMsg(typeName, null);
    return editor.create(typeName, editorXML, viewerXML);
  }

  /**
   * Each match is deleted by ID; a failed delete is printed and the loop goes on, so only query
   * failures reach the caller.
   */
  private static void deleteExistingType(AssetTypeEditor editor, String typeName) throws RepositoryException, RemoteException
  {
    // Also removes the " v2" and " v3" variants of the type
    List<AssetType> aTypes = new ArrayList<>();
    aTypes.addAll(Arrays.asList(editor.queryByExactName(typeName)));
    aTypes.addAll(Arrays.asList(editor.queryByExactName(typeName + " v2")));
    aTypes.addAll(Arrays.asList(editor.queryByExactName(typeName + " v3")));

    if ((aTypes != null) && (!(aTypes.isEmpty())))
      for (int i = 0; i < aTypes.size(); i++) {
        AssetType aType = aTypes.get(i);
        printDeleteAssetTypeMsg(aType);
        try
        {
          OpenAPITestHelper.deleteAssetType(editor.getRepositoryService(), editor.getAuthToken(), aType.getID());
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
  }

  private static void printDeleteAssetTypeMsg(AssetType aType)
  {
    System.out.println("  Deleting existing AssetType '" + aType.getDisplayName() + "' from repository '" + REPO_URL + "'");
  }

  private static void printCreateAssetTypeMsg(String typeName, AssetType baseType)
  {
    StringBuffer sb = new StringBuffer();
    sb.append("  Creating new AssetType '" + typeName + "'");
    if (baseType != null) {
      sb.append(" extends '");
      sb.append(baseType.getName());
      sb.append("'");
    }
    System.out.println(sb.toString());
  }

  private static void printAddPropDefnMsg(AssetTypePropDefn prop)
  {
    StringBuffer sb = new StringBuffer();
    sb.append("    Adding property definition '");
    sb.append(prop.getName());
    sb.append("'");
    // A type code outside these four cases prints just the name.
    switch (prop.getType()) {
    case AssetTypePropDefn.ALPHA_TYPE:
      sb.append("   (Alphanumeric: maxLength=");
      sb.append(prop.getMaxLength());
      sb.append(")");
      break;
    case AssetTypePropDefn.NUMERIC_TYPE:
      sb.append("   (Numeric: minValue=");
      sb.append(prop.getMinValue());
      sb.append(", maxValue=");
      sb.append(prop.getMaxValue());
      sb.append(", fractionDigits=");
      sb.append(prop.getDecimalPlaces());
      sb.append(")");
      break;
    case AssetTypePropDefn.LIST_ALPHA_TYPE:
      sb.append("   (Alphanumeric List: maxLength=");
      sb.append(prop.getMaxLength());
      sb.append(", itemName='");
      sb.append(prop.getEntryName());
      sb.append("')");
      break;
    case AssetTypePropDefn.LIST_NUMERIC_TYPE:
      sb.append("   (Numeric List: minValue=");
      sb.append(prop.getMinValue());
      sb.append(", maxValue=");
      sb.append(prop.getMaxValue());
      sb.append(", fractionDigits=");
      sb.append(prop.getDecimalPlaces());
      sb.append(", itemName='");
      sb.append(prop.getEntryName());
      sb.append("')");
    }

    System.out.println(sb.toString());
  }
}
