package com.bea.sync.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * No-instance class. Base64 encoding and decoding of bytes, files and streams. Encoded text has
 * no line breaks; decoding skips line breaks and other characters outside the Base64 alphabet.
 */
public final class Base64
{
    /** Option of {@link InputStream}: encode what is read. */
    public static final int ENCODE = 1;

    /** Option of {@link InputStream}: decode what is read. */
    public static final int DECODE = 0;

    private Base64() { }

    /**
     * @return the Base64 text of the bytes
     */
    public static String encodeBytes(byte[] source)
    {
        return java.util.Base64.getEncoder().encodeToString(source);
    }

    /**
     * @return the bytes the Base64 text stands for
     */
    public static byte[] decode(String s)
    {
        return java.util.Base64.getMimeDecoder().decode(s);
    }

    /**
     * @return the Base64 text of the file's content, or null if the file cannot be read
     */
    public static String encodeFromFile(String filename)
    {
        try
        {
            return encodeBytes(Files.readAllBytes(Paths.get(filename)));
        }
        catch (IOException e)
        {
            return null;
        }
    }

    /**
     * Writes the decoded bytes of the Base64 text to the file.
     *
     * @return true on success, false if the text cannot be decoded or the file cannot be written
     */
    public static boolean decodeToFile(String dataToDecode, String filename)
    {
        try
        {
            byte[] bytes = decode(dataToDecode);
            OutputStream out = new FileOutputStream(filename);
            try
            {
                out.write(bytes);
            }
            finally
            {
                out.close();
            }
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
        catch (IllegalArgumentException e)
        {
            return false;
        }
    }

    /**
     * An input stream that gives the Base64 text of the wrapped stream ({@link #ENCODE}) or the
     * bytes its Base64 text stands for ({@link #DECODE}).
     */
    public static class InputStream extends FilterInputStream
    {
        private final java.io.InputStream source;
        private final int options;

        public InputStream(java.io.InputStream in, int options)
        {
            super(null);
            this.source = in;
            this.options = options;
        }

        /** Reads and converts the whole wrapped stream on first use. */
        private java.io.InputStream converted() throws IOException
        {
            if (in == null)
            {
                ByteArrayOutputStream raw = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = source.read(buffer)) >= 0)
                    raw.write(buffer, 0, n);
                byte[] result = (options & ENCODE) != 0
                    ? encodeBytes(raw.toByteArray()).getBytes(StandardCharsets.US_ASCII)
                    : decode(new String(raw.toByteArray(), StandardCharsets.US_ASCII));
                in = new ByteArrayInputStream(result);
            }
            return in;
        }

        @Override
        public int read() throws IOException
        {
            return converted().read();
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException
        {
            return converted().read(b, off, len);
        }

        @Override
        public long skip(long n) throws IOException
        {
            return converted().skip(n);
        }

        @Override
        public int available() throws IOException
        {
            return in == null ? 0 : in.available();
        }

        @Override
        public boolean markSupported()
        {
            return false;
        }

        @Override
        public void close() throws IOException
        {
            source.close();
        }
    }
}
