package com.bea.sync.common.util;

import com.bea.sync.exception.InternalFailureException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Static file, URL and zip helpers. Text is read and written with the platform default charset,
 * while copies work on raw bytes.
 */
public final class FileUtils
{
    public static final char EXTENSION_SEPARATOR = '.';
    private final static int DEFAULT_BUFFER_SIZE = 1024 * 4;
    
    /**
     * System property name to identify the default directory for
     * temporary files
     */
    private static final String DIR_TEMP = "java.io.tmpdir";
    private static final ResourceUtil MSGS = new ResourceUtil(FileUtils.class);
    
    /**
     * Private constructor to prevent instantiation.
     */
    private FileUtils()
    {
        // prevent instantiation.
    }
    
    /**
     * Returns the extension of the file passed in
     * @param fileName name of the file without a directory component.
     * @return String extension, or null if the name does not 
     * contain periods.
     */
    public static String getExtension(String fileName)
    {
        if (fileName == null)
        {
            return null;
        }
        
        // Only the last dot counts. "a.tar.gz" gives "gz", "README." gives an empty string and
        // ".profile" gives "profile".
        int extensionDot = fileName.lastIndexOf(EXTENSION_SEPARATOR);
        if (extensionDot >= 0)
        {
            return fileName.substring(extensionDot + 1);
        }
        
        return null;
    }
    
    /**
     * Returns the file path relative to the root directory.
     * If the file is _not_ a descendant of the root directory,
     * the return value will be null
     * @param rootDir
     * @param file
     * @return File path relative to rootDir, or null if file is not
     * contained by rootDir somewhere in the directory tree.
     */
    public static String getRelativePathFromRoot(File rootDir, File file) throws IOException
    {
        if (rootDir == null || file == null || rootDir.isFile() || !rootDir.exists()
            || !file.exists())
        {
            return null;
        }
        
        // Canonical paths resolve "..", "." and symbolic links before the prefix test.
        String dirPath = rootDir.getCanonicalPath();
        if (!dirPath.endsWith(File.separator))
        {
            dirPath = dirPath + File.separator;
        }
        String filePath = file.getCanonicalPath();
        if (!filePath.startsWith(dirPath))
        {
            return null;
        }
        
        // The prefix includes the separator after the root: root /data and file /data/x/y.txt give
        // "x/y.txt". Backslashes become '/' so results look alike on every platform.
        String path = filePath.substring(dirPath.length());
        return path.replace('\\', '/');
    }
    
    /** @return true if this filename is valid for the current filesystem. */
    public static boolean checkFileNameIsValid(String filename)
    {
        // The probe is made in java.io.tmpdir. A name that already exists there reports false,
        // because createNewFile returns true only when it creates the file.
        boolean created = false;
        String tempdir = System.getProperty(DIR_TEMP);
        
        // If we can actually write a file with that name, it must be okay.
        File file = null;
        try
        {
            file = new File(tempdir, filename);
            created = file.createNewFile();
        }
        catch (IOException e)
        {
            return false; // could not create
        }
        catch (Exception e)
        {
            return false; // something else went wrong?
        }
        
        // created -- turns out the filename is fine. get rid of our work.
        if (created)
        {
            // The probe file is removed so that repeated checks of the same name keep returning
            // true.
            try
            {
                file.delete();
            }
            catch (Exception e)
            {
                //ignore;
            }
        }
        
        return created;
    }
    
    /**
     * Reads the contents of a file into and returns it in a String. 
     * Note that the file is assumed to use the same character set
     * as the local platform default charset.
     * @param file file to read the contents of.
     * @return file contents, or null if the file was null.
     * @throws IOException if the file could not be read.
     */
    public static String slurp(File file) throws IOException
    {
        if (file == null)
        {
            return null;
        }
        
        // FileReader decodes with the platform default charset. The reader is closed here even if
        // reading fails.
        FileReader reader = new FileReader(file);
        try
        {
            return slurp(reader);
        }
        finally
        {
            reader.close();
        }
    }
    
    /**
     * Reads the contents of the Reader into and returns it in a String.
     * The user of this method is responsible for closing the Reader. 
     * If the Reader is null this method returns null.
     * @param in Reader to read data from.
     * @return String contents of the reader.
     */
    public static String slurp(Reader in) throws IOException
    {
        if (in == null)
        {
            return null;
        }
        
        // This reads until end of stream and leaves the caller's Reader open.
        StringBuffer fileData = new StringBuffer(1000);
        BufferedReader reader = new BufferedReader(in);
        
        char[] buf = new char[DEFAULT_BUFFER_SIZE];
        int numRead = 0;
        while ((numRead = reader.read(buf)) != -1)
        {
            String readData = String.valueOf(buf, 0, numRead);
            fileData.append(readData);
            buf = new char[DEFAULT_BUFFER_SIZE];
        }
        
        return fileData.toString();
    }
    
    /**
     * Reads the contents of a URL, and returns the result in a String. Note
     * that the URL contents must use the default character encoding for the
     * local platform.
     * 
     * @param url URL to read from.
     * @return contents of the URL.
     * @throws IOException if the data from the URL cannot be read.
     */
    public static String readFromURL(URL url) throws IOException
    {
        URLConnection urlConnection;
        try
        {
            urlConnection = url.openConnection();
        }
        catch (IOException e)
        {
            // Both failures keep the URL in the message so the caller can tell which source
            // failed.
            throw new IOException(MSGS.getString("files.url.connection.error", url
                .toExternalForm(), e.getLocalizedMessage()));
        }
        
        InputStream is;
        try
        {
            is = urlConnection.getInputStream();
        }
        catch (IOException e)
        {
            throw new IOException(MSGS.getString("files.url.read.error", url
                .toExternalForm(), e.getLocalizedMessage()));
        }
        // The content is decoded with the platform default charset, whatever the server declares.
        InputStreamReader isr = new InputStreamReader(is);
        
        String results;
        try
        {
            results = slurp(isr);
        }
        finally
        {
        
        try
        {
            isr.close();
        }
        catch (IOException e)
        {
            // ignore, nothing to do.
        }
        }
        
        return results;
    }
    
    /**
     * Read in the contents of a file into a String and returns 
     * the contents of the file.
     * @param file File to read in.
     * @return String file contents.
     * @throws IOException if the file cannot be read.
     */
    public static String readFileAsString(File file) throws IOException
    {
        char[] cbuf = new char[1024 * 4];
        StringBuffer sb = new StringBuffer();
        int len = 0;
        
        FileReader fr = new FileReader(file);
        
        try
        {
        // The loop runs until read returns -1; a zero-length read appends nothing.
        while (len != -1)
        {
            len = fr.read(cbuf, 0, 1024 * 4);
            if (len > 0)
            {
                sb.append(cbuf, 0, len);
            }
        }
        }
        finally
        {
        
        try
        {
            fr.close();
        }
        catch (IOException ioe)
        {
        }
        }
        
        return sb.toString();
    }
    
    /**
     * Writes the string value passed in to a file.
     * @param file File to write the contents to.
     * @param content String value of the file.
     * @throws IOException if the file contents cannot be written
     */
    public static void writeFile(File file, String content) throws IOException
    {
        // FileWriter truncates an existing file and encodes with the platform default charset.
        // Closing the BufferedWriter flushes and closes it.
        FileWriter fw = new FileWriter(file);
        BufferedWriter bw = new BufferedWriter(fw);
        try
        {
            bw.write(content);
        }
        finally
        {
            bw.close();
        }
    }
    
    /**
     * Returns the subdirectories of this directory.  
     * 
     * @param dir directory to check.
     * @return Array of direct child directories, or an empty array if the
     * parameter is null, does not exist or is not a directory.
     * @throws IOException
     */
    public static File[] getSubdirectories(File dir) throws IOException
    {
        // This returns only direct children; recurseDirectory handles deeper levels.
        if (dir == null || !dir.exists() || dir.isFile())
        {
            return new File[0];
        }
        
        File[] subDirs = dir.listFiles(new FileFilter()
        {
            public boolean accept(File file)
            {
                return file.isDirectory();
            }
        });
        
        return subDirs;
    }
    
    /**
     * Returns the files with the matching extension found in the directory
     * passed in.
     * 
     * @param dir directory to search.
     * @param extension file extension to search for; null matches all files.
     * @param recursive true to also recursively search all subdirectories.
     * @return Array of files with the specified extension.
     * @throws IOException
     */
    public static File[] getFilesWithExtension(File dir, final String extension,
        boolean recursive) throws IOException
    {
        if (dir == null || !dir.exists() || dir.isFile())
        {
            return new File[0];
        }
        FilenameFilter extensionFilter = new FilenameFilter()
        {
            public boolean accept(File dir, String name)
            {
                File f = new File(dir, name);
                // Directories are never returned, even when extension is null.
                if (f.isDirectory())
                {
                    return false;
                }
                else if (extension == null)
                {
                    return true;
                }
                else if (name.length() >= extension.length())
                {
                    String extensionMatch = name.substring(name.length()
                        - extension.length());
                    return extension.equalsIgnoreCase(extensionMatch);
                }
                else
                {
                    return false;
                }
            }
        };
        
        // Non-recursive mode returns the listFiles result directly.
        if (recursive)
        {
            List<File> matchedFiles = new ArrayList<File>();
            recurseDirectory(dir, extensionFilter, matchedFiles);
            return matchedFiles.toArray(new File[matchedFiles.size()]);
        }
        else
        {
            // just search the directory passed in.
            return dir.listFiles(extensionFilter);
        }
    }
    
    /**
     * Deletes the directory passed in together with all of its contents.
     * Does nothing if dir is null, does not exist or is not a directory.
     * 
     * @param dir directory to delete.
     * @throws IOException
     */
    
    public static void deleteRecursive(File dir) throws IOException
    {
        if (dir == null || !dir.exists() || dir.isFile())
        {
            return;
        }
        
        // Subdirectories are emptied and removed first, because File.delete removes only empty
        // directories. The later listing then holds just files.
        File[] subdirs = getSubdirectories(dir);
        for (int i = 0; i < subdirs.length; i++)
        {
            deleteRecursive(subdirs[i]);
        }
        
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++)
        {
            // A failed delete raises nothing, and the directory then stays in place.
            files[i].delete();
        }
        
        /* the directory is now empty so delete it */
        dir.delete();
    }
    
    /**
     * Creates a temporary folder structure as a subdirectory of
     * the default system temporary directory,
     * eg. /tmp/dir1/dir2/dir3.
     * @param dirPath defines the structure of the temporary directory to be created.
     * @return File instance of the newly created directory.
     * @throws Exception if there were problems creating this directory.
     */
    public static File createTempDir(String dirPath) throws Exception
    {
        // The result of mkdirs is not checked, so an existing directory is returned unchanged.
        String tmpDir = System.getProperty(DIR_TEMP);
        File tmp = new File(tmpDir, dirPath);
        tmp.mkdirs();
        return tmp;
    }
    
    /**
     * Searches both source and target directories looking for files with extensions matching
     * the fileExtensions parameter. Will compare the directories to ensure
     * they contain the same filenames.
     * 
     * @param sourceSpecDir path of the source directory.
     * @param targetSpecDir path of the target directory.
     * @param fileExtensions extensions of files to search source & target for.
     * If null, search for all files.
     * @param ignoreFiles Files which should not be compared if they exist in the source dir.
     * @throws InternalFailureException
     *              If the source and target directories do not have the same files in them
     * @throws IOException
     *              If the files cannot be loaded.
     */
    
    public static void compareFileSystems(String sourceSpecDir, String targetSpecDir,
        String[] fileExtensions, List<String> ignoreFiles)
        throws IOException, InternalFailureException
    {
        File sourceDir = new File(sourceSpecDir);
        File targetDir = new File(targetSpecDir);
        
        if (fileExtensions == null)
        {
            // A single null element makes getFilesWithExtension match every file.
            fileExtensions = new String[]{null}; // null means any file.
        }
        
        ArrayList<File> sourceDirFilesArray = new ArrayList<File>();
        // Each extension is searched separately. A file matched by two extensions is listed twice
        // but collapses to one map key below.
        for (int i = 0; i < fileExtensions.length; i++)
        {
            addArrayToArrayList(sourceDirFilesArray, FileUtils
                .getFilesWithExtension(sourceDir, fileExtensions[i], true));
        }
        
        ArrayList<File> targetDirFilesArray = new ArrayList<File>();
        for (int i = 0; i < fileExtensions.length; i++)
        {
            addArrayToArrayList(targetDirFilesArray, FileUtils
                .getFilesWithExtension(targetDir, fileExtensions[i], true));
        }
        
        /* for every source file path, check if there is a corresponding 
         * target file path and vice-versa. We do file paths rather than
         * Files in case files are compared across machines. We will make the map on the
         * cannonical name minus the common part of the cannonical name. 
         */
        Map<String, String> sourceFiles = new HashMap<String, String>();
        Iterator sourceItr = sourceDirFilesArray.iterator();
        while (sourceItr.hasNext())
        {
            String fullPath = ((File)sourceItr.next()).getCanonicalPath();
            // Ignore entries are suffix matches on the canonical path and filter only the source
            // side. An ignored file that exists in the target still counts as extra there.
            if (doesNotContain(ignoreFiles, fullPath))
            {
                // Keys are the path below each root with the leading separator kept. For example,
                // /src/a/b.xml under /src gives "/a/b.xml", so matching source and target files
                // share a key.
                String relPath = fullPath.substring(sourceDir.getCanonicalPath().length());
                sourceFiles.put(relPath, fullPath);
            }
        }
        
        Map<String, String> targetFiles = new HashMap<String, String>();
        Iterator targetItr = targetDirFilesArray.iterator();
        while (targetItr.hasNext())
        {
            String fullPath = ((File)targetItr.next()).getCanonicalPath();
            
            String relPath = fullPath.substring(targetDir.getCanonicalPath().length());
            targetFiles.put(relPath, fullPath);
        }
        
        // Source-only files are checked first. When both sides have extras, only the source
        // mismatch is thrown.
        if (!targetFiles.keySet().containsAll(sourceFiles.keySet()))
        {
            Set<String> extraSrc = sourceFiles.keySet();
            extraSrc.removeAll(targetFiles.keySet());
            String extraSrcStr = printValues(extraSrc, sourceFiles);
            String message = MSGS.getString(
                "files.compare.source_mismatch", extraSrc.size(), extraSrcStr);
            throw new InternalFailureException(message);
        }
        else if (!sourceFiles.keySet().containsAll(targetFiles.keySet()))
        {
            Set<String> extraTgt = targetFiles.keySet();
            extraTgt.removeAll(sourceFiles.keySet());
            String extraTgtStr = printValues(extraTgt, targetFiles); 
            String message = MSGS.getString(
                "files.compare.target_mismatch", extraTgt.size(), extraTgtStr);
            throw new InternalFailureException(message);
        }
    }
    
    /**
     * Copies the source file to the target path, overwriting if
     * the target file already exists and overwrite is set to true.
     * @param sourceFile File to copy
     * @param targetFile Name to copy the file to. 
     * @param overwrite true to overwrite the target file if it exists.
     * @return true if the file was successfully copied.
     * @throws IOException if the copy could not be executed.
     */
    public static boolean copyFile(File sourceFile, File targetFile,
        boolean overwrite) throws IOException
    {
        // The source is checked before opening, so a missing, unreadable or directory source fails
        // with the localized read message.
        if (sourceFile == null || !sourceFile.canRead() 
                || !sourceFile.isFile())
        {
            throw new IOException(MSGS.getString("files.io.read.cannot_read", sourceFile));
        }
        
        BufferedInputStream bufferedSrcStream = null;
        try
        {
            bufferedSrcStream = new BufferedInputStream(new FileInputStream(sourceFile));
                    
            return writeStreamSourceToFile(bufferedSrcStream, targetFile, overwrite);
        }
        finally
        {
            // clean up the source stream.
            if (bufferedSrcStream != null)
            {
                try
                {
                    bufferedSrcStream.close();
                }
                catch(Exception e)
                {
                    // yeah, yeah, ugly.
                }
            }
        }
    }
    
    /**
     * Copies the contents of the source URL to a specified file.
     * @param sourceURL URL to read from.
     * @param targetFile File to write to.
     * @param overwrite true to overwrite the target file if it exists.
     * @return true if the contents were successfully written.
     * @throws IOException if an HTTP connection does not answer with status 200, or the
     * copy could not be executed.
     */
    public static boolean copyURLSourceToFile(URL sourceURL, File targetFile,
            boolean overwrite) throws IOException
    {
        BufferedInputStream bufferedSrcStream = null;
        try
        {
            URLConnection connection = sourceURL.openConnection();
            if (connection instanceof HttpURLConnection)
            {
                HttpURLConnection httpConnection =
                    (HttpURLConnection) connection;
                // Reading the status sends the request. Any code but 200 is an error, including
                // other 2xx codes. Non-HTTP URLs such as file: skip this check.
                int responseCode = httpConnection.getResponseCode();
                if (responseCode != HttpURLConnection.HTTP_OK)
                {
                    throw new IOException(MSGS.getString(
                        "files.url.bad.http.connection",
                        sourceURL,
                        httpConnection.getResponseMessage()));
                }
            }
            bufferedSrcStream =
                new BufferedInputStream(connection.getInputStream());            
            return writeStreamSourceToFile(bufferedSrcStream,
                    targetFile, overwrite);
        }
        finally
        {
            // clean up the source stream.
            if (bufferedSrcStream != null)
            {
                try
                {
                    bufferedSrcStream.close();
                }
                catch (Exception e)
                {
                    // yeah, yeah, ugly.
                }
            }
        }
    }
    
    /**
     * Copies the string source to a specified file.
     * @param content text to write; must not be null or blank.
     * @param targetFile File to write to.
     * @param overwrite true to overwrite the target file if it exists.
     * @return true if the target file exists after writing.
     * @throws IOException if the content is null or blank, or the file could not be written.
     */
    public static boolean copyStringSourceToFile(String content,
            File targetFile, boolean overwrite) throws IOException
    {
        // Blank content is rejected before prepareTargetFile runs, so the target is not touched in
        // that case.
        if (content == null  || content.trim().length() == 0)
        {
            throw new IOException(MSGS.getString("args.content.empty_null"));
        }
        
        prepareTargetFile(targetFile, overwrite);
        StringReader in = new StringReader(content);
        // Characters are encoded with the platform default charset.
        OutputStreamWriter out = new OutputStreamWriter(
                new FileOutputStream(targetFile));
        try
        {
            char[] buffer = new char[DEFAULT_BUFFER_SIZE];
            int count = 0;
            int n = 0;
            while ((n = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, n);
                count += n;
            }
            out.flush();
        }
        finally
        {
            out.close();
        }
        
        // This reports only that the file exists, not how many characters were written.
        return targetFile.exists();
    }
    
    /**
     * This method extracts all the files from a source ZipFile and
     * explodes them to the directory specified by dir.  It is a very
     * generic utility, and most error handling is left to the caller.
     * @param file The file object of the ZipFile
     * @param dir The File object of the directory to explode to
     * @throws IOException (from ZipFile) if errors occur
     * @throws IllegalStateException (from ZipFile) if errors occur
     * @throws Exception for other occurrences.
     */
    public static void explodeZipFile(File file, File dir) throws Exception
    {
        ZipFile zipFile = new ZipFile(file);
        
        try
        {
        // One 100 KB buffer is reused for every entry.
        int bufferSize = 100 * 1024;
        byte eBytes[] = new byte[bufferSize];
        int numRead = 0;
        
        Enumeration en = zipFile.entries();
        while (en.hasMoreElements())
        {
            ZipEntry entry = (ZipEntry) en.nextElement(); 
            String ename = entry.getName();
            // The bytes copied are counted against the size recorded in the entry.
            int len = (int) entry.getSize();

            InputStream entryInputStream = zipFile.getInputStream(entry);            
            
            try
            {
            File entryFile = new File(dir, ename);
            
            // skip entries whose names would place them outside the target directory
            if (dir != null && !entryFile.getCanonicalFile().toPath()
                .startsWith(dir.getCanonicalFile().toPath()))
            {
                continue;
            }
            
            // Existing paths are never overwritten. An entry whose file or directory already
            // exists is skipped.
            if( !entryFile.exists() ) 
            {
                if (entry.isDirectory())
                {
                    entryFile.mkdirs();
                }
                else
                {
                    // Archives need not contain separate entries for parent folders, so these are
                    // created on demand.
                    File parentDir = entryFile.getParentFile();
                    if (parentDir != null && !parentDir.exists())
                    {
                        parentDir.mkdirs();
                    }
                    
                    FileOutputStream entryOutStream = null;
                    try
                    {
                        entryOutStream = new FileOutputStream(entryFile);
                        numRead = 0;
                        while (numRead < len)
                        {
                            int actualRead = entryInputStream.read(eBytes);
                            entryOutStream.write(eBytes, 0, actualRead);
                            numRead += actualRead;
                        }
                    }
                    finally
                    {
                        if (entryOutStream != null)
                        {
                            try
                            {
                                entryOutStream.close();
                            }
                            catch (IOException e)
                            {
                                // do nothing, this is not a critical exception.
                            }
                        }
                    }
                }
            }
            }
            finally
            {
                entryInputStream.close();
            }
        }
        }
        finally
        {
            zipFile.close();
        }
    }
    
    /**
     * Extracts a single file from a Zip file to a destination directory.
     * The file will be written below dir at the path entryName, where entryName
     * is the path within the Zip.
     * 
     * @param file Source zip file
     * @param entryName Name of the zip entry to write to disk
     * @param dir Directory to write explode data to.
     * @throws IOException (from ZipFile) if errors occur
     * @throws IllegalStateException (from ZipFile) if errors occur
     * @throws Exception for other occurrences.
     */
    public static void explodeFileFromZip(File file, String entryName, File dir)
        throws Exception
    {
        ZipFile zipFile = new ZipFile(file);
        
        try
        {
        ZipEntry entry = zipFile.getEntry(entryName);
        // A missing entry name is ignored without any error.
        if (entry == null)
        {
            return;
        }
        
        // skip entries whose names would place them outside the target directory
        if (dir != null && !new File(dir, entryName).getCanonicalFile().toPath()
            .startsWith(dir.getCanonicalFile().toPath()))
        {
            zipFile.close();
            return;
        }
        
        int len = (int) entry.getSize();
        // The buffer holds the whole entry, so memory use grows with the entry size.
        byte eBytes[] = new byte[len];
        int numRead = 0;
        
        File outputDir = new File(dir, entryName).getParentFile();
        if (!outputDir.exists())
        {
            outputDir.mkdirs();
        }
        
        InputStream entryInputStream = zipFile.getInputStream(entry);            
        
        try
        {
        File entryFile = new File(dir, entryName);
        
        // As in explodeZipFile, an existing target file is left as it is.
        if (!entryFile.exists())
        {
            File parentDir = entryFile.getParentFile();
            if (parentDir != null && !parentDir.exists())
            {
                parentDir.mkdirs();
            }

            FileOutputStream entryOutStream = null;
            try
            {
                entryOutStream = new FileOutputStream(entryFile);
                numRead = 0;
                while (numRead < len)
                {
                    int actualRead = entryInputStream.read(eBytes);
                    entryOutStream.write(eBytes, 0, actualRead);
                    numRead += actualRead;
                }
            }
            finally
            {
                if (entryOutStream != null)
                {
                    try
                    {
                        entryOutStream.close();
                    }
                    catch (IOException e)
                    {
                        // do nothing, this is not a critical exception.
                    }
                }
            }
        }
        }
        finally
        {
            entryInputStream.close();
        }
        }
        finally
        {
            zipFile.close();
        }
    }

    /**
     * The walk is depth first. A directory's own matches are added before those of its
     * subdirectories, and within one directory the order is whatever listFiles returns, which is
     * not sorted.
     */
    private static void recurseDirectory(File dir, FilenameFilter extensionFilter,
            List<File> matchedFiles) throws IOException
    {
        // add all matching files from this directory.
        File[] files = dir.listFiles(extensionFilter);
        matchedFiles.addAll(Arrays.asList(files));
        
        // recursively traverse all subdirs.
        File[] dirs = getSubdirectories(dir);
        for (int i = 0; i < dirs.length; i++)
        {
            recurseDirectory(dirs[i], extensionFilter, matchedFiles);
        }
    }
    
    private static String printValues(Set<String> keys, Map<String, String> map)
    {
        List<String> sorted = new ArrayList<String>(keys.size());
        Iterator<String> keyItr = keys.iterator();
        while (keyItr.hasNext())
        {
            // Keys are mapped back to full canonical paths, so the sorted list is ordered by full
            // path.
            sorted.add(map.get(keyItr.next()));
        }
        Collections.sort(sorted); // sort them nicely.

        StringBuffer buf = new StringBuffer();
        Iterator iterator = sorted.iterator();
        while (iterator.hasNext())
        {
            String text = iterator.next().toString();
            if (buf.length() > 0)
            {
                buf.append(", ");
            }
            buf.append(text);
        }
        return buf.toString();
    }
    
    private static void addArrayToArrayList(ArrayList<File> toList, File[] files)
    {
        for (int i = 0; i < files.length; i++)
        {
            File aFile = files[i];
            toList.add(aFile);  
        }
    }
    
    protected static boolean doesNotContain(Collection exclude, String path)
    {
        Iterator it = exclude.iterator();
        while (it.hasNext())
        {
            String excludedFileName = (String) it.next();
            // This is a suffix test, so an entry "b.xml" also excludes "/x/ab.xml". An empty
            // collection excludes nothing, and elements must be Strings.
            if (path.endsWith(excludedFileName))
            {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Writes the contents of a BufferedInputStream to a file, preparing the files output
     * directory if necessary.
     * @param bufferedSrcStream Source of the file. InputStream must be buffered for performance.
     * @param targetFile File to write data to.
     * @param overwrite True if data from the bufferedSrcStream should be allowed to overwrite
     * an existing targetFile or not.
     * @return True if the write was successful.
     * @throws IOException if the file could not be successfully written.
     * @throws IOException if the bufferedSrcStream could not be read or targetFile
     * could not be overwritten.
     */
    private static boolean writeStreamSourceToFile(BufferedInputStream bufferedSrcStream,
            File targetFile, boolean overwrite) throws IOException
    {
        // The target is created, or kept, before the source is read. It is then opened for
        // writing, which truncates it. An empty source therefore raises IOException with the
        // target already present and empty.
        prepareTargetFile(targetFile, overwrite);
        BufferedOutputStream bufferedTarget = null;
        boolean written = false;
        try
        {
            bufferedTarget = new BufferedOutputStream(new FileOutputStream(targetFile));
            
            byte[] bytes = new byte[DEFAULT_BUFFER_SIZE];
            // The first read is checked on its own so that a source with no bytes is an error
            // rather than an empty copy.
            int len = bufferedSrcStream.read(bytes);
            if (len == -1)
            {
                throw new IOException(MSGS.getString("files.io.write.input_empty"));
            }
            bufferedTarget.write(bytes, 0, len);
            
            while ((len = bufferedSrcStream.read(bytes)) > 0)
            {
                bufferedTarget.write(bytes, 0, len);
            }
        
            written = true;
        }
        finally
        {
            // clean up the source stream.
            if (bufferedSrcStream != null)
            {
                try
                {
                    bufferedSrcStream.close();
                }
                catch(Exception e)
                {
                    // yeah, yeah, ugly.
                }
            }
            // always make sure that output stream flushes and closes.
            if (bufferedTarget != null)
            {
                try
                {
                    bufferedTarget.close();
                }
                catch (Exception e)
                {
                    // yeah, yeah, ugly.
                }
            }
        }
        return written;
    }
    
    /**
     * Prepares for output to the targetFile by making sure the target file can be created
     * within the file system.
     * @param targetFile File to be prepared for output.
     * @param overwrite true if an existing target file can be overwritten.
     * @throws IOException if the target file cannot be created, or cannot written to if
     * it already exists.
     */
    private static void prepareTargetFile(File targetFile, boolean overwrite) throws IOException
    {
        // Order matters. The overwrite refusal comes before any directory or file is created, so a
        // refused call leaves the disk unchanged. Creating the file before the last check lets
        // that check test a real file and reject a directory standing at the target path.
        if (targetFile == null)
        {
            throw new IOException(MSGS.getString("args.target_file.null"));
        }
        else if (!overwrite && targetFile.exists())
        {
            throw new IOException(MSGS.getString("files.io.write.cannot_overwrite",
                targetFile.getCanonicalPath()));
        }
        else if (!targetFile.getParentFile().exists() && !targetFile.getParentFile().mkdirs())
        {
            throw new IOException(MSGS.getString("files.io.write.cannot_makedir",
                targetFile.getParentFile()));
        }
        else if (!targetFile.exists() && !targetFile.createNewFile())
        {
            throw new IOException(MSGS.getString("files.io.write.cannot_create",
                targetFile));
        }
        else if (!targetFile.isFile() || !targetFile.canWrite())
        {
            throw new IOException(MSGS.getString("files.io.write.cannot_write",
                targetFile));
        }
    }
}
