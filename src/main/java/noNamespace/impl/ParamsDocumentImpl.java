/*
 * Wraps an unqualified "params" root element and the ordered list of "param" children inside it,
 * reading and editing them through the XmlBeans store. The outer class gets, creates or overwrites
 * the root. The nested ParamsImpl gives indexed access to the "param" list: bulk get and set,
 * count, replace at a position, insert, append and remove. Each method synchronizes on monitor()
 * and calls check_orphaned() before using get_store(), so calls on one tree run one at a time and
 * a detached object fails early.
 */
package noNamespace.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import noNamespace.ParamDocument;
import noNamespace.ParamsDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class ParamsDocumentImpl extends XmlComplexContentImpl implements ParamsDocument
{

    public ParamsDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * An empty namespace URI means only an unqualified "params" element matches.
     */
    private static final QName PARAMS$0 = new QName("", "params");


    /**
     * Gets the "params" element
     */
    public Params getParams()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Params target = null;
            // The first "params" child, or null when none exists yet.
            target = (Params)get_store().find_element_user(PARAMS$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "params" element
     */
    public void setParams(final Params params)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Params target = null;
            target = (Params)get_store().find_element_user(PARAMS$0, 0);
            // Creates the element only when it is missing, so this setter keeps one "params" child
            // and overwrites its content via set.
            if (target == null)
            {
                target = (Params)get_store().add_element_user(PARAMS$0);
            }
            target.set(params);
        }
    }

    /**
     * Appends and returns a new empty "params" element
     */
    public Params addNewParams()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Params target = null;
            // Appends even if a "params" element is already present; getParams still sees only the
            // first.
            target = (Params)get_store().add_element_user(PARAMS$0);
            return target;
        }
    }
    /**
     * An XML params(@).
     *
     * This is a complex type.
     */
    public static class ParamsImpl extends XmlComplexContentImpl implements Params
    {

        public ParamsImpl(SchemaType sType)
        {
            super(sType);
        }

        private static final QName PARAM$0 = new QName("", "param");


        /**
         * Gets array of all "param" elements
         */
        public ParamDocument.Param[] getParamArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                List targetList = new ArrayList<>();
                get_store().find_all_element_users(PARAM$0, targetList);
                // Sized to the found list so toArray fills it directly; no children gives a
                // zero-length array.
                ParamDocument.Param[] result = new ParamDocument.Param[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * Gets ith "param" element
         */
        public ParamDocument.Param getParamArray(final int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                ParamDocument.Param target = null;
                target = (ParamDocument.Param)get_store().find_element_user(PARAM$0, i);
                // A null from the store means no child at i and is raised as
                // IndexOutOfBoundsException; e.g. with 3 children, i = 3 throws.
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Returns number of "param" element
         */
        public int sizeOfParamArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                return get_store().count_elements(PARAM$0);
            }
        }

        /**
         * Sets array of all "param" element
         */
        public void setParamArray(final ParamDocument.Param[] paramArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // The inherited arraySetterHelper rewrites all "param" children from the given
                // array in one call.
                arraySetterHelper(paramArray, PARAM$0);
            }
        }

        /**
         * Sets ith "param" element
         */
        public void setParamArray(final int i, final ParamDocument.Param param)
        {
            synchronized (monitor())
            {
                check_orphaned();
                ParamDocument.Param target = null;
                target = (ParamDocument.Param)get_store().find_element_user(PARAM$0, i);
                // Replaces only an existing position; it never extends the list, so i equal to
                // sizeOfParamArray() throws.
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.set(param);
            }
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "param" element
         */
        public ParamDocument.Param insertNewParam(final int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                ParamDocument.Param target = null;
                // Places the new child at i and moves the later ones up; e.g. inserting at 0 into
                // [a, b] gives [new, a, b].
                target = (ParamDocument.Param)get_store().insert_element_user(PARAM$0, i);
                return target;
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "param" element
         */
        public ParamDocument.Param addNewParam()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ParamDocument.Param target = null;
                target = (ParamDocument.Param)get_store().add_element_user(PARAM$0);
                return target;
            }
        }

        /**
         * Removes the ith "param" element
         */
        public void removeParam(final int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // The children after i move down one index, so indexes held from before the call
                // point one place off.
                get_store().remove_element(PARAM$0, i);
            }
        }
    }
}
