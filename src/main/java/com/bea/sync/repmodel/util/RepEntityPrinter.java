/*
 * Writes human-readable dumps of asset graphs, asset entities and their artifacts to one static
 * PrintWriter. The writer defaults to standard output with auto-flush and can be replaced through
 * setPrintStream. Graph printing walks outgoing relationships recursively from the root asset,
 * indenting each level, and then lists the graph's assets and relationships. Entity printing
 * writes fixed labelled fields, then each artifact according to whether it is a file or a store.
 */
package com.bea.sync.repmodel.util;

import com.bea.sync.repmodel.entity.ArtifactEntity;
import com.bea.sync.repmodel.entity.ArtifactFileEntity;
import com.bea.sync.repmodel.entity.ArtifactStoreEntity;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetGraph;
import com.bea.sync.repmodel.entity.RelationshipEntity;

import java.io.PrintWriter;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class RepEntityPrinter
{
  
  /**
   * Shared by every print method, so a writer set through setPrintStream applies to all later
   * output. Auto-flush makes each println flush.
   */
  static PrintWriter pw = new PrintWriter(System.out, true);

  public RepEntityPrinter()
  {
  }

  /**
   * The writer is not checked, so passing null makes every later print throw a
   * NullPointerException.
   */
  public static void setPrintStream(PrintWriter pw)
  {
    RepEntityPrinter.pw = pw;
  }

  
  public static void printAssetGraphFull(AssetGraph graph)
  {
    printAssetGraphFull(null, graph);
  }
  
  public static void printAssetGraphFull(String heading, AssetGraph graph)
  {
    // A non-empty heading is printed first and shifts every following line two spaces right. A
    // null or empty heading prints no heading line and no extra indent.
    String indent = "";
    if ((heading != null) && (heading.length() > 0))
    {
      pw.println(heading);
      indent = "  ";
    }

    AssetEntity rootAsset = (AssetEntity) graph.getRootNode();
    pw.println(indent + "GRAPH...");

    pw.println(indent + "  GRAPH STRUCTURE:");
    printAssetGraph(graph, rootAsset, indent + "    ");

    pw.println(indent + "  GRAPH ASSETS (" + graph.getNumAssets() + "):");
    Iterator<AssetEntity> assets = graph.getAssets().iterator();
    while (assets.hasNext())
    {
      AssetEntity asset = assets.next();
      // The root is flagged by equals against getRootNode, so the label depends on AssetEntity's
      // equals.
      boolean isRoot = asset.equals(graph.getRootNode());
      pw.println(indent + "    " + asset + (isRoot?" (root)": ""));
    }

    pw.println(indent + "  GRAPH RELATIONSHIPS ("
      + graph.getNumRelationships() + "):");
    Iterator<RelationshipEntity> rels = graph.getRelationships().iterator();
    while (rels.hasNext())
    {
      pw.println(indent + "    " + rels.next());
    }
  }

  /**
   * Print a representation of the graph structure to the current print writer
   */
  public static void printAssetGraph(AssetGraph graph)
  {
    // The root node is cast, so a graph whose root is not an AssetEntity throws ClassCastException
    // here.
    AssetEntity rootAsset = (AssetEntity) graph.getRootNode();
    printAssetGraph(graph, rootAsset, null);
  }

  public static void printAssetGraph(AssetGraph graph, AssetEntity asset,
    String indent)
  {
    if (indent == null)
    {
      indent = "";
    }

    // Each relationship line is two spaces deeper than its asset, and the asset at its other end
    // is printed recursively four spaces deeper. Called with "  ", the asset is at "  ", its
    // relationships at "    " and their targets at "      ". Visited assets are not tracked, so an
    // asset reachable by two paths is printed under each.
    pw.println(indent + asset.getName() + "[" + asset.getType() + "]");
    indent = indent + "  ";
    Collection<RelationshipEntity> rels = graph.getRelationships(asset,
      RelationshipEntity.Direction.TO_TARGET);
    Iterator<RelationshipEntity> iter = rels.iterator();
    while (iter.hasNext())
    {
      RelationshipEntity rel = iter.next();
      pw.println(indent + rel);
      printAssetGraph(graph, rel.getOpposite(asset), indent + "  ");
    }
  }

  public static void printAssetEntity(AssetEntity asset)
  {
    String indent = "  ";
    // Produces one line such as "  name v3 (42), [typeName]; Files: 2". The file count part
    // appears only when the count is positive.
    StringBuffer buffer = new StringBuffer(indent);
    buffer.append(asset.getName());
    buffer.append(" v");
    buffer.append(asset.getVersion());
    buffer.append(" (");
    buffer.append(asset.getID());
    buffer.append("), [");
    buffer.append(asset.getType().getName());
    buffer.append("]");

    int nFile = asset.getArtifactCount();
    if (nFile > 0)
    {
      buffer.append("; Files: ");
      buffer.append(nFile);
    }
    pw.println(buffer);

  }

  public static void printFullAssetEntity(AssetEntity assetEntity)
  {
    pw.println("  ASSET ENTITY...");
    pw.println("    Asset ID           : " + assetEntity.getID());
    pw.println("    Name               : " + assetEntity.getName());
    pw.println("    Version            : " + assetEntity.getVersion());
    pw.println("    Type Name          : "
      + assetEntity.getType().getName());
    pw.println("    Active Status      : "
      + assetEntity.getActiveStatus().getDisplayName());
    pw.println("    Registration Status: "
      + assetEntity.getRegistrationStatus().getDisplayName());
    pw.println("    Description        : "
      + assetEntity.getDescription());

    pw.println("    Sync entity info...");
    pw.println("      Entity name      : "
      + assetEntity.getSyncEntity().getName());
    pw.println("      Entity type      : "
      + assetEntity.getSyncEntity().getTypeName());
    pw.println("      Parent type      : "
      + assetEntity.getSyncEntity().getSuperTypeName());
    pw.println("      Description      : "
      + assetEntity.getSyncEntity().getDescription());

    printAssetFileInfo(assetEntity);
  }

  public static void printAssetFileInfo(AssetEntity assetEntity)
  {

    // The header count comes from getArtifactCount while the loop walks getArtifacts. index
    // advances for every artifact, so one that is neither a file nor a store prints nothing but
    // still uses up a number.
    int nFile = assetEntity.getArtifactCount();
    pw.println("    # Files            : " + nFile);
    List<ArtifactEntity> artifacts = assetEntity.getArtifacts();
    Iterator iterator = artifacts.iterator();
    int index = 0;
    while (iterator.hasNext())
    {
      ArtifactEntity artifactEntity = (ArtifactEntity) iterator.next();
      index++;
      if (artifactEntity instanceof ArtifactFileEntity)
      {
        ArtifactFileEntity artifact = (ArtifactFileEntity) artifactEntity;
        String name = artifact.getName();
        String dName= artifact.getDisplayName();
        String uri = artifact.getURI();
        String relUri = artifact.getRelativeURI();
        String url= artifact.getDownloadURI();
        String description= artifact.getDescription();
        String kind= artifact.getKind();
        long id = artifact.getID();

        pw.println("      File " + index + " (" + id + ") ...");
        pw.println("        Name          : " + name);
        pw.println("        Display Name  : " + dName);
        pw.println("        URI           : " + uri);
        pw.println("        Relative URI  : " + relUri);
        pw.println("        URL           : " + url);
        pw.println("        Description   : " + description);
        pw.println("        Kind          : " + kind);
      }
      else if (artifactEntity instanceof ArtifactStoreEntity)
      {
        // Stores print only name, display name, kind, description and ID, with no URIs.
        ArtifactStoreEntity artifact = (ArtifactStoreEntity) artifactEntity;
        String name = artifact.getName();
        String dName = artifact.getDisplayName();
        String kind = artifact.getKind();
        String description = artifact.getDescription();
        long id = artifact.getID();
        
        pw.println("      Store" + index + " (" + id + ") ...");
        pw.println("        Name          : " + name);
        pw.println("        Display Name  : " + dName);
        pw.println("        kind           : " + kind);
        pw.println("        Description   : " + description);
      }
    }
    
  }

}
