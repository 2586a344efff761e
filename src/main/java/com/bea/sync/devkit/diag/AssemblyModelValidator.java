/*
 * Walks the JDOM form of one SCA composite, printing the artifact file, store and graph
 * information found under each element's Sync extension child, and collecting that information
 * into per-instance sets and maps. visitElement fills those collections as the visitor descends.
 * validateComposite then reads them to report missing fields, relativeURIs with a leading slash,
 * store infos whose content hashes to the same SFID, and loops in the graph built from the
 * collected links. main reads a model folder from standard input and, for each composite, runs
 * visit and then validateComposite on a fresh validator, so collected state never spans two
 * composites.
 */
package com.bea.sync.devkit.diag;

import com.bea.sync.common.graph.Digraph;
import com.bea.sync.common.report.ReportItem;
import com.bea.sync.common.report.ReportPrinter;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.JDOMUtil;
import com.bea.sync.common.util.JDOMVisitor;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.io.SyncReader;
import com.renrevik.util.flashtrax.FlashTrax;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.CompositeDocument;

/**
 * This class runs a validation on the SCA composite files of a Sync model.
 * It checks the artifact information for missing values, duplicate SFIDs
 * and loops in the artifact graph, as well as 
 * generates statistics about the model's artifact information.
 */

public class AssemblyModelValidator extends JDOMVisitor
{

  // namespace for Sync model extensions 
  public static final Namespace SYNC_NS = Namespace.getNamespace("ns1",  "http://www.bea.com/xmlns/sync/3.0");
  public static final Namespace SCA_NS = Namespace.getNamespace("ns2",  "http://www.osoa.org/xmlns/sca/1.0");

  // The element name for al extension
  private static final String AL_EXTENSION_ELM = "al_extension";

  /**
   * When true, visitElement prints only elements that carry at least one artifact info; collection
   * is unaffected, since elements without any have nothing to collect.
   */
  private boolean artifactInfoOnly;
  /**
   * Maps each content hash (SFID) to the artifact IDs whose store info had that content; a set of
   * two or more marks duplicate content, while repeats of one ID with the same content collapse to
   * a single entry.
   */
  private Map<String, Set<Long>> sfidMap;
  /**
   * Every artifactFileInfo element met during the visit, kept for validateComposite's field
   * checks.
   */
  private Set<Element> artifactFileInfos;
  /**
   * Every artifactStoreInfo element met, including those with an empty artifactID, which stay out
   * of sfidMap and artifactMap.
   */
  private Set<Element> artifactStoreInfos;
  /**
   * Artifact ID to its store info element, for store infos with a parsed artifactID; a later
   * element with the same ID replaces the earlier one, and the keys become the graph's nodes.
   */
  private Map<Long, Element> artifactMap;
  /**
   * Source artifact ID to the set of dependent IDs named by graphLink elements; these become the
   * graph's edges.
   */
  private Map<Long, Set<Long>> artifactLinkMap;

  /**
   * Used to flag relativeURI values that start with either kind of slash.
   */
  private static final String FORWARD_SLASH = "/";
  private static final String BACKWARD_SLASH = "\\";
  
  /**
   * All collections start empty and are filled only by visit; main creates one instance per
   * composite, so each instance's collections describe a single composite.
   */
  public AssemblyModelValidator(boolean artifactInfoOnly)
  {
    this.artifactInfoOnly = artifactInfoOnly;
    this.sfidMap = new HashMap<String, Set<Long>>();
    this.artifactFileInfos = new HashSet<Element>();
    this.artifactStoreInfos = new HashSet<Element>();
    this.artifactMap = new HashMap<Long, Element>();
    this.artifactLinkMap = new HashMap<Long, Set<Long>>();
  }
  

  /**
   * Called for each element as the visitor walks the tree; prints the element's artifact
   * information and records it in the collections that validateComposite reads later. Returns
   * false only for the extension element itself, so its info children are handled once, through
   * the element that owns them.
   */
  @Override
  protected boolean visitElement( Element elm )
  { 

    // check for Sync model extensions and don't process their children
    if (AL_EXTENSION_ELM.equals(elm.getName()) && SYNC_NS.equals(elm.getNamespace()))
    {
      return false;
    }

    // Starting from empty lists lets the loops below do nothing when the element has no extension
    // child.
    List fileInfos = new ArrayList();
    List storeInfos = new ArrayList();
    List graphInfos = new ArrayList();

    // Check for the presence of all supported artifact information types
    Element alExtension = elm.getChild(AL_EXTENSION_ELM, SYNC_NS);
    if (alExtension != null)
    {
      fileInfos = alExtension.getChildren("artifactFileInfo", SYNC_NS);
      storeInfos = alExtension.getChildren("artifactStoreInfo", SYNC_NS);
      graphInfos = alExtension.getChildren("artifactGraphInfo", SYNC_NS);
    }

    // Prints and collects unless artifactInfoOnly is set and all three lists are empty; for
    // example, with artifactInfoOnly true an element without an extension is skipped, while one
    // with a single graphInfo is printed.
    if (!artifactInfoOnly || !(fileInfos.isEmpty() && storeInfos.isEmpty() && graphInfos.isEmpty()))
    {
      System.out.println("\nElement: " + getName(elm, true));
      // The true and false arguments choose the model path or the raw XML path of the element
      // being visited.
      System.out.println("  Model path = " + this.getCurrentPathToRoot(true));
      System.out.println("  XML path   = " + this.getCurrentPathToRoot(false));
      System.out.println("  Namespace  = " + elm.getNamespace().getURI());



      // List all of the ArtifactFileInfos in this model entity
      for (Iterator fileIter = fileInfos.iterator(); fileIter.hasNext();)
      {
        Element info = (Element)fileIter.next();

        System.out.println("  ArtifactFileInfo: " + JDOMUtil.getChildElementText(info, "name", SYNC_NS));
        System.out.println("    URI         = " + JDOMUtil.getChildElementText(info, "URI", SYNC_NS));
        System.out.println("    relativeURI = " + JDOMUtil.getChildElementText(info, "relativeURI", SYNC_NS));
        System.out.println("    downloadURI = " + JDOMUtil.getChildElementText(info, "downloadURI", SYNC_NS));

        this.artifactFileInfos.add(info);
      }

      // List all of the ArtifactStoreInfos in this model entity
      for (Iterator storeIter = storeInfos.iterator(); storeIter.hasNext();)
      {
        Element info = (Element)storeIter.next();

        System.out.println("  ArtifactStoreInfo: " + JDOMUtil.getChildElementText(info, "name", SYNC_NS));
        System.out.println("    artifactID     = " + JDOMUtil.getChildElementText(info, "artifactID", SYNC_NS));
        System.out.println("    kind           = " + JDOMUtil.getChildElementText(info, "kind", SYNC_NS));
        System.out.println("    URI            = " + JDOMUtil.getChildElementText(info, "URI", SYNC_NS));
        System.out.println("    relativeURI    = " + JDOMUtil.getChildElementText(info, "relativeURI", SYNC_NS));
        System.out.println("    downloadURI    = " + JDOMUtil.getChildElementText(info, "downloadURI", SYNC_NS));


        // Calculate the SFID and build the map needed to detect duplicate artifacts
        String artifactIDText = JDOMUtil.getChildElementText(info, "artifactID", SYNC_NS);
        // Without an ID the store info cannot key artifactMap or sfidMap, so only its element is
        // kept.
        if (StringUtil.isEmpty(artifactIDText))
        {
          // Kept for validateComposite, which reports the missing artifactID.
          this.artifactStoreInfos.add(info);
          continue;
        }
        Long artifactID = Long.parseLong(artifactIDText);

        // artifactID was parsed just above. Missing or empty text was skipped; non-numeric text
        // would already have thrown NumberFormatException out of visitElement.
        String content = JDOMUtil.getChildElementText(info, "content", SYNC_NS);
        // Only non-empty content is hashed; empty content gets a printed marker here and an ERROR
        // later in validateComposite, but the store info still enters artifactMap and so becomes a
        // graph node.
        if (!StringUtil.isEmpty(content))
        {
          // The SFID depends only on the content text, so two store infos with identical content
          // share an SFID whatever their names or URIs.
          String sfid = FlashTrax.getHashFromString(content);
          // Get-or-create: the put below is needed because a freshly created set is not yet in the
          // map; for example IDs 5 and then 9 with the same content end as the set {5, 9}.
          Set<Long> artifactIDs = this.sfidMap.get(sfid);
          if (artifactIDs == null)
            artifactIDs = new HashSet<Long>();

          artifactIDs.add(artifactID);
          this.sfidMap.put(sfid, artifactIDs);

          System.out.println("    SFID           = " + sfid);
        }
        else
        {
          System.out.println("    *** CONTENT IS NULL OR EMPTY ***");
        }

        // Build the artifact ID map for the graph link information
        this.artifactMap.put(artifactID, info);

        // Add the store info element to a set for later use
        this.artifactStoreInfos.add(info);
      }

      // List all of the ArtifactGraphInfos in this model entity
      for (Iterator graphIter = graphInfos.iterator(); graphIter.hasNext();)
      {
        Element info = (Element)graphIter.next();

        System.out.println("  ArtifactGraphInfo: ");
        System.out.println("    rootArtifactID = " + JDOMUtil.getChildElementText(info, "rootArtifactID", SYNC_NS));
        

        // Get a list of all of the graph links in this part of the graph
        List links = info.getChildren("graphLink", SYNC_NS);
        for (Iterator linkIter = links.iterator(); linkIter.hasNext();)
        {
          Element link = (Element)linkIter.next();

          // Non-numeric ID text throws NumberFormatException, which propagates out of visit to
          // main's catch and stops processing of every remaining composite.
          Long sourceID = Long.parseLong(JDOMUtil.getChildElementText(link, "artifactID", SYNC_NS));
          Long targetID = Long.parseLong(JDOMUtil.getChildElementText(link, "dependentArtifactID", SYNC_NS));
          // Same get-or-create pattern as sfidMap; repeated links between the same pair collapse
          // to one edge.
          Set<Long> targetIDs = this.artifactLinkMap.get(sourceID);
          if (targetIDs == null)
            targetIDs = new HashSet<Long>();

          targetIDs.add(targetID);
          this.artifactLinkMap.put(sourceID, targetIDs);

          System.out.println("    ArtifactGraphLinkInfo: " + sourceID.toString() + " -> " + targetID.toString());
        }
      }
    }

    // Returning true lets the visitor continue into this element's children, unlike the false
    // returned for an extension element.
    return true;
  }


  /**
   * Builds a report from the state collected by visit on the same instance, so it runs after
   * visit. Field problems become ERROR items and duplicate SFIDs INFO items, and the loop check
   * always adds exactly one item, ERROR or INFO.
   */
  private StatusReport validateComposite()
  {
    StatusReport report = new StatusReport();

    // Validate general info for all of the ArtifactFileInfos
    for (Element info : this.artifactFileInfos)
    {
      String name = JDOMUtil.getChildElementText(info, "name", SYNC_NS);
      if (StringUtil.isEmpty(name))
      {
        // The info's parent is the extension element and that element's parent is the model
        // element owning it, so the message names the owner's model path.
        String msg = "ArtifactFileInfo under '" + this.getPathToRoot(info.getParentElement().getParentElement(), true) + "' has null or empty name.";
        report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
      }

      String uri = JDOMUtil.getChildElementText(info, "URI", SYNC_NS);
      if (StringUtil.isEmpty(uri))
      {
        String msg = "ArtifactFileInfo under '" + this.getPathToRoot(info.getParentElement().getParentElement(), true) + "' has null or empty URI.";
        report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
      }

      String relativeURI = JDOMUtil.getChildElementText(info, "relativeURI", SYNC_NS);
      if (StringUtil.isEmpty(relativeURI))
      {
        String msg = "ArtifactFileInfo under '" + this.getPathToRoot(info.getParentElement().getParentElement(), true) + "' has null or empty relativeURI.";
        report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
      }
      else if (relativeURI.startsWith(FORWARD_SLASH) || relativeURI.startsWith(BACKWARD_SLASH))
      {
        String msg = "ArtifactFileInfo under '" + this.getPathToRoot(info.getParentElement().getParentElement(), true) + "' has a relativeURI with a leading slash.";
        report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
      }
    }


    // Validate general info for all of the ArtifactStoreInfos
    for (Element info : this.artifactStoreInfos)
    {
      String name = JDOMUtil.getChildElementText(info, "name", SYNC_NS);
      if (StringUtil.isEmpty(name))
      {
        String msg = "ArtifactStoreInfo under '" + this.getPathToRoot(info.getParentElement().getParentElement(), true) + "' has null or empty name.";
        report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
      }

      String uri = JDOMUtil.getChildElementText(info, "URI", SYNC_NS);
      if (StringUtil.isEmpty(uri))
      {
        String msg = "ArtifactStoreInfo under '" + this.getPathToRoot(info.getParentElement().getParentElement(), true) + "' has null or empty URI.";
        report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
      }

      String relativeURI = JDOMUtil.getChildElementText(info, "relativeURI", SYNC_NS);
      if (StringUtil.isEmpty(relativeURI))
      {
        String msg = "ArtifactStoreInfo under '" + this.getPathToRoot(info.getParentElement().getParentElement(), true) + "' has null or empty relativeURI.";
        report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
      }
      else if (relativeURI.startsWith(FORWARD_SLASH) || relativeURI.startsWith(BACKWARD_SLASH))
      {
        String msg = "ArtifactStoreInfo under '" + this.getPathToRoot(info.getParentElement().getParentElement(), true) + "' has a relativeURI with a leading slash.";
        report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
      }

      // Store infos with an empty artifactID reach this loop only because visitElement added them
      // before skipping the rest of its processing.
      String artifactID = JDOMUtil.getChildElementText(info, "artifactID", SYNC_NS);
      if (StringUtil.isEmpty(artifactID))
      {
        String msg = "ArtifactStoreInfo under '" + this.getPathToRoot(info.getParentElement().getParentElement(), true) + "' has null or empty artifactID.";
        report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
      }

      String kind = JDOMUtil.getChildElementText(info, "kind", SYNC_NS);
      if (StringUtil.isEmpty(kind))
      {
        String msg = "ArtifactStoreInfo under '" + this.getPathToRoot(info.getParentElement().getParentElement(), true) + "' has null or empty artifact kind.";
        report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
      }

      // Covers content that visitElement marked as null or empty; such store infos have no entry
      // in sfidMap.
      String content = JDOMUtil.getChildElementText(info, "content", SYNC_NS);
      if (StringUtil.isEmpty(content))
      {
        String msg = "ArtifactStoreInfo under '" + this.getPathToRoot(info.getParentElement().getParentElement(), true) + "' has null or empty content.";
        report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
      }
    }

    // Check for multiple instances of the same SFID
    for (Map.Entry<String, Set<Long>> entry : this.sfidMap.entrySet())
    {
      String sfid = entry.getKey();
      Set<Long> artifactIDs = entry.getValue();
      // A set with two or more IDs means distinct artifacts share content; a single ID is the
      // normal case.
      if (artifactIDs != null && artifactIDs.size() > 1)
      {
        StringBuffer sb = new StringBuffer();
        sb.append("The following artifacts have the same SFID, '" + sfid + "' :");
        for (Long artifactID : artifactIDs)
        {
          // Every ID in sfidMap was also put into artifactMap in the same visitElement step, so
          // the lookup returns a store info; if two store infos shared that ID, it is the later
          // one.
          Element info = this.artifactMap.get(artifactID);
          sb.append("\nArtifactStoreInfo");
          String name = JDOMUtil.getChildElementText(info, "name", SYNC_NS);
          if (!StringUtil.isEmpty(name))
          {
            sb.append(", '");
            sb.append(name);
            sb.append("',");
          }

          sb.append(" (artifactID=");
          sb.append(Long.toString(artifactID));
          sb.append(") under '");
          sb.append(this.getPathToRoot(info.getParentElement().getParentElement(), true));
          sb.append("'");
        }

        report.addItem(ReportItem.Factory.newInstance(sb.toString(), ReportItem.Type.INFO));
      }
    }

    // Validate the graph
    Digraph graph = new Digraph(this.artifactMap.keySet());
    for (Map.Entry<Long, Set<Long>> entry : this.artifactLinkMap.entrySet())
    {
      Long sourceID = entry.getKey();
      Set<Long> targetIDs = entry.getValue();
      for (Long targetID : targetIDs)
      {
        graph.addEdge(sourceID, targetID);
      }
    }

    if (graph.hasCycles())
    {
      String msg = "A loop was detected in the artifact graph for artifact IDs: " + graph.getCycleIDs();
      report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
    }
    else
    {
      String msg = "No loops were detected in the artifact graph.";
      report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.INFO));
    }

    return report;
  }

  /**
   * Prompts on standard output and reads one line; returns null both for an empty line and at end
   * of input.
   */
  private static String getInput(String message, BufferedReader in) throws IOException
  {
    System.out.print(message);

    String input = in.readLine();
    if (input == null || input.length() <= 0)
      input = null;

    return input;
  }


  public static void main( String[] args )
  {
    try
    {
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

      // Both answers are read before any check, so the second prompt appears even when no path was
      // given.
      String path = AssemblyModelValidator.getInput("Enter the absolute path to the parent folder containing the composite files: ", in);
      String artifactsOnly = AssemblyModelValidator.getInput("Do you want only entities with artifacts printed? (true/false) : ", in);
      if (!StringUtil.isEmpty(path))
      {
        File modelFolder = new File(path);
        if (modelFolder.exists())
        {
          System.out.println("Reading contents of '" + modelFolder.getName() + "' ...");
          // Parses the whole folder into one model; a null result ends the run with no further
          // output.
          SyncModel syncModel = SyncReader.parse(modelFolder);
          if (syncModel != null)
          {
            // List the names of all of the XML files that constitute the model
            Composite[] composites = syncModel.getCompositeArray();
            for (Composite composite : composites)
            {
              System.out.println("  Read in composite '" + composite.getName() + ".composite'");
            }

            // parseBoolean ignores case and gives false for null or any other text, so an empty
            // answer or 'yes' means every element is printed.
            boolean artifactInfoOnly = Boolean.parseBoolean(artifactsOnly);

            // Generate a statistics report/summary on each of the composites
            for (Composite composite : composites)
            {
              // Extract just this entity into a new XMLBeans entity
              CompositeDocument compositeDoc = CompositeDocument.Factory.newInstance();
              // Copying the composite into its own document makes the JDOM tree hold only that
              // composite.
              compositeDoc.setComposite((Composite)composite.copy());

              // Convert the XMLBeans entity into a JDOM document for easier navigating
              Document doc = JDOMUtil.createDocument(compositeDoc.xmlText());
              // A fresh validator per composite keeps the SFID map, the info sets and the graph
              // confined to that composite, so duplicate content across composites is not
              // compared.
              AssemblyModelValidator validator = new AssemblyModelValidator(artifactInfoOnly);

              System.out.println("\n======= START COMPOSITE SUMMARY REPORT '" + composite.getName() + ".composite' =======");
              validator.visit(doc.getRootElement());
              System.out.println("======= STOP COMPOSITE SUMMARY REPORT '" + composite.getName() + ".composite' ========\n");

              // Generate a validation report for each of the composites
              StatusReport validationReport = validator.validateComposite();
              if (validationReport.hasItems())
              {
                String header = "\n======= START VALIDATION REPORT '" + composite.getName() + ".composite' =======";
                String footer = "======= STOP VALIDATION REPORT '" + composite.getName() + ".composite' ========\n";

                ReportPrinter.printReport(validationReport, header, footer);
              }
            }
          }
        }
        else
        {
          System.out.println("\nThe folder '" + modelFolder.getAbsolutePath() + "' does not exist.");
        }
      }
      else
      {
        System.out.println("\nNo file path specified.");
      }
    }
    catch(Exception e)
    {
      // Any exception, including a NumberFormatException from an artifact or link ID, ends
      // processing of all remaining composites.
      e.printStackTrace();
    }
  }
}
