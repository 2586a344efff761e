package com.bea.sync.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * No-instance class. Utility functions dealing with strings.
 */
public final class StringUtil
{
    private StringUtil() { }

    /**
     * @return true if the string is null or has length 0
     */
    public static boolean isEmpty(String s)
    {
        return s == null || s.length() == 0;
    }

    /**
     * @return the text after the last occurrence of c, or the whole string if there is none
     */
    public static String getLastPart(String s, char c)
    {
        return s == null ? null : s.substring(s.lastIndexOf(c) + 1);
    }

    /**
     * @return the text before the last occurrence of c, or the whole string if there is none
     */
    public static String getAllButLastPart(String s, char c)
    {
        if (s == null || s.lastIndexOf(c) < 0)
            return s;
        return s.substring(0, s.lastIndexOf(c));
    }

    /**
     * @return the text before the first occurrence of c, or the whole string if there is none
     */
    public static String getFirstPart(String s, char c)
    {
        if (s == null || s.indexOf(c) < 0)
            return s;
        return s.substring(0, s.indexOf(c));
    }

    /**
     * @return the text after the first occurrence of c, or the whole string if there is none
     */
    public static String getAllButFirstPart(String s, char c)
    {
        return s == null ? null : s.substring(s.indexOf(c) + 1);
    }

    /**
     * Splits the string at any of the delimiter characters; tokens are trimmed and empty ones
     * dropped, so "op1 : doIt" split at ":" gives [op1, doIt]. A null string gives an empty list.
     */
    public static List<String> split(String s, String delims)
    {
        List<String> tokens = new ArrayList<String>();
        if (s != null)
        {
            StringTokenizer st = new StringTokenizer(s, delims);
            while (st.hasMoreTokens())
            {
                String token = st.nextToken().trim();
                if (token.length() > 0)
                    tokens.add(token);
            }
        }
        return tokens;
    }

    /**
     * Joins the strings with the delimiter; a null element joins as "". A null delimiter gives null.
     */
    public static String join(Collection<String> strings, String delim)
    {
        if (delim == null)
            return null;
        StringBuilder sb = new StringBuilder();
        for (Iterator<String> it = strings.iterator(); it.hasNext();)
        {
            String s = it.next();
            sb.append(s == null ? "" : s);
            if (it.hasNext())
                sb.append(delim);
        }
        return sb.toString();
    }

    /**
     * @return "[a,b]" for the array {a, b} joined with delim; "" for null
     */
    public static String toString(Object[] arr, String delim)
    {
        if (arr == null)
            return "";
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < arr.length; i++)
        {
            if (i > 0)
                sb.append(delim);
            sb.append(arr[i]);
        }
        return sb.append(']').toString();
    }

    /**
     * Reads whitespace-separated key=value tokens; tokens without '=' are left out, and
     * surrounding double quotes are stripped from values (a quoted value may hold spaces).
     */
    public static Properties convertStringToProperties(String s)
    {
        Properties props = new Properties();
        if (s == null)
            return props;
        int i = 0;
        int n = s.length();
        while (i < n)
        {
            while (i < n && Character.isWhitespace(s.charAt(i)))
                i++;
            int start = i;
            boolean quoted = false;
            while (i < n && (quoted || !Character.isWhitespace(s.charAt(i))))
            {
                if (s.charAt(i) == '"')
                    quoted = !quoted;
                i++;
            }
            String token = s.substring(start, i);
            int eq = token.indexOf('=');
            if (eq > 0)
            {
                String value = token.substring(eq + 1);
                if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\""))
                    value = value.substring(1, value.length() - 1);
                props.setProperty(token.substring(0, eq), value);
            }
        }
        return props;
    }

    /** Removes leading spaces. */
    public static String ltrim(String s)
    {
        int i = 0;
        while (i < s.length() && s.charAt(i) == ' ')
            i++;
        return s.substring(i);
    }

    /** Removes trailing spaces. */
    public static String rtrim(String s)
    {
        int i = s.length();
        while (i > 0 && s.charAt(i - 1) == ' ')
            i--;
        return s.substring(0, i);
    }

    /** Removes leading and trailing spaces. */
    public static String lrtrim(String s)
    {
        return ltrim(rtrim(s));
    }

    /** Collapses inner runs of spaces to one, keeping leading and trailing spaces. */
    public static String itrim(String s)
    {
        String inner = lrtrim(s);
        int lead = s.indexOf(inner);
        return s.substring(0, lead) + inner.replaceAll(" {2,}", " ") + s.substring(lead + inner.length());
    }

    /** Removes leading and trailing spaces and collapses inner runs of spaces to one. */
    public static String trim(String s)
    {
        return itrim(lrtrim(s));
    }
}
