/*
 * Exposes an XML document whose root is an unqualified "outputs" element, which holds a repeating
 * list of "output" children, through typed accessors over the XmlBeans store. The outer class
 * finds, creates or replaces that root child. The nested OutputsImpl reads and edits the child
 * list by position. Every method takes the lock from monitor() and calls check_orphaned() before
 * using get_store(), so calls on one tree are serialized and a detached object fails before the
 * store is touched.
 */
package noNamespace.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import noNamespace.OutputDocument;
import noNamespace.OutputsDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class OutputsDocumentImpl extends XmlComplexContentImpl implements OutputsDocument
{

    public OutputsDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * The namespace URI is empty, so only an unqualified "outputs" element matches; every lookup
     * and insert below uses this same QName.
     */
    private static final QName OUTPUTS$0 = new QName("", "outputs");


    /**
     * Gets the "outputs" element
     */
    public Outputs getOutputs()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Outputs target = null;
            // Index 0 asks for the first matching child. The store gives null when there is none,
            // and that null is returned as is.
            target = (Outputs)get_store().find_element_user(OUTPUTS$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "outputs" element
     */
    public void setOutputs(final Outputs outputs)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Outputs target = null;
            target = (Outputs)get_store().find_element_user(OUTPUTS$0, 0);
            // Find-or-create means this setter never adds a second element: it appends one only
            // when none exists, then overwrites its content via set.
            if (target == null)
            {
                target = (Outputs)get_store().add_element_user(OUTPUTS$0);
            }
            target.set(outputs);
        }
    }

    /**
     * Appends and returns a new empty "outputs" element
     */
    public Outputs addNewOutputs()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Outputs target = null;
            // Appends even when an "outputs" element already exists, which leaves two; getOutputs
            // still returns the first one at index 0.
            target = (Outputs)get_store().add_element_user(OUTPUTS$0);
            return target;
        }
    }
    /**
     * An XML outputs(@).
     *
     * This is a complex type.
     */
    public static class OutputsImpl extends XmlComplexContentImpl implements Outputs
    {

        public OutputsImpl(SchemaType sType)
        {
            super(sType);
        }

        private static final QName OUTPUT$0 = new QName("", "output");


        /**
         * Gets array of all "output" elements
         */
        public OutputDocument.Output[] getOutputArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                List targetList = new ArrayList<>();
                get_store().find_all_element_users(OUTPUT$0, targetList);
                // The array is sized to the list, so toArray fills it in place; with no children
                // the result is an empty array, not null.
                OutputDocument.Output[] result = new OutputDocument.Output[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * Gets ith "output" element
         */
        public OutputDocument.Output getOutputArray(final int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                OutputDocument.Output target = null;
                target = (OutputDocument.Output)get_store().find_element_user(OUTPUT$0, i);
                // The store reports a missing position as null, and that becomes
                // IndexOutOfBoundsException; e.g. with 2 children, i = 2 throws.
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Returns number of "output" element
         */
        public int sizeOfOutputArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                return get_store().count_elements(OUTPUT$0);
            }
        }

        /**
         * Sets array of all "output" element
         */
        public void setOutputArray(final OutputDocument.Output[] outputArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Passes the whole array to the inherited arraySetterHelper, which rewrites the
                // "output" children under this element name in one step.
                arraySetterHelper(outputArray, OUTPUT$0);
            }
        }

        /**
         * Sets ith "output" element
         */
        public void setOutputArray(final int i, final OutputDocument.Output output)
        {
            synchronized (monitor())
            {
                check_orphaned();
                OutputDocument.Output target = null;
                target = (OutputDocument.Output)get_store().find_element_user(OUTPUT$0, i);
                // Only overwrites an existing position and never appends: i equal to
                // sizeOfOutputArray() throws, so grow the list with addNewOutput or
                // insertNewOutput.
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.set(output);
            }
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "output" element
         */
        public OutputDocument.Output insertNewOutput(final int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                OutputDocument.Output target = null;
                // Later siblings move up one place; e.g. with 3 children, inserting at 1 moves the
                // old children 1 and 2 to positions 2 and 3.
                target = (OutputDocument.Output)get_store().insert_element_user(OUTPUT$0, i);
                return target;
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "output" element
         */
        public OutputDocument.Output addNewOutput()
        {
            synchronized (monitor())
            {
                check_orphaned();
                OutputDocument.Output target = null;
                target = (OutputDocument.Output)get_store().add_element_user(OUTPUT$0);
                return target;
            }
        }

        /**
         * Removes the ith "output" element
         */
        public void removeOutput(final int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Later children move down one place, so removing in a loop by rising index skips
                // every other element.
                get_store().remove_element(OUTPUT$0, i);
            }
        }
    }
}
