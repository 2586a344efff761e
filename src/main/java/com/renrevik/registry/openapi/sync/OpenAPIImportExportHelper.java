/*
 * Runs and checks asynchronous batch import and export jobs against a registry service, and
 * rewrites exported zip files so that their type IDs match a target repository. executeBatchWrite
 * attaches a zip to the service stub and then polls the import job once a second. It returns a
 * BatchWriteResult, parsed from the job's XML result status, that maps submitted IDs to repository
 * IDs. executeBatchRead polls an export job the same way, writes the returned bytes to a file, and
 * loads that zip into a BatchReadResult keyed by entity ID. rewriteZipFile reads an export zip
 * into memory, uses getAssetTypeMap and getRelationshipTypeMap to resolve type names (including
 * the legacy aliases in the two static maps), and writes a new zip.
 */
package com.renrevik.registry.openapi.sync;

import com.renrevik.registry.openapi.entity.AssetType;
import com.renrevik.registry.openapi.entity.AuthToken;
import com.renrevik.registry.openapi.entity.ImpExpJob;
import com.renrevik.registry.openapi.entity.RelationshipType;
import com.renrevik.registry.openapi.query.AssetTypeCriteria;
import com.renrevik.registry.openapi.query.RelationshipTypeCriteria;
import com.renrevik.registry.openapi.service.v300.RenrevikRegistry;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.axis.client.Stub;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * This class is used to facilitate use of the
 * batchWrite and batchRead API methods in testing.
 */
public class OpenAPIImportExportHelper {

   /**
    * Namespace that rewriteZipFile uses to find the taxonomy, assignedRelationships and
    * relationshipType children of an asset; elements in any other namespace are not found by those
    * lookups.
    */
   public static final Namespace ASSET_NS = Namespace.getNamespace("http://bea.com/aler/xsd/asset/3.0");

   /**
    * Legacy-to-current asset type name pairs, filled once in the static block; getAssetTypeMap
    * reads them so that an export using an old name still resolves to the ID of the current type.
    */
   public static final Map ASSET_TYPE_NAME_MAP = new HashMap();
   /**
    * Legacy-to-current relationship type name pairs, applied by getRelationshipTypeMap in the same
    * way as the asset type pairs.
    */
   public static final Map REL_TYPE_NAME_MAP = new HashMap();
   static {
      // Maps older asset type names to the names a repository may use instead
      ASSET_TYPE_NAME_MAP.put("AquaLogic Model", "Assembly Model");
      ASSET_TYPE_NAME_MAP.put("AquaLogic Composite", "SCA Composite");
      ASSET_TYPE_NAME_MAP.put("AquaLogic Component", "Component: SCA Composite");
      // Several legacy names map to the same current name, so they all resolve to one type ID.
      ASSET_TYPE_NAME_MAP.put("AquaLogic Implementation", "Component: SCA Composite");
      ASSET_TYPE_NAME_MAP.put("AquaLogic SCA Implementation", "Component: SCA Composite");
      ASSET_TYPE_NAME_MAP.put("AquaLogic Service", "SCA Service");
      ASSET_TYPE_NAME_MAP.put("AquaLogic Reference", "SCA Reference");
      ASSET_TYPE_NAME_MAP.put("Artifact File", "Artifact: WSDL");
      ASSET_TYPE_NAME_MAP.put("AquaLogic Data Service Implementation", "Component: Data Service");
      ASSET_TYPE_NAME_MAP.put("AquaLogic Data Service Interface", "Interface: Data Service");
      ASSET_TYPE_NAME_MAP.put("AquaLogic Web Service Interface", "Interface: Web Service");
      ASSET_TYPE_NAME_MAP.put("AquaLogic Web Service Binding", "Binding: Web Service");
      ASSET_TYPE_NAME_MAP.put("AquaLogic Java Implementation", "Component: Java");
      ASSET_TYPE_NAME_MAP.put("AquaLogic Java Interface", "Interface: Java");
      ASSET_TYPE_NAME_MAP.put("AquaLogic Service Bus Proxy Service Implementation", "Component: SB Proxy Service");
   
      // Maps older relationship type names to the names a repository may use instead
      REL_TYPE_NAME_MAP.put("AL-Contains", "Sync-Contains");
      REL_TYPE_NAME_MAP.put("AL-Has", "Artifact-References");
      REL_TYPE_NAME_MAP.put("AL-Wire", "Sync-Wire");
      REL_TYPE_NAME_MAP.put("AL-ExportService", "Sync-ExposesService");
      REL_TYPE_NAME_MAP.put("AL-ExportReference", "Sync-ExposesReference");
   }

   /**
    * Generates a basic query string using the ALER_ID.
    * @param assetID 
    * @return
    */
   public static String getQueryXml(long assetID) {
      // Template with an ASSET_ID placeholder; the criterion key and operator are sent exactly as
      // written, and only the value is filled in.
      String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
      "<qns:query xmlns:qns=\"http://bea.com/aler/xsd/query/3.0\" version=\"1.0\">" +
        "<qns:criteria entityType=\"asset\">" + 
          "<qns:criterion>" +
            "<qns:key>entitylinks.119</qns:key>" +
            "<qns:operator>eq</qns:operator>" +
            "<qns:value type=\"long\">ASSET_ID</qns:value>" +
          "</qns:criterion>" +
        "</qns:criteria>" +
      "</qns:query>";
      // The placeholder is replaced with the decimal form of the ID, so assetID 42 yields
      // <qns:value type="long">42</qns:value>; the pattern and the digits contain no regex or
      // group characters, so the replacement is literal.
      xml = xml.replaceAll("ASSET_ID", Long.toString(assetID));
      return (xml);
   }


   /**
    * Creates a Document object from an XML string fragment.
    * @param xmlFrag
    * @return
    */
    public static Document createDocument(String xmlFrag)
       throws
          java.io.IOException,
          JDOMException
    {
       // Each call builds a new parser, so concurrent calls share no parser state; the features
       // below stop it from loading external entities or DTDs.
       SAXBuilder builder = new SAXBuilder();
       // Do not resolve external entities or DTDs
       builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
       builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
       builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
       InputStream is = null;
       try
       {
          is = new ByteArrayInputStream(xmlFrag.getBytes("UTF-8"));
          return(builder.build(is));
       }
       finally
       {
          if(is != null)
          {
             // A close failure is ignored because the document has already been built or the parse
             // error is already propagating.
             try { is.close(); }catch(java.io.IOException e) {;}
          }
       }
    }

   /**
    * Executes a batchWrite request for the specified file.
    * @param file
    * @param renrevikRegistry
    * @param authToken
    * @param timeOutInterval
    * @return
    */
   public static BatchWriteResult executeBatchWrite(File file, RenrevikRegistry renrevikRegistry, AuthToken authToken, int timeOutInterval)
   throws Exception
   {
      // Only null is rejected here; a missing or unreadable file fails later when FileInputStream
      // is opened.
      if (file == null)
         throw new IllegalArgumentException("The specified file '" + file + "' cannot be null");

      // Construct the properties required for exporting and importing
      String format = "lightweight";
      // The format, operation and "xmlFormat=lightweight" qualifier are passed to importExecute as
      // they are; the fifth argument is sent as null.
      String operation = "Import Assets";
      String[] formatQualifiers = new String[] {"xmlFormat=" + format};

      BatchWriteResult result = null;

      // Timing starts before the attachment is added, so the logged total covers upload, polling
      // and the wait for the result status.
      long startTime = System.currentTimeMillis();

      // Turn on DIME as the transport method for sending this attachment
      ((Stub)renrevikRegistry)._setProperty("attachment_encapsulation_format", "axis.attachment.style.dime");

      // The stub attachment encapsulation property is set first, then the file is wrapped and
      // added to the stub before importExecute so that it travels with that call.
      FileInputStream fis = null;
      try
      {
         // Attach the zip file to the request
         fis = new java.io.FileInputStream(file);
         org.apache.soap.util.mime.ByteArrayDataSource lDataSource = new org.apache.soap.util.mime.ByteArrayDataSource(fis, "application/x-zip-compressed");
         javax.activation.DataHandler lDataHandler = new javax.activation.DataHandler(lDataSource);
         ((Stub)renrevikRegistry).addAttachment(lDataHandler);

         // Submit the basic import job
         ImpExpJob job = renrevikRegistry.importExecute(authToken, format, formatQualifiers, operation, null);
         
         // Wait for the asynch request to complete (up to the max timeout value specified)
         boolean completed = false;
         // One status call per iteration, with a one-second sleep after each non-final state, so
         // timeOutInterval is roughly a number of seconds; for example, 30 allows up to 30 status
         // checks. A value of zero or less skips the loop, and the job is killed at once.
         for (int i=0; i<timeOutInterval; i++) {
            // The job returned by importStatus replaces the local one, so every later call (kill,
            // cleanup, result status) uses the latest server copy.
            job = renrevikRegistry.importStatus(authToken, job);
            System.out.println(i + ": Import Job [" + job.getID() + "] - State: " + job.getState());

            String state = job.getState();
            if (state.equals("completed")) {
               completed = true;
               break;
            }
            // A failed or cancelled job throws right away, without importKill or importCleanup;
            // the finally block still closes the file stream.
            if (state.equals("failed")) {
               System.out.println("Import Job [" + job.getID() + "] has failed: " + job.getErrorMsg());
               throw new ImportFailedException("Import Job [" + job.getID() + "] has failed: " + job.getErrorMsg());
            }
            if (state.equals("cancelled")) {
               System.out.println("Import Job [" + job.getID() + "] has been cancelled");
               throw new ImportCancelledException("Import Job [" + job.getID() + "] has been cancelled");
            }

            // Pause, waiting for the job to complete
            try { Thread.sleep(1000); } catch (InterruptedException e) { e.printStackTrace(); Thread.currentThread().interrupt(); break; }
         }
         // Reached when the loop runs out or the sleep is interrupted (the interrupt flag is
         // restored before break); either way the job is killed and ImportTimeoutException is
         // thrown.
         if (!completed) {
            // Terminate the asynch request...
            renrevikRegistry.importKill(authToken, job);
            System.out.println("Import Job [" + job.getID() + "] failed to complete within " + timeOutInterval +
                               " seconds and has been cancelled.");
            throw new ImportTimeoutException("Import Job [" + job.getID() + "] failed to complete within " + timeOutInterval +
                               " seconds and has been cancelled.");
         }

         // Retrieve the results
         long stopTime = System.currentTimeMillis();
         try
         {
            // The result status is an XML string whose root holds one entity element per imported
            // asset, and BatchWriteResult parses it.
            String desc = job.getResultStatus();
            if ((desc != null) && (desc.length() > 0))
            {
               result = new BatchWriteResult(OpenAPIImportExportHelper.createDocument(desc));
            }
            else
            {
               System.err.println("ERROR - Import Job completed but null or empty job result status string was returned");
               throw new ImportResultException("Import Job completed but null or empty job result status string was returned");
            }
         }
         catch(JDOMException e)
         {
            // A parse error is only printed, which leaves result null; the null check below then
            // throws ImportResultException.
            e.printStackTrace();
         }

         // stopTime is taken before the result is parsed, so parsing is not in the logged time.
         System.out.println("Import Job [" + job.getID() + "] - Total execution time : " + (stopTime - startTime) + " ms");

         // importCleanup is called only on this success path; every failure path throws first.
         if (result != null) {
            // The count is the number of distinct submittedID values in the result, because
            // BatchWriteResult keys its map by that ID.
            System.out.println("executeBatchWrite: imported " + result.getRemoteAssetIDs().length + " assets.");
            
            // Now perform any cleanup required on the job
            renrevikRegistry.importCleanup(authToken, job);
         } else {
            System.err.println("ERROR - Null BatchWriteResult encountered");
            throw new ImportResultException("Import Job completed but null or empty job result status string was returned");
         }

         return result;
      }
      finally
      {
         // Closing happens on every exit, including the timeout and failure exceptions.
         if (fis != null)
         {
            try
            {
               fis.close();
            }
            catch (IOException e)
            {
               // NOOP
            }
         }
      }

   }

   /**
    * Executes a batchRead request for the specified query.
    * @param file
    * @param queryXML
    * @param renrevikRegistry
    * @param authToken
    * @param timeOutInterval
    * @return
    */
   public static BatchReadResult executeBatchRead(File file, String queryXML, RenrevikRegistry renrevikRegistry, AuthToken authToken, int timeOutInterval) throws Exception
   {
      if (file == null)
         throw new IllegalArgumentException("The specified file '" + file + "' cannot be null");
      // An existing non-empty file is deleted and recreated empty; an existing empty file is kept
      // as it is. If deletion fails, the export is never started.
      if (file.exists() && (file.length() > 0)) {
         if (!file.delete()) {
            throw new IllegalArgumentException("The specified file '" + file + "' is not empty and cannot be deleted");
         }
      }
      if (!file.exists()) {
         file.createNewFile();
      }

      // Construct the properties required for exporting and importing
      String format = "lightweight";
      // searchType "search" tells exportExecute to select assets with queryXML, for example the
      // string built by getQueryXml.
      String operation = "Export Assets";
      String searchType = "search";
      String[] formatQualifiers = new String[] {"xmlFormat=" + format};

      byte[] results = null;
      BatchReadResult result = null;

      long startTime = System.currentTimeMillis();

      // Submit the basic export job
      ImpExpJob job = renrevikRegistry.exportExecute(authToken, format, formatQualifiers, operation, searchType, queryXML);

      // Wait for the asynch request to complete (up to the max timeout value specified)
      boolean completed = false;
      // Same polling scheme as the import, except that failure and cancellation throw without
      // printing first.
      for (int i=0; i<timeOutInterval; i++) {
         job = renrevikRegistry.exportStatus(authToken, job);
         System.out.println(i + ": Export Job [" + job.getID() + "] - State: " + job.getState());

         String state = job.getState();
         if (state.equals("completed")) {
            completed = true;
            break;
         }
         if (state.equals("failed")) {
            throw new ExportFailedException("Export Job [" + job.getID() + "] has failed: " + job.getErrorMsg());
         }
         if (state.equals("cancelled")) {
            throw new ExportCancelledException("Export Job [" + job.getID() + "] has been cancelled");
         }

         // Pause, waiting for the job to complete
         try { Thread.sleep(1000); } catch (InterruptedException e) { e.printStackTrace(); Thread.currentThread().interrupt(); break; }
      }
      // Also reached after an interrupted sleep; exportKill is called before the timeout exception
      // is thrown.
      if (!completed) {
         // Terminate the asynch request...
         renrevikRegistry.exportKill(authToken, job);
         throw new ExportTimeoutException("Export Job [" + job.getID() + "] failed to complete within " + timeOutInterval +
         " seconds and has been cancelled.");
      }

      // Retrieve the results in Base64 format
      results = renrevikRegistry.exportGetResultsB64(authToken, job);

      // Write the byte array to the file
      FileOutputStream fos = null;
       BufferedOutputStream bos = null;
       try {
          // The Base64 export result arrives as a byte array and is written whole to the file,
          // replacing its contents.
          fos = new FileOutputStream(file);
          bos = new BufferedOutputStream(fos);
          bos.write(results);
          bos.flush();
       } finally {
          if (bos != null) {
             try {
                // Closing bos flushes it and also closes fos, so the later fos.close has no
                // further effect.
                bos.close();
             } catch (java.io.IOException ioe) {
    			 // noop
             }
          }
          if (fos != null) {
             try {
                fos.close();
             } catch (java.io.IOException ioe) {
                // noop
             }
          }
       }

      // Measured before the zip is parsed into BatchReadResult.
      long stopTime = System.currentTimeMillis();

      System.out.println("Export Job [" + job.getID() + "] - Total execution time : " + (stopTime - startTime) + " ms");

      // Create the resulting BatchReadResult object.
      result = new BatchReadResult(file);
      System.out.println("executeBatchRead: exported " + result.getAssetCount() + " assets and " +
                         result.getMetadataEntryCount() + " metadata entries.");

      // Now perform any cleanup required on the job
      renrevikRegistry.exportCleanup(authToken, job);

      return(result);
   }

   /**
    * Removes all assets which were imported into the repository.
    * @param results
    */
   public static void cleanUpRepository(RenrevikRegistry renrevikRegistry, AuthToken authToken, BatchWriteResult results) {
      // Clean-up after yourself in the repository - delete the assets and their relationships
      if (results != null) {
         // Every remote ID recorded by the import is passed on; a null result does nothing.
         OpenAPITestHelper.deleteAssets(renrevikRegistry, authToken, results.getRemoteAssetIDs());
      }
   }





   // Rewrites a batchRead export file so that the asset and relationship type IDs
   // match the types found in the given repository.
   public static void rewriteZipFile(RenrevikRegistry renrevikRegistry, AuthToken authToken, File iFile, File oFile) throws IOException
   {
      if (iFile == null)
         throw new IllegalArgumentException("The specified file '" + iFile + "' cannot be null");
      if (oFile == null)
         throw new IllegalArgumentException("The specified file cannot be null");
      // Same output-file preparation as executeBatchRead: a non-empty file is deleted, and an
      // empty or missing one is created empty.
      if (oFile.exists() && (oFile.length() > 0)) {
         if (!oFile.delete()) {
            throw new IllegalArgumentException("The specified file '" + oFile + "' is not empty and cannot be deleted");
         }
      }
      if (!oFile.exists()) {
         oFile.createNewFile();
      }
      
      System.out.println("rewriteZipFile:  input file '" + iFile + "'");
      System.out.println("rewriteZipFile: output file '" + oFile + "'");
      
      // Both type maps are fetched once, before any entry is read, and are reused for every asset.
      Map assetTypeMap = getAssetTypeMap(renrevikRegistry, authToken);
      Map relTypeMap = getRelationshipTypeMap(renrevikRegistry, authToken);

      // Read every entry into a map as a string
      Map zipEntryMap = new HashMap();
      ZipFile zipFile = null;
      try {
         // The whole archive is held in memory as strings keyed by entry name. The output order
         // follows HashMap iteration, not the input order, and a duplicate entry name keeps only
         // the last one read.
         zipFile = new ZipFile(iFile);
         Enumeration zipEntries = zipFile.entries();

         while (zipEntries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry)zipEntries.nextElement();
            String entryName = entry.getName();
            String entryData = getEntryAsString(zipFile, entry);
            
            zipEntryMap.put(entryName, entryData);
         }
      }
      catch (Exception e) {
         // Read failures are wrapped unchecked, so callers see a RuntimeException rather than
         // IOException.
         throw new RuntimeException(e);
      }
      finally {
         if (zipFile != null) {
            try {
               zipFile.close();
            } catch (IOException e) {
               // noop
            }
         }
      }
      
       // One 16 KB buffer is reused to copy every entry.
       byte buf[] = new byte[16384];
       int assetCount = 0;
       int entryCount = 0;
       FileOutputStream fos = null;
       ZipOutputStream out = null;
       try {
          fos = new FileOutputStream(oFile);
          out = new ZipOutputStream(fos);
          
          // Now rewrite each entry as necessary to the new file
          for (Iterator iter = zipEntryMap.entrySet().iterator(); iter.hasNext() ; ) {
             Map.Entry entry = (Map.Entry)iter.next();
             String entryName = (String)entry.getKey();
             String entryData = (String)entry.getValue();
             
             // If we are rewriting an asset, then we need to fix the type and typeIDs
             if (entryData.startsWith("<asset")) {
                // Entries are classified by their first characters. Anything that starts with
                // something else, such as an XML declaration or leading whitespace, is copied
                // unchanged and is not counted.
                assetCount++;

                // Parse the asset XML
                org.jdom.Document doc = OpenAPIImportExportHelper.createDocument(entryData);
   
                // Perform the asset type modifications
                 String aTypeName = doc.getRootElement().getAttributeValue("typeName");
                 // An unknown type name aborts the whole rewrite; the exception is rewrapped by
                 // the outer catch.
                 if (assetTypeMap.get(aTypeName) == null) throw new RuntimeException("Unable to find asset type named '" + aTypeName + "' in the repository");
                 long new_aTypeID = ((Long)assetTypeMap.get(aTypeName)).longValue();
                 // typeID is replaced with the repository's ID for that name. For example, if the
                 // target repository gives typeName "SCA Service" the ID 150, the root gets
                 // typeID="150", whatever value the export carried.
                 doc.getRootElement().setAttribute(new org.jdom.Attribute("typeID", Long.toString(new_aTypeID)));
   
                // Perform the relationship type modifications
                org.jdom.Element taxonomy = doc.getRootElement().getChild("taxonomy", ASSET_NS);
                // Each asset must have taxonomy and assignedRelationships children in ASSET_NS.
                // getChild returns null when one is absent, so the rewrite then ends with an
                // exception.
                org.jdom.Element assignedRelationships = taxonomy.getChild("assignedRelationships", ASSET_NS);
                for (Iterator i = assignedRelationships.getChildren("relationshipType", ASSET_NS).iterator(); i.hasNext(); ) {
                   org.jdom.Element relationshipType = (org.jdom.Element)i.next();
                   String rTypeName = relationshipType.getAttributeValue("name");
                  if (relTypeMap.get(rTypeName) == null) throw new RuntimeException("Unable to find relationship type named '" + rTypeName + "' in the repository");
                  long new_rTypeID = ((Long)relTypeMap.get(rTypeName)).longValue();
                  // Only the ID attribute changes; the name attribute used for the lookup is left
                  // as it is.
                  relationshipType.setAttribute(new org.jdom.Attribute("ID", Long.toString(new_rTypeID)));
                }
                
                // Output the new document as a string
                XMLOutputter xmlOut = new XMLOutputter(org.jdom.output.Format.getRawFormat());
                // Only the root element is serialized, with raw formatting and no XML declaration,
                // so the rewritten text still starts with "<asset".
                entryData = xmlOut.outputString(doc.getRootElement());
             }
             else if (entryData.startsWith("<metadataentry")) {
                // Metadata entries are only counted; their text is written back unchanged.
                entryCount++;

                // Metadata entries are written out unchanged
             }

             // Create a new zip entry, to stream the data to...
             ZipEntry zipEntry = new ZipEntry(entryName);
             // The original entry name is reused, so the ID-bearing path that parseEntityID reads
             // survives the rewrite.
             out.putNextEntry(zipEntry);

             // Now write the contents of the string to the ZipOutputStream
             ByteArrayInputStream bais = null;
             try {
                // Encoded with the platform default charset, the same charset getEntryAsString
                // used to decode the bytes.
                bais = new ByteArrayInputStream(entryData.getBytes());
                int count = bais.read(buf);
                // read returns -1 at the end of the data, so an empty entry writes nothing and
                // still produces a closed, empty zip entry.
                while (count >= 0) {
                   out.write(buf, 0, count);
                   count = bais.read(buf);
                }
             }
             finally {
                if (bais != null) {
                   bais.close();
                }
                // closeEntry runs even if copying fails, so the stream is not left inside an open
                // entry.
                out.closeEntry();
             }
          }
       }
       catch(Exception e) {
          e.printStackTrace();
          // The stack trace is printed and the error rethrown unchecked; the finally block still
          // closes the streams and prints the counts.
          throw new RuntimeException(e);
       }
       finally {
          if (out != null) {
             try {
                // Closing the ZipOutputStream writes the archive's central directory and closes
                // fos with it.
                out.close();
             } catch (Exception e) {
                // noop
             }
          }
          if (fos != null) {
             try {
                fos.close();
             } catch (Exception e) {
                // noop
             }
          }
          // The counts are printed on failure too, and then show only the entries handled before
          // the error.
          System.out.println("rewriteZipFile: processed " + assetCount + " assets and " +
                             entryCount + " metadata entries.");
       }
   }

   // Converts a ZipEntry to a String
   private static String getEntryAsString(ZipFile zipFile, ZipEntry entry) throws Exception {

      // Reads all bytes of one entry and decodes them with the platform default charset.
      BufferedInputStream bis = null;
      ByteArrayOutputStream baos = null;
      BufferedOutputStream bos = null;

      try {
         // Read the bytes of the specified entry
         bis = new BufferedInputStream(zipFile.getInputStream(entry));
         baos = new ByteArrayOutputStream();
         bos = new BufferedOutputStream(baos);

         byte[] l_buffer = new byte[1024];
         int l_nbytes = 0;
         while ((l_nbytes = bis.read(l_buffer)) != -1)
         {
           bos.write(l_buffer, 0, l_nbytes);
         }
         // The buffered stream must be flushed and closed before toByteArray; otherwise bytes
         // still in its buffer would be missing from the result.
         bos.flush();
         bos.close();
         byte data[] = baos.toByteArray();
         String str = new String(data);
         return (str);

       } catch(Exception e) {
          // Any read error becomes a RuntimeException, which rewriteZipFile's read loop wraps
          // again.
          throw new RuntimeException(e);

       } finally {
          if (bis != null) {
             try {
                bis.close();
             } catch(java.io.IOException ioe) {
                // NOOP
             }
          
          }
          if (bos != null) {
             try {
                bos.close();
             } catch(java.io.IOException ioe) {
                // NOOP
             }
          
          }
          if (baos != null) {
             try {
                baos.close();
             } catch(java.io.IOException ioe) {
                // NOOP
             }
          }
       }
   }

   // Parses a ZipEntry object into a Document object
   private static Document parseEntity(ZipFile zipFile, ZipEntry entry) throws Exception {

      // Parses straight from the entry stream with the same external-entity settings as
      // createDocument; parse and IO errors are wrapped unchecked.
      Document doc = null;
      BufferedInputStream istream = null;

      try {
         // Parse an XML document off the specified entry
         istream = new BufferedInputStream(zipFile.getInputStream(entry));
         SAXBuilder builder = new SAXBuilder();
         // Do not resolve external entities or DTDs
         builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
         builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
         doc = builder.build(istream);

       } catch(JDOMException e) {
          throw new RuntimeException(e);
       } catch(IOException e) {
          throw new RuntimeException(e);

       } finally {
          if (istream != null) {
             try {
                istream.close();
             } catch(java.io.IOException ioe) {
                // NOOP
             }
          }
       }
       return(doc);
   }

    /**
     * Takes the text between the last "/" and the last ".xml" as a numeric ID. For example,
     * "export/asset/12345.xml" gives startAt 13 and endAt 18, so the ID is 12345. A name with no
     * ".xml" after the last slash throws IllegalArgumentException, and non-digit text throws
     * NumberFormatException.
     */
    public static long parseEntityID(ZipEntry entry)
    {
       String id = null;
       if ((entry != null) && (entry.getName() != null))
       {
          String entryName = entry.getName();
          int startAt = entryName.lastIndexOf("/") + 1;
          int endAt = entryName.lastIndexOf(".xml");
          if (startAt < endAt)
             id = entryName.substring(startAt, endAt);
       }
       if (id == null)
          throw new IllegalArgumentException("Unable to parse an ID from the ZipEntry '" + entry + "'");
       return(Long.valueOf(id).longValue());
    }

   /**
    * Builds a map from type name to Long ID using one assetTypeQuery with the name criteria set as
    * shown. A duplicate name keeps the ID of the last type returned, and any failure is rethrown
    * unchecked.
    */
   public static Map getAssetTypeMap(RenrevikRegistry renrevikRegistry, AuthToken authToken)
   {
      Map typeMap = new HashMap();
      try {
         AssetTypeCriteria criteria = new AssetTypeCriteria();
         criteria.setNameCriteria("");
         AssetType[] types = renrevikRegistry.assetTypeQuery(authToken, criteria);
         for (int i=0; i<types.length; i++) {
            typeMap.put(types[i].getName(), new Long(types[i].getID()));
         }

         // Add the old to new name mappings
         for (Iterator iter = ASSET_TYPE_NAME_MAP.entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry entry = (Map.Entry)iter.next();
            String oldName = (String)entry.getKey();
            String newName = (String)entry.getValue();
            // An alias is added only when the repository has the new name and lacks the old one,
            // so a real type always wins. For example, if the new name has ID 7 and the old name
            // is absent, the old name also maps to 7.
            if (typeMap.containsKey(newName) && !typeMap.containsKey(oldName)) {
               typeMap.put(oldName, typeMap.get(newName));
            }
         }

         return typeMap;
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * Same construction as getAssetTypeMap, using relationshipTypeQuery and REL_TYPE_NAME_MAP;
    * rewriteZipFile resolves relationshipType names with it.
    */
   public static Map getRelationshipTypeMap(RenrevikRegistry renrevikRegistry, AuthToken authToken)
   {
      Map typeMap = new HashMap();
      try {
         RelationshipTypeCriteria criteria = new RelationshipTypeCriteria();
         criteria.setNameCriteria("");
         RelationshipType[] types = renrevikRegistry.relationshipTypeQuery(authToken, criteria);
         for (int i=0; i<types.length; i++) {
            typeMap.put(types[i].getName(), new Long(types[i].getID()));
         }

         // Add the old to new name mappings
         for (Iterator iter = REL_TYPE_NAME_MAP.entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry entry = (Map.Entry)iter.next();
            String oldName = (String)entry.getKey();
            String newName = (String)entry.getValue();
            if (typeMap.containsKey(newName) && !typeMap.containsKey(oldName)) {
               typeMap.put(oldName, typeMap.get(newName));
            }
         }
         
         return typeMap;
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

    /**
     * Thrown by executeBatchWrite when polling reports the state "failed"; the message includes
     * the job's error text.
     */
    public static class ImportFailedException extends Exception {
        public ImportFailedException(String msg) {
            super(msg);
        }
        public ImportFailedException(String msg, Throwable e) {
            super(msg, e);
        }
    }

    /**
     * Thrown by executeBatchWrite when polling reports the state "cancelled".
     */
    public static class ImportCancelledException extends Exception {
        public ImportCancelledException(String msg) {
            super(msg);
        }
        public ImportCancelledException(String msg, Throwable e) {
            super(msg, e);
        }
    }

    /**
     * Thrown by executeBatchWrite after the polling budget runs out or the sleep is interrupted,
     * once importKill has been called.
     */
    public static class ImportTimeoutException extends Exception {
        public ImportTimeoutException(String msg) {
            super(msg);
        }
        public ImportTimeoutException(String msg, Throwable e) {
            super(msg, e);
        }
    }

    /**
     * Thrown by executeBatchWrite when a completed job yields no result that can be parsed.
     */
    public static class ImportResultException extends Exception {
        public ImportResultException(String msg) {
            super(msg);
        }
        public ImportResultException(String msg, Throwable e) {
            super(msg, e);
        }
    }

    /**
     * Thrown by executeBatchRead when the export job reports the state "failed".
     */
    public static class ExportFailedException extends Exception {
        public ExportFailedException(String msg) {
            super(msg);
        }
        public ExportFailedException(String msg, Throwable e) {
            super(msg, e);
        }
    }

    /**
     * Thrown by executeBatchRead when the export job reports the state "cancelled".
     */
    public static class ExportCancelledException extends Exception {
        public ExportCancelledException(String msg) {
            super(msg);
        }
        public ExportCancelledException(String msg, Throwable e) {
            super(msg, e);
        }
    }

    /**
     * Thrown by executeBatchRead after its polling budget runs out, once exportKill has been
     * called.
     */
    public static class ExportTimeoutException extends Exception {
        public ExportTimeoutException(String msg) {
            super(msg);
        }
        public ExportTimeoutException(String msg, Throwable e) {
            super(msg, e);
        }
    }

    /**
    * The BatchWriteResult class parses and maps the localAssetIDs to remoteAssetIDs based on the results
    * of a batchWrite API call.
    */
   public static class BatchWriteResult {
      // Map: key=(Long)localID - value=(Long)alerID
      private Map alerIDs = new HashMap();
      // Map: key=(Long)localID - value=(String)alerUUID
      private Map alerUUIDs = new HashMap();

      /**
       * Reads the root's direct "entity" children, which have no namespace. Each one must carry
       * submittedID, ALERID and UUID values that are non-empty and not the text "null" in any
       * letter case. IDs are parsed as long, so non-numeric text throws NumberFormatException, and
       * a repeated submittedID overwrites the earlier mapping.
       */
      public BatchWriteResult(Document doc) {
         if ((doc == null) || !doc.hasRootElement()) throw new RuntimeException("BatchWriteResult document object is null or empty");

         for (Iterator iter = doc.getRootElement().getChildren("entity").iterator(); iter.hasNext(); ) {
            Element entity = (Element)iter.next();
            String localID = entity.getAttributeValue("submittedID");
            String alerID = entity.getAttributeValue("ALERID");
            String alerUUID = entity.getAttributeValue("UUID");

            if ((localID == null) || (localID.length() == 0) || localID.equalsIgnoreCase("null")) throw new RuntimeException("Error - encountered a null or empty 'localID' in the BatchWriteResult");
            if ((alerID == null) || (alerID.length() == 0) || alerID.equalsIgnoreCase("null")) throw new RuntimeException("Error - encountered a null or empty 'alerID' in the BatchWriteResult");
            if ((alerUUID == null) || (alerUUID.length() == 0) || alerUUID.equalsIgnoreCase("null")) throw new RuntimeException("Error - encountered a null or empty 'alerUUID' in the BatchWriteResult");

            alerIDs.put(new Long(localID), new Long(alerID));
            alerUUIDs.put(new Long(localID), alerUUID);
         }
      }

      /**
       * Returns 0 for a local ID that was not in the result.
       */
      public long getRemoteAssetID(long localAssetID) {
         Long remoteID = (Long)alerIDs.get(new Long(localAssetID));
         return (remoteID != null ? remoteID.longValue() : 0);
      }

      /**
       * Returns null for a local ID that was not in the result.
       */
      public String getRemoteAssetUUID(long localAssetID) {
         return (String)alerUUIDs.get(new Long(localAssetID));
      }

      public long[] getRemoteAssetIDs() {
         long[] remoteIDs = new long[alerIDs.size()];
         int index = 0;
         // index advances in the loop header; the array order follows HashMap value order, not the
         // order of submission.
         for (Iterator iter = alerIDs.values().iterator(); iter.hasNext();  index++) {
            remoteIDs[index] = ((Long)iter.next()).longValue();
         }
         return (remoteIDs);
      }
   }

   /**
    * Loads an export zip eagerly in the constructor; afterwards it only answers lookups from the
    * maps and counters filled there.
    */
   public static class BatchReadResult {
      /**
       * One map, keyed by the numeric ID from the entry name, holds the parsed documents of all
       * four entry kinds, so the same ID in two kinds keeps only the last one parsed.
       */
      private Map xmlFragments = new HashMap();
      private Set assetIDs = new HashSet();
      private Set entryIDs = new HashSet();
      /**
       * The counters count entries while the sets count distinct IDs, so a repeated ID makes a
       * count larger than its set.
       */
      private int assetCount = 0;
      private int entryCount = 0;
      private int assetTypeCount = 0;
      private int relTypeCount = 0;

      public BatchReadResult(File file) {
         if (file == null) throw new IllegalArgumentException("The specified file '" + file + "' cannot be null");
         ZipFile zipFile = null;
         try {
            zipFile = new ZipFile(file);
            Enumeration zipEntries = zipFile.entries();

            while (zipEntries.hasMoreElements()) {
               ZipEntry entry = (ZipEntry)zipEntries.nextElement();
               String entryName = entry.getName();

               // Entries are classified by a path segment, and the first match wins; entries
               // matching none of the four are skipped without parsing.
               if (entryName.indexOf("/asset/") != -1) {
                  assetCount++;
                  // processEntity runs first, so an entry with a bad or zero ID throws before its
                  // ID is added.
                  processEntity(zipFile, entry);
                  assetIDs.add(new Long(OpenAPIImportExportHelper.parseEntityID(entry)));
               }
               else if (entryName.indexOf("/metadataentry/") != -1) {
                  entryCount++;
                  processEntity(zipFile, entry);
                  entryIDs.add(new Long(OpenAPIImportExportHelper.parseEntityID(entry)));
               }
               else if (entryName.indexOf("/assetType/") != -1) {
                  assetTypeCount++;
                  processEntity(zipFile, entry);
               }
               else if (entryName.indexOf("/relationshipType/") != -1) {
                  relTypeCount++;
                  processEntity(zipFile, entry);
               }
            }
         }
         catch (Exception e) {
            throw new RuntimeException(e);
         }
         finally {
            if (zipFile != null) {
               try {
                  zipFile.close();
               } catch (IOException e) {
                  // noop
               }
            }
         }
      }

      public int getAssetCount() {
         return(assetCount);
      }
      
      public int getMetadataEntryCount() {
         return(entryCount);
      }

      /**
       * The internal set itself is returned, so changes made by the caller change this result.
       */
      public Collection getAssetIDs() {
         return (assetIDs);
      }

      public Collection getEntryIDs() {
         return (entryIDs);
      }

      /**
       * Returns null when no fragment was parsed for that ID.
       */
      public Document getXmlFragment(long entityID) {
         return((Document)xmlFragments.get(new Long(entityID)));
      }

      private void processEntity(ZipFile zipFile, ZipEntry entry)
      throws Exception
      {
         // An ID of 0, as in "0.xml", is rejected, and so is a fragment that parses to null; the
         // constructor wraps either error.
         long id = OpenAPIImportExportHelper.parseEntityID(entry);
         if (id == 0) throw new RuntimeException("Error extracting id from xml fragment '" + entry.getName() + "'");
         Document doc = OpenAPIImportExportHelper.parseEntity(zipFile, entry);         
         if (doc == null) throw new RuntimeException("Error creating document from xml fragment '" + entry.getName() + "'");
         xmlFragments.put(new Long(id), doc);
      }
   }
}
