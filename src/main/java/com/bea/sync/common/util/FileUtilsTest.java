/*
 * Exercises FileUtils through JUnit test methods, and offers static helpers that other tests call
 * to compare two directory trees. Each file-system test builds a fixture under java.io.tmpdir with
 * createTempDir, calls one FileUtils operation, asserts on the result, and then removes the tree
 * with deleteRecursive. The two compareFileSystemsContent variants gather files by extension from
 * both trees and key them by path relative to each root. They then walk the source keys line by
 * line against the matching target file, recording INFO and ERROR items in a StatusReport instead
 * of failing. FILE_EXTENSIONS and EXCLUDED_FILES are shared by compareFileSystems and the first
 * content comparison.
 */
package com.bea.sync.common.util;

import com.bea.sync.common.report.ReportItem;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.exception.InternalFailureException;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

public class FileUtilsTest extends TestCase
{
   //constants
   private static final String[] FILE_EXTENSIONS = {"ds", "jcx", "jws", "wsdl", "xsd"};
   /**
    * Holds the source paths that the tree comparisons skip. The static block below fills it once,
    * and FileUtils decides how an entry matches a path.
    */
   private static final List<String> EXCLUDED_FILES = new ArrayList<>();
   static
   {
      EXCLUDED_FILES.add("xquery-types.xsd");
      EXCLUDED_FILES.add("DataServices\\Demo\\FlatFiles\\FlatFileConsumer\\schemas\\cdTitlesLarge.xsd");
      EXCLUDED_FILES.add("DataServices\\Demo\\FlatFiles\\FlatFileProducer\\schemas\\DelimitedInput.xsd");
      EXCLUDED_FILES.add("DataServices\\RTLServices\\schemas\\ApplOrderOld.xsd");
      EXCLUDED_FILES.add("DataServices\\RTLServices\\schemas\\ApplOrderView.xsd");
      EXCLUDED_FILES.add("DataServices\\RTLServices\\schemas\\CustomerBaseView.xsd");
      EXCLUDED_FILES.add("DataServices\\RTLServices\\schemas\\ElecOrderOld.xsd");
      EXCLUDED_FILES.add("DataServices\\RTLServices\\schemas\\ElecOrderView.xsd");
      EXCLUDED_FILES.add("DataServices\\RTLServices\\schemas\\Order.xsd");
      EXCLUDED_FILES.add("ElecWS\\controls\\ElecDB.jcx");
      EXCLUDED_FILES.add("ElecWS\\controls\\ElecDBTest.jws");
      EXCLUDED_FILES.add("ElecWS\\controls\\ElecDBTestContract.wsdl");
      EXCLUDED_FILES.add("RTLSelfService\\Controls\\RTLControl.jcx");
      EXCLUDED_FILES.add("Schemas\\CreditCard.xsd");
      EXCLUDED_FILES.add("Schemas\\CustOrder.xsd");
      EXCLUDED_FILES.add("Schemas\\CustOrderLineItem.xsd");
      EXCLUDED_FILES.add("Schemas\\CustomerOrder.xsd");
      EXCLUDED_FILES.add("Schemas\\Product.xsd");
   }

   /**
    * Each name test runs the same check twice, so the validator must give the same answer on
    * repeated calls as well as the right one.
    */
   public void testFileNameCheck_LowercaseNoExt_Valid()
   {
      String fileName = "myfile";
      boolean expectedValid = true;
      
      checkFileName(fileName, expectedValid);
      checkFileName(fileName, expectedValid);
   }
   
   public void testFileNameCheck_MixedcaseNoExt_Valid()
   {
      String fileName = "MyFile";
      boolean expectedValid = true;
      
      checkFileName(fileName, expectedValid);
      checkFileName(fileName, expectedValid);
   }
   
   public void testFileNameCheck_LowercaseWithExt_Valid()
   {
      String fileName = "myfile.txt";
      boolean expectedValid = true;
      
      checkFileName(fileName, expectedValid);
      checkFileName(fileName, expectedValid);
   }
   
   public void testFileNameCheck_MixedcaseWithExt_Valid()
   {
      String fileName = "MyFile.txt";
      boolean expectedValid = true;
      
      checkFileName(fileName, expectedValid);
      checkFileName(fileName, expectedValid);
   }
   
   public void testFileNameCheck_MixedcaseWithSpaceAndExt_Valid()
   {
      String fileName = "My File.txt";
      boolean expectedValid = true;
      
      checkFileName(fileName, expectedValid);
      checkFileName(fileName, expectedValid);
   }
   
   /**
    * Characters such as ? # $ in the name are expected to make checkFileNameIsValid return false.
    */
   public void testFileNameCheck_BadChars_Invalid()
   {
      String fileName = "abc?#$dfe...";
      boolean expectedValid = false;
      
      checkFileName(fileName, expectedValid);
      checkFileName(fileName, expectedValid);
   }
   
   /**
    * A slash makes the string a path rather than a bare name, so it is expected to be rejected.
    */
   public void testFileNameCheck_Slashes_Invalid()
   {
      String fileName = "abc/MyFile.txt";
      boolean expectedValid = false;
      
      checkFileName(fileName, expectedValid);
      checkFileName(fileName, expectedValid);
   }
   
   /**
    * The getExtension tests pin its contract. Null, empty and dotless input give null; otherwise
    * the result is the text after the last dot, so ".project" gives "project" and "text." gives an
    * empty string rather than null.
    */
   public void testGetExtension_Null()
   {
      assertNull(FileUtils.getExtension(null));
   }
   
   public void testGetExtension_NoExtension()
   {
      assertNull(FileUtils.getExtension("extensionless_file"));
   }
   
   public void testGetExtension_HasExtension()
   {
      assertEquals("txt", FileUtils.getExtension("extension.txt"));
   }
   
   public void testGetExtension_MultipleExtensions()
   {
      assertEquals("txt", FileUtils.getExtension("extension.gif.txt"));
   }

   public void testGetExtension_EmptyFileName()
   {
      assertEquals(null, FileUtils.getExtension(""));
   }
   
   public void testGetExtension_JustExtension()
   {
      assertEquals("project", FileUtils.getExtension(".project"));
   }
   public void testGetExtension_TrailingDot()
   {
      assertEquals("", FileUtils.getExtension("text."));
   }

   /**
    * Builds tmp/testGetRelativePath/def/test.txt and expects relative paths from three roots (def,
    * testGetRelativePath and the temp directory itself), each joined with forward slashes.
    */
   public void testGetRelativePath() throws Exception
   {
      File rootDir = null;
      try
      {
         rootDir = createTempDir("testGetRelativePath");
         File subDir = new File(rootDir, "def");
         subDir.mkdirs();

         File f = new File(subDir, "test.txt");
         f.createNewFile();

         assertEquals("test.txt", FileUtils.getRelativePathFromRoot(subDir, f));
         assertEquals("def/test.txt", FileUtils.getRelativePathFromRoot(rootDir, f));
         assertEquals("testGetRelativePath/def/test.txt", FileUtils.getRelativePathFromRoot(rootDir.getParentFile(), f));
      }
      finally
      {
         FileUtils.deleteRecursive(rootDir);
      }
   }

   public void testFileSlurp() throws Exception
   {
      // The embedded newlines check that slurp keeps line breaks exactly as written and adds no
      // trailing newline.
      File tempFile = File.createTempFile("FileUtilsTest", ".txt");
      try
      {
         //Create the file with test content.
         FileWriter writer = new FileWriter(tempFile);
         String content = "abc\ndef\nxyz";
         writer.write(content);
         // The writer must be closed before slurp runs so that the content is flushed to disk and
         // visible to the read.
         writer.close();
         String read = FileUtils.slurp(tempFile);
         assertEquals(content, read);
      }
      finally
      {
         tempFile.delete();
      }
   }

   public void testReaderSlurp() throws Exception
   {
      // Same check as the file variant, but through the Reader overload with no file involved.
      String content = "abc\nxyz";
      StringReader reader = new StringReader(content);
      String read = FileUtils.slurp(reader);
      assertEquals(content, read);
   }

   /**
    * Returns dirPath under java.io.tmpdir, creating it and any parents. An existing directory is
    * reused as is, and the mkdirs result is not checked, so a failure only shows up in later file
    * operations.
    */
   public static File createTempDir(String dirPath) throws Exception
   {
      String tmpDir = System.getProperty("java.io.tmpdir");
      File tmp = new File(tmpDir, dirPath);
      tmp.mkdirs();
      return tmp;
   }

   /**
    * Mixes files and directories in the root so that the result must contain only the directories
    * a, b and c. assertFilesHaveNames ignores order.
    */
   public void testGetSubdirectories() throws Exception
   {
      File rootDir = null;
      try
      {
         rootDir = createTempDir("testGetSubdirectories");
         new File(rootDir, "a").mkdir();
         new File(rootDir, "f1").createNewFile();
         new File(rootDir, "b").mkdir();
         new File(rootDir, "f2").createNewFile();
         new File(rootDir, "c").mkdir();

         File[] subdirs = FileUtils.getSubdirectories(rootDir);
         assertFilesHaveNames(subdirs, new String[] { "a", "b", "c" });
      }
      finally
      {
         FileUtils.deleteRecursive(rootDir);
      }
   }

   public void testGetSubdirectories_none() throws Exception
   {
      File rootDir = null;
      try
      {
         rootDir = createTempDir("testGetSubdirectories_none");

         File[] subdirs = FileUtils.getSubdirectories(rootDir);
         List expectedDirs = new ArrayList();
         // An empty directory must give an empty array, not null, since length is read directly.
         assertEquals(subdirs.length, expectedDirs.size());
      }
      finally
      {
         FileUtils.deleteRecursive(rootDir);
      }
   }

   public void testGetFilesWithExtensions() throws Exception
   {
      File rootDir = null;
      try
      {
         rootDir = createTempDir("testGetFilesWithExtensions");
         new File(rootDir, "a").mkdir();
         new File(rootDir, "f1.txt").createNewFile();
         new File(rootDir, "f2.jpg").createNewFile();
         new File(rootDir, "f3.jpg").createNewFile();
         new File(rootDir, "f4.JPG").createNewFile();

         // Extensions are passed with a leading dot here, and the false flag keeps the search to
         // the root. The .jpg lookup is expected to include f4.JPG, so matching ignores case, and
         // directory a never appears.
         assertEquals(0, FileUtils.getFilesWithExtension(rootDir, ".gif", false).length);
         assertFilesHaveNames(FileUtils.getFilesWithExtension(rootDir, ".txt", false), new String[]{"f1.txt"});

         assertFilesHaveNames(FileUtils.getFilesWithExtension(rootDir, ".jpg", false),
            new String[]{"f2.jpg", "f3.jpg", "f4.JPG"});
      }
      finally
      {
         FileUtils.deleteRecursive(rootDir);
      }
   }

   public void testGetFilesWithExtensionNull_allFiles() throws Exception
   {
      File rootDir = null;
      try
      {
         rootDir = createTempDir("testGetFilesWithExtensions");
         new File(rootDir, "a").mkdir();
         new File(rootDir, "f1.txt").createNewFile();
         new File(rootDir, "f2.jpg").createNewFile();
         new File(rootDir, "f3.jpg").createNewFile();
         new File(rootDir, "f4.JPG").createNewFile();

         // A null extension with the recursive flag set is expected to return every plain file:
         // the four created, without directory a.
         File[] files = FileUtils.getFilesWithExtension(rootDir, null, true);

         assertEquals("Found files: " + Arrays.asList(files),
            4, files.length);
         assertFilesHaveNames(files,
                              new String[]{"f1.txt", "f2.jpg", "f3.jpg", "f4.JPG"});
      }
      finally
      {
         FileUtils.deleteRecursive(rootDir);
      }
   }

   public void testDeleteRecursive() throws Exception
   {
      // There is no finally block because the assertion after deleteRecursive is the test itself.
      // Files sit at several depths, and the root must be gone afterwards.
      File rootDir = createTempDir("testDeleteRecursive");
      File deepDir = new File(rootDir, "a\\b\\c");
      deepDir.mkdirs();
      File deepDir2 = new File(rootDir, "a\\b\\d");
      deepDir2.mkdirs();
      File shallowDir = new File(rootDir, "x");
      shallowDir.mkdirs();

      new File(rootDir, "f1.txt").createNewFile();
      new File(rootDir, "f2.txt").createNewFile();
      new File(deepDir, "f3.txt").createNewFile();
      new File(deepDir, "f4.txt").createNewFile();
      new File(shallowDir, "f5.txt").createNewFile();

      FileUtils.deleteRecursive(rootDir);
      
      assertTrue(! rootDir.exists());
   }

   /**
    * Turns an InternalFailureException from the FileUtils comparison into a JUnit failure,
    * printing the message to stderr first. IOException passes straight to the caller.
    */
   public static void compareFileSystems(String sourceSpecDir, String targetSpecDir) throws IOException
   {
      try
      {
         FileUtils.compareFileSystems(sourceSpecDir, targetSpecDir, FILE_EXTENSIONS, EXCLUDED_FILES);
      }
      catch(InternalFailureException e)
      {
         System.err.println("  Comparison failed with message: " + e.getMessage());
         fail(e.getMessage());
      }
   }

   /**
    * Compares the source and target trees by content, using the shared extension and exclusion
    * lists. Only source files drive the comparison, so a file present only in the target produces
    * no item. Nothing fails here; callers inspect the returned report for ERROR items.
    */
   public static StatusReport compareFileSystemsContent(String sourceSpecDir, String targetSpecDir, int nLines)
      throws IOException
   {
      // Example: nLines of -1 becomes Integer.MAX_VALUE, which the INFO message prints as "all"
      // and which lets the line loop run until a file ends.
      if (nLines < 0)
         nLines = (int) Integer.MAX_VALUE;
      
      File sourceDir = new File(sourceSpecDir);
      File targetDir = new File(targetSpecDir);

      ArrayList<File> sourceDirFilesArray = new ArrayList<>();
      // Collects recursive matches for every extension into one list per tree.
      for (int i = 0; i < FILE_EXTENSIONS.length; i++)
      {
         File[] sourceFiles = FileUtils.getFilesWithExtension(sourceDir, FILE_EXTENSIONS[i], true);
         for (File file : sourceFiles)
         {
            sourceDirFilesArray.add(file);
         }
      }
      
      ArrayList<File> targetDirFilesArray = new ArrayList<>();
      for (int i = 0; i < FILE_EXTENSIONS.length; i++)
      {
         File[] targetFiles = FileUtils.getFilesWithExtension(targetDir, FILE_EXTENSIONS[i], true);
         for (File file : targetFiles)
         {
            targetDirFilesArray.add(file);
         }
      }

      // Keys are canonical paths with the canonical root cut off. For example,
      // /tmp/src/Schemas/A.xsd under root /tmp/src gets the key /Schemas/A.xsd, keeping the
      // leading separator. The target map is built the same way, so files at the same place in
      // both trees share a key.
      Map<String, File> sourceFiles = new HashMap<>();
      for (Iterator sourceItr = sourceDirFilesArray.iterator(); sourceItr.hasNext();)
      {
         File aFile = (File)sourceItr.next();
         String fullPath = aFile.getCanonicalPath();

         // Exclusions apply to source files only; an excluded source file is never looked up in
         // the target.
         if (FileUtils.doesNotContain(EXCLUDED_FILES, fullPath))
         {
            String relPath = fullPath.substring(sourceDir.getCanonicalPath().length());
            sourceFiles.put(relPath, aFile);
         }
      }

      // Target files are not filtered, since they serve only as a lookup by relative key.
      Map<String, File> targetFiles = new HashMap<>();
      for (Iterator targetItr = targetDirFilesArray.iterator(); targetItr.hasNext();)
      {
         File aFile = (File)targetItr.next();
         String fullPath = aFile.getCanonicalPath();
         String relPath = fullPath.substring(targetDir.getCanonicalPath().length());
         targetFiles.put(relPath, aFile);
      }

      StatusReport report = new StatusReport();

      for (Iterator<String> iterator = sourceFiles.keySet().iterator(); iterator.hasNext();)
      {
         String relPath = iterator.next();

         File source = sourceFiles.get(relPath);
         File target = targetFiles.get(relPath);

         // A missing counterpart is recorded as an ERROR, and the comparison moves on to the next
         // source file.
         if (target == null)
            report.addItem(ReportItem.Factory.newInstance(relPath + " was not found in target " + targetSpecDir,
               ReportItem.Type.ERROR));
         else
         {
            report.addItem(ReportItem.Factory.newInstance("Comparing " + ((nLines == (int)Integer.MAX_VALUE) ?
               "all" : Integer.valueOf(nLines)) + " lines of '" + source.getCanonicalPath() + "' to " + target.getCanonicalPath(), ReportItem.Type.INFO));
                  
            // Try-with-resources closes both readers even when the loop breaks early or readLine
            // throws.
            try (BufferedReader sourceReader = new BufferedReader(new FileReader(source));
               BufferedReader targetReader = new BufferedReader(new FileReader(target)))
            {
            for (int i = 0; i < nLines; i++)
            {
               String sourceLine = sourceReader.readLine();
               String targetLine = targetReader.readLine();

               // True when exactly one file has ended or the two lines differ. The null test comes
               // first because equals cannot be called on a null source line.
               if (sourceLine == null ? targetLine != null : ! sourceLine.equals(targetLine))
               {
                  report.addItem(ReportItem.Factory.newInstance(source.getCanonicalPath() + " content was not equal to " +
                     target.getCanonicalPath() + " on line " + (i + 1), ReportItem.Type.ERROR));
                  // Only the first differing line is reported for each file pair.
                  break;
               }
               else
               {
                  // Reached only when the lines are equal, so if either is null both are. That
                  // means both files ended together, the pair matches, and reading stops.
                  if (sourceLine == null || targetLine == null)
                     break;
               }
            }
            }
         }
      }

      return report;
   }

   /**
    * Same comparison as the overload above, but with caller-supplied extensions and an inclusion
    * list in place of the exclusion list. Only source files whose canonical path passes contains
    * are compared. Target files stay unfiltered, and a negative nLines again means all lines.
    */
   public static StatusReport compareFileSystemsContent
   (
      String sourceSpecDir, 
      String targetSpecDir, 
      String[] fileExtensions, 
      List<String> filesToConsider, 
      int nLines
   )
      throws IOException
   {
      if (nLines < 0)
         nLines = (int) Integer.MAX_VALUE;

      File sourceDir = new File(sourceSpecDir);
      File targetDir = new File(targetSpecDir);


      // With an empty fileExtensions array both lists stay empty, and the returned report has no
      // items.
      ArrayList<File> sourceDirFilesArray = new ArrayList<>();
      for (int i = 0; i < fileExtensions.length; i++)
      {
         File[] sourceFiles = FileUtils.getFilesWithExtension(sourceDir, fileExtensions[i], true);
         for (File file : sourceFiles)
         {
            sourceDirFilesArray.add(file);
         }
      }

      ArrayList<File> targetDirFilesArray = new ArrayList<>();
      for (int i = 0; i < fileExtensions.length; i++)
      {
         File[] targetFiles = FileUtils.getFilesWithExtension(targetDir, fileExtensions[i], true);
         for (File file : targetFiles)
         {
            targetDirFilesArray.add(file);
         }
      }

      Map<String, File> sourceFiles = new HashMap<>();
      for (Iterator sourceItr = sourceDirFilesArray.iterator(); sourceItr.hasNext();)
      {
         File aFile = (File)sourceItr.next();
         String fullPath = aFile.getCanonicalPath();

         // Example: the entry Schemas/Product.xsd selects a source file whose canonical path ends
         // in that text. An empty filesToConsider selects nothing, so the report stays empty.
         if (contains(filesToConsider, fullPath))
         {
            String relPath = fullPath.substring(sourceDir.getCanonicalPath().length());
            sourceFiles.put(relPath, aFile);
         }
      }

      // Keyed exactly like the source map, so a selected source file finds its target through the
      // same relative key.
      Map<String, File> targetFiles = new HashMap<>();
      for (Iterator targetItr = targetDirFilesArray.iterator(); targetItr.hasNext();)
      {
         File aFile = (File)targetItr.next();
         String fullPath = aFile.getCanonicalPath();
         String relPath = fullPath.substring(targetDir.getCanonicalPath().length());
         targetFiles.put(relPath, aFile);
      }

      StatusReport report = new StatusReport();

      for (Iterator<String> iterator = sourceFiles.keySet().iterator(); iterator.hasNext();)
      {
         String relPath = iterator.next();

         File source = sourceFiles.get(relPath);
         File target = targetFiles.get(relPath);

         // As in the other overload, a selected source file with no target counterpart yields one
         // ERROR and no line reading.
         if (target == null)
            report.addItem(ReportItem.Factory.newInstance(relPath + " was not found in target " + targetSpecDir,
               ReportItem.Type.ERROR));
         else
         {
            report.addItem(ReportItem.Factory.newInstance("Comparing " + ((nLines == (int)Integer.MAX_VALUE) ?
               "all" : Integer.valueOf(nLines)) + " lines of '" + source.getCanonicalPath() + "' to " + target.getCanonicalPath(), ReportItem.Type.INFO));

            try (BufferedReader sourceReader = new BufferedReader(new FileReader(source));
               BufferedReader targetReader = new BufferedReader(new FileReader(target)))
            {
            // The same lockstep rules apply: the first mismatch or one-sided end is reported with
            // its 1-based line number, and the loop stops when both files end together.
            for (int i = 0; i < nLines; i++)
            {
               String sourceLine = sourceReader.readLine();
               String targetLine = targetReader.readLine();

               if (sourceLine == null ? targetLine != null : ! sourceLine.equals(targetLine))
               {
                  report.addItem(ReportItem.Factory.newInstance(source.getCanonicalPath() + " content was not equal to " +
                     target.getCanonicalPath() + " on line " + (i + 1), ReportItem.Type.ERROR));
                  break;
               }
               else
               {
                  if (sourceLine == null || targetLine == null)
                     break;
               }
            }
            }
         }
      }

      return report;
   }

   /**
    * Copies a one-byte source from a path containing spaces, with overwrite set, into a target
    * directory without spaces. Only the existence of the copy is checked.
    */
   public void testCopyFileSpacesInSourcePath() throws Exception
   {
      File rootDir = createTempDir("testCopyFileSpacesInPath");
      File sourcePath = new File(rootDir, "one/t wo/thr ee");
      sourcePath.mkdirs();
      File targetPath = new File(rootDir, "a/b/c");
      targetPath.mkdirs();

      File f1Src = new File(sourcePath, "f1.txt");
      f1Src.createNewFile();
      FileOutputStream write = new FileOutputStream(f1Src);
      write.write('1');
      write.close();

      // File target has no spaces within it.
      File f1Target = new File(targetPath, "f1.txt");

      FileUtils.copyFile(f1Src, f1Target, true);
      assertTrue(f1Target.exists());

      FileUtils.deleteRecursive(rootDir);
   }

   /**
    * Mirror of the previous test, with the spaces in the target path instead.
    */
   public void testCopyFileSpacesInTargetPath() throws Exception
   {
      File rootDir = createTempDir("testCopyFileSpacesInTargetPath");
      File sourcePath = new File(rootDir, "one/two/three");
      sourcePath.mkdirs();
      File targetPath = new File(rootDir, "o ne/t wo/th ree");
      targetPath.mkdirs();

      File f1Src = new File(sourcePath, "f1.txt");
      f1Src.createNewFile();
      FileOutputStream write = new FileOutputStream(f1Src);
      write.write('1');
      write.close();

      File f1Target = new File(targetPath, "f1.txt");

      FileUtils.copyFile(f1Src, f1Target, true);
      assertTrue(f1Target.exists());

      FileUtils.deleteRecursive(rootDir);
   }

   /**
    * The target already exists as an empty file, and with overwrite set copyFile is expected to
    * return true.
    */
   public void testCopyFileOverwrite() throws Exception
   {
      File rootDir = createTempDir("testCopyFileOverwrite");
      File sourcePath = new File(rootDir, "tempSrc");
      sourcePath.mkdirs();
      File targetPath = new File(rootDir, "tempTarget");
      targetPath.mkdirs();

      File f1Src = new File(sourcePath, "f1.txt");
      f1Src.createNewFile();
      FileOutputStream write = new FileOutputStream(f1Src);
      write.write('1');
      write.close();


      File f1Target = new File(targetPath, "f1.txt");
      f1Target.createNewFile();
      boolean written = FileUtils.copyFile(f1Src, f1Target, true);
      assertTrue(written);
      assertTrue(f1Target.exists());

      FileUtils.deleteRecursive(rootDir);
   }

   /**
    * With overwrite off and the target already present, the test accepts either a false return or
    * an IOException, since written stays false in both cases. The existing target must still be
    * there afterwards.
    */
   public void testCopyFileNoOverwrite() throws Exception
   {
      File rootDir = createTempDir("testCopyFileNoOverwrite");
      File sourcePath = new File(rootDir, "tempSrc");
      sourcePath.mkdirs();
      File targetPath = new File(rootDir, "tempTarget");
      targetPath.mkdirs();

      File f1Src = new File(sourcePath, "f1.txt");
      f1Src.createNewFile();

      File f1Target = new File(targetPath, "f1.txt");
      f1Target.createNewFile();

      boolean written = false;
      try
      {
         written = FileUtils.copyFile(f1Src, f1Target, false);
      }
      catch (IOException ioe)
      {
         // written stays false; checked by the assertions below.
      }

      assertFalse(written);
      assertTrue(f1Target.exists());

      FileUtils.deleteRecursive(rootDir);
   }

   public void testCopyURLSpacesInSourcePath() throws Exception
   {
      File rootDir = createTempDir("testCopyURLSpacesInSourcePath");
      File sourcePath = new File(rootDir, "one/t wo/thr ee");
      sourcePath.mkdirs();
      File targetPath = new File(rootDir, "a/b/c");
      targetPath.mkdirs();

      File f1SrcFile = new File(sourcePath, "f1.txt");
      f1SrcFile.createNewFile();

      // Builds the file URL straight from the path string, so the spaces in the directory names
      // stay unescaped in the URL, and copyURLSourceToFile is expected to read from it anyway.
      URL f1Src = new URL("file", null, sourcePath + "/f1.txt");

      // File target has no spaces within it.
      File f1Target = new File(targetPath, "f1.txt");

      try
      {
         FileUtils.copyURLSourceToFile(f1Src, f1Target, true);
      }
      catch (IOException ioe)
      {
         // outcome is checked by the assertion below.
      }

      assertTrue(f1Target.exists());

      FileUtils.deleteRecursive(rootDir);
   }

   public void testCopyURLSpacesInTargetPath() throws Exception
   {
      File rootDir = createTempDir("testCopyURLSpacesInTargetPath");
      File sourcePath = new File(rootDir, "one/two/three");
      sourcePath.mkdirs();
      File targetPath = new File(rootDir, "o ne/t wo/th ree");
      targetPath.mkdirs();

      File f1SrcFile = new File(sourcePath, "f1.txt");
      f1SrcFile.createNewFile();

      URL f1Src = new URL("file", null, sourcePath + "/f1.txt");

      File f1Target = new File(targetPath, "f1.txt");

      try
      {
         FileUtils.copyURLSourceToFile(f1Src, f1Target, true);
      }
      catch (IOException ioe)
      {
         // outcome is checked by the assertion below.
      }

      assertTrue(f1Target.exists());

      FileUtils.deleteRecursive(rootDir);
   }


   /**
    * The catch here takes any Exception, not only IOException as in the other URL tests.
    */
   public void testCopyURLOverwrite() throws Exception
   {
      File rootDir = createTempDir("testCopyURLOverwrite");
      File sourcePath = new File(rootDir, "tempSrc");
      sourcePath.mkdirs();
      File targetPath = new File(rootDir, "tempTarget");
      targetPath.mkdirs();

      File f1SrcFile = new File(sourcePath, "f1.txt");
      f1SrcFile.createNewFile();
      URL f1Src = new URL("file", null, sourcePath + "/f1.txt");

      File f1Target = new File(targetPath, "f1.txt");
      f1Target.createNewFile();

      try
      {
         FileUtils.copyURLSourceToFile(f1Src, f1Target, true);
      }
      catch (Exception e)
      {
         // outcome is checked by the assertion below.
      }

      assertTrue(f1Target.exists());

      FileUtils.deleteRecursive(rootDir);
   }

   /**
    * Same contract as testCopyFileNoOverwrite, but through the URL source: a false return or an
    * IOException are both accepted.
    */
   public void testCopyURLNoOverwrite() throws Exception
   {
      File rootDir = createTempDir("testCopyURLNoOverwrite");
      File sourcePath = new File(rootDir, "tempSrc");
      sourcePath.mkdirs();
      File targetPath = new File(rootDir, "tempTarget");
      targetPath.mkdirs();

      File f1SrcFile = new File(sourcePath, "f1.txt");
      f1SrcFile.createNewFile();
      URL f1Src = new URL("file", null, sourcePath + "/f1.txt");

      File f1Target = new File(targetPath, "f1.txt");
      f1Target.createNewFile();

      boolean written = false;
      try
      {
         written = FileUtils.copyURLSourceToFile(f1Src, f1Target, false);
      }
      catch (IOException ioe)
      {
         // written stays false; checked by the assertions below.
      }
      assertFalse(written);

      assertTrue(f1Target.exists());
      FileUtils.deleteRecursive(rootDir);
   }

   /**
    * tempTarget is never created, so the test expects copyStringSourceToFile to create missing
    * parent directories, return true, and write the string so that it reads back unchanged.
    */
   public void testCopyStringOverwrite() throws Exception
   {
      File rootDir = createTempDir("testCopyStringNoOverwrite");
      File targetPath = new File(rootDir, "tempTarget");

      String f1Src =  "My earliest use of this feature (like my earliest use of all recent Java language " +
                     "features) appears in the compiler for the Java programming language (javac), in this case " +
                     "as a utility called Context, and you can find the code in the open source version.";

      File f1Target = new File(targetPath, "f1.txt");

      boolean written = FileUtils.copyStringSourceToFile(f1Src, f1Target, true);

      assertTrue(written);
      assertTrue(f1Target.exists());
      // getFileContents trims each chunk, so this equality holds for a string with no surrounding
      // whitespace that fits in one 1024-byte chunk, as this one does.
      assertEquals(f1Src, getFileContents(f1Target));

      FileUtils.deleteRecursive(rootDir);
   }

   /**
    * Lists every file in the tree, of any extension and recursively, and returns one message per
    * file whose length is zero or less. An empty list means every file has content.
    */
   public static List<String> checkFilesHaveContent(String targetSpecDir) throws IOException
   {
      List<String> msgs = new ArrayList<>();
      File[] files = FileUtils.getFilesWithExtension(new File(targetSpecDir), null, true);
      for (File file : files)
      {
         if (file.length() <= 0)
            msgs.add(file.getName() + " has no content: (" + file.length() + ")");
      }

      return msgs;
   }

   private void checkFileName(String fileName,
                              boolean expectedValid)
   {
      boolean fileNameValid = FileUtils.checkFileNameIsValid(fileName);
      assertEquals(expectedValid, fileNameValid);
   }

   /**
    * Compares files by name only, ignoring order. The length check comes first because the sets
    * collapse duplicates: files named a and a against the expected name a would pass the set check
    * alone but fail on length, 2 against 1.
    */
   private void assertFilesHaveNames(File[] files, String[] names)
   {
      assertNotNull(files);
      assertNotNull(names);

      assertEquals(names.length, files.length);
      //Use Sets so don't care about order.
      Set<String> expectedNames = new HashSet<>(Arrays.asList(names));

      Set<String> actualNames = new HashSet<>();
      for (int i = 0; i < files.length; i++)
         actualNames.add(files[i].getName());

      assertEquals(expectedNames, actualNames);
   }

   private static String getFileContents(File file) throws IOException
   {
      StringBuilder out = new StringBuilder();
      // Reads in 1024-byte chunks and decodes each one with the platform default charset.
      BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
      try
      {
         byte[] bytes = new byte[1024];
         // A file shorter than the buffer leaves zero bytes after its content. These decode to
         // U+0000, which trim removes along with any whitespace at either end of each chunk.
         while (in.read(bytes) > 0)
         {
            String chunk = new String(bytes);
            out.append(chunk.trim());
         }

         return out.toString();
      }
      finally
      {
         // Close failures are ignored so they cannot replace the return value or an earlier read
         // exception.
         try
         {
            in.close();
         }
         catch (IOException ignored)
         {
         }
      }
   }

   /**
    * Returns true when path ends with any entry, after the entry passes through new File for
    * normalization. The match is a plain text suffix, and the loop stops at the first hit. An
    * empty collection gives false.
    */
   private static boolean contains(Collection<String> include, String path) throws IOException
   {
      boolean contained = false;

      for (Iterator<String> iterator = include.iterator(); iterator.hasNext();)
      {
         String included = iterator.next();

         if (path.endsWith(new File(included).getPath()))
         {
            contained = true;
            break;
         }
      }

      return contained;
   }
}
