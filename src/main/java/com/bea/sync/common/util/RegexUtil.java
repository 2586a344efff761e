package com.bea.sync.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * No-instance class. Utility functions dealing with regular expressions.
 */
public final class RegexUtil
{
    private RegexUtil() { }

    /**
     * @return every match of the pattern in the string, in order; empty if there is none or the
     *         string is null
     */
    public static List<String> getMatches(Pattern pattern, String s)
    {
        List<String> matches = new ArrayList<String>();
        if (s != null)
        {
            Matcher m = pattern.matcher(s);
            while (m.find())
                matches.add(m.group());
        }
        return matches;
    }
}
