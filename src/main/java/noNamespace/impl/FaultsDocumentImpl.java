/*
 * Gives access to a document whose root is an unqualified faults element and, through the nested
 * FaultsImpl, to the repeating fault children inside it. The root follows the single-child
 * pattern: read index 0, or reuse or append on set. FaultsImpl adds index-based list operations on
 * the fault children: bulk read into an array, count, positional get and set, insert, append and
 * remove. Every method locks the monitor and calls check_orphaned before touching the store. The
 * positional getter and setter refuse an index with no element by throwing
 * IndexOutOfBoundsException instead of creating one.
 */
package noNamespace.impl;

import noNamespace.FaultDocument;
import noNamespace.FaultsDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one "faults" element.
 */
public class FaultsDocumentImpl extends XmlComplexContentImpl implements FaultsDocument
{
    
    /**
     * Store lookup key for the root: the unqualified name faults.
     */
    private static final javax.xml.namespace.QName FAULTS$0 = 
        new javax.xml.namespace.QName("", "faults");
    
    public FaultsDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Gets the "faults" element
     */
    public FaultsDocument.Faults getFaults()
    {
        synchronized (monitor())
        {
            check_orphaned();
            FaultsDocument.Faults target = null;
            // Index 0 only: any later faults roots are never read here, and null is returned when
            // there is none.
            target = (FaultsDocument.Faults)get_store().find_element_user(FAULTS$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "faults" element
     */
    public void setFaults(FaultsDocument.Faults faults)
    {
        synchronized (monitor())
        {
            check_orphaned();
            FaultsDocument.Faults target = null;
            // Find-or-append keeps a single faults root across repeated calls, and set then
            // updates it in place.
            target = (FaultsDocument.Faults)get_store().find_element_user(FAULTS$0, 0);
            if (target == null)
            {
                target = (FaultsDocument.Faults)get_store().add_element_user(FAULTS$0);
            }
            target.set(faults);
        }
    }
    
    /**
     * Appends and returns a new empty "faults" element
     */
    public FaultsDocument.Faults addNewFaults()
    {
        synchronized (monitor())
        {
            check_orphaned();
            FaultsDocument.Faults target = null;
            // Appends every time, even when a faults root already exists.
            target = (FaultsDocument.Faults)get_store().add_element_user(FAULTS$0);
            return target;
        }
    }
    /**
     * An XML faults(@).
     *
     * This is a complex type.
     */
    public static class FaultsImpl extends XmlComplexContentImpl implements FaultsDocument.Faults
    {
        
        /**
         * Name of the repeating child inside a faults element; every list method below is keyed by
         * it.
         */
        private static final javax.xml.namespace.QName FAULT$0 = 
            new javax.xml.namespace.QName("", "fault");
        
        public FaultsImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Gets array of all "fault" elements
         */
        public FaultDocument.Fault[] getFaultArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Matches are collected into a list first because their number is only known after
                // the store has been searched.
                java.util.List targetList = new java.util.ArrayList();
                get_store().find_all_element_users(FAULT$0, targetList);
                // The array is sized from the list, so no faults gives a zero-length array rather
                // than null.
                FaultDocument.Fault[] result = new FaultDocument.Fault[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "fault" element
         */
        public FaultDocument.Fault getFaultArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                FaultDocument.Fault target = null;
                // Positions count from 0 among fault children only. With three faults, i = 2
                // returns the last one.
                target = (FaultDocument.Fault)get_store().find_element_user(FAULT$0, i);
                if (target == null)
                {
                    // A missing position is reported as an exception rather than null, unlike the
                    // single-element getters. With three faults, i = 3 throws here.
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "fault" element
         */
        public int sizeOfFaultArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Counted in the store directly, without building the array that getFaultArray
                // returns.
                return get_store().count_elements(FAULT$0);
            }
        }
        
        /**
         * Sets array of all "fault" element
         */
        public void setFaultArray(FaultDocument.Fault[] faultArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // The whole array goes to the base-class helper arraySetterHelper in one call,
                // under the same lock, so no other thread on this monitor sees the fault list
                // part-way through.
                arraySetterHelper(faultArray, FAULT$0);
            }
        }
        
        /**
         * Sets ith "fault" element
         */
        public void setFaultArray(int i, FaultDocument.Fault fault)
        {
            synchronized (monitor())
            {
                check_orphaned();
                FaultDocument.Fault target = null;
                // No append here: the position must already hold a fault, so this can only
                // overwrite, never grow the list.
                target = (FaultDocument.Fault)get_store().find_element_user(FAULT$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                // Updates the existing element in place, so a reference to it taken earlier from
                // getFaultArray(i) sees the new content.
                target.set(fault);
            }
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "fault" element
         */
        public FaultDocument.Fault insertNewFault(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                FaultDocument.Fault target = null;
                // Inserts at position i, so with faults A and B, inserting at 0 puts the new empty
                // fault first and moves A to index 1.
                target = (FaultDocument.Fault)get_store().insert_element_user(FAULT$0, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "fault" element
         */
        public FaultDocument.Fault addNewFault()
        {
            synchronized (monitor())
            {
                check_orphaned();
                FaultDocument.Fault target = null;
                // Appends after the last fault, so the new element's index equals the count before
                // the call.
                target = (FaultDocument.Fault)get_store().add_element_user(FAULT$0);
                return target;
            }
        }
        
        /**
         * Removes the ith "fault" element
         */
        public void removeFault(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removing position i moves every later fault down one place, so indices held from
                // before the call no longer match the same elements.
                get_store().remove_element(FAULT$0, i);
            }
        }
    }
}
