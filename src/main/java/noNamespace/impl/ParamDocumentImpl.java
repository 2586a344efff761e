/*
 * Maps an unqualified "param" element that holds two string children, "name" and "type", to typed
 * getters and setters over the XmlBeans store. ParamDocumentImpl finds, creates or replaces the
 * single "param" element. The nested ParamImpl reads and writes "name" and "type" either as plain
 * Java strings or as XmlString objects. Each accessor holds the monitor() lock and calls
 * check_orphaned() first, so calls on one tree are serialized and a detached object fails before
 * the store is used.
 */
package noNamespace.impl;

import javax.xml.namespace.QName;

import noNamespace.ParamDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class ParamDocumentImpl extends XmlComplexContentImpl implements ParamDocument
{

    public ParamDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * The namespace URI is empty, so only unqualified "param" children match.
     */
    private static final QName PARAM$0 = new QName("", "param");


    /**
     * Gets the "param" element
     */
    public Param getParam()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Param target = null;
            // Returns the first "param" child, or null when the document has none yet.
            target = (Param)get_store().find_element_user(PARAM$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "param" element
     */
    public void setParam(final Param param)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Param target = null;
            // Find-or-create: this path never adds a second element, and an existing one is
            // overwritten via set.
            target = (Param)get_store().find_element_user(PARAM$0, 0);
            if (target == null)
            {
                target = (Param)get_store().add_element_user(PARAM$0);
            }
            target.set(param);
        }
    }

    /**
     * Appends and returns a new empty "param" element
     */
    public Param addNewParam()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Param target = null;
            // Appends whether or not a "param" already exists, so a second call leaves two, and
            // getParam keeps returning the first.
            target = (Param)get_store().add_element_user(PARAM$0);
            return target;
        }
    }
    /**
     * An XML param(@).
     *
     * This is a complex type.
     */
    public static class ParamImpl extends XmlComplexContentImpl implements Param
    {

        public ParamImpl(SchemaType sType)
        {
            super(sType);
        }

        /**
         * Both child names are unqualified and each is looked up on its own, so "name" can be
         * present without "type" and the reverse.
         */
        private static final QName NAME$0 = new QName("", "name");
        private static final QName TYPE$2 = new QName("", "type");


        /**
         * Gets the "name" element
         */
        public String getName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // A missing "name" gives null; otherwise its text is returned, e.g. <name>x</name>
                // yields "x".
                target = (SimpleValue)get_store().find_element_user(NAME$0, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "name" element
         */
        public XmlString xgetName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Unlike getName there is no explicit null check, but the store's null for a
                // missing element is still returned, so callers must test for it.
                target = (XmlString)get_store().find_element_user(NAME$0, 0);
                return target;
            }
        }

        /**
         * Sets the "name" element
         */
        public void setName(final String name)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Creates the "name" child on first use and otherwise replaces the text of the
                // existing one, so repeated calls never add a second "name".
                target = (SimpleValue)get_store().find_element_user(NAME$0, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(NAME$0);
                }
                target.setStringValue(name);
            }
        }

        /**
         * Sets (as xml) the "name" element
         */
        public void xsetName(final XmlString name)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Same find-or-create as setName, but it copies in a typed XmlString with set
                // instead of a raw string.
                target = (XmlString)get_store().find_element_user(NAME$0, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(NAME$0);
                }
                target.set(name);
            }
        }

        /**
         * Gets the "type" element
         */
        public String getType()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Mirrors getName for the "type" child: null when absent, its text otherwise.
                target = (SimpleValue)get_store().find_element_user(TYPE$2, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "type" element
         */
        public XmlString xgetType()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // No null check here either, so a missing "type" comes back as null.
                target = (XmlString)get_store().find_element_user(TYPE$2, 0);
                return target;
            }
        }

        /**
         * Sets the "type" element
         */
        public void setType(final String type)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-create, so repeated setType calls keep a single "type" child.
                target = (SimpleValue)get_store().find_element_user(TYPE$2, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(TYPE$2);
                }
                target.setStringValue(type);
            }
        }

        /**
         * Sets (as xml) the "type" element
         */
        public void xsetType(final XmlString type)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(TYPE$2, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(TYPE$2);
                }
                target.set(type);
            }
        }
    }
}
