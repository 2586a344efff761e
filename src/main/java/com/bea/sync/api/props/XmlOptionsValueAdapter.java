/*
 * Maps the texts "formatted" and "unformatted" to XmlBeans save options. "formatted" gives pretty
 * printing with a two-space indent, and "unformatted" gives default options. allowedValues lists
 * the enum names in declaration order.
 */
package com.bea.sync.api.props;

import org.apache.xmlbeans.XmlOptions;

public class XmlOptionsValueAdapter implements ValueAdapter {
    public enum FORMAT { formatted, unformatted }

    public String[] allowedValues() {
        FORMAT[] formats = FORMAT.values();
        String[] values = new String[formats.length];
        for (int i = 0; i < formats.length; i++) {
            values[i] = formats[i].name();
        }
        return values;
    }

    public Object toValue(String s) {
        FORMAT format = null;
        // Null text falls back to formatted, while Enum.valueOf is case-sensitive and throws
        // IllegalArgumentException for text that is not exactly an enum name.
        if (s != null) {
            format = FORMAT.valueOf(s);
        }
        if (format == null) {
            format = FORMAT.formatted;
        }
        if (format == FORMAT.formatted) {
            XmlOptions options = new XmlOptions();
            options.setSavePrettyPrint();
            options.setSavePrettyPrintIndent(2);
            return options;
        } else {
            return new XmlOptions();
        }
    }
}
