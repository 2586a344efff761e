package com.bea.sync.common.report;

import java.util.ArrayList;
import java.util.List;

/**
 * The StatusReport contains a list of ReportItem objects.  These child
 * instances should indicate if some elements of a process were unsuccessful,
 * or completed with warnings.
 */
public class StatusReport
{
    /**
     * Items are kept in insertion order; ReportPrinter numbers them in this order.
     */
    private List<ReportItem> items = new ArrayList<ReportItem>();

    /**
     * Adds a ReportItem to the list of ReportItems
     */
    public void addItem(ReportItem item)
    {
        // Null items are dropped silently, so size counts only items actually added.
        if (item != null)
            items.add(item);
    }

    /**
     * Returns a list of ReportItem objects.
     */
    public List<ReportItem> getItems()
    {
        // Returns the backing list itself; anything added through it bypasses addItem's null
        // check.
        return items;
    }

    /**
     * Returns the count of items in this report.
     */
    public int size()
    {
        return items.size();
    }

    /**
     * Returns true if the report has any items.
     */
    public boolean hasItems()
    {
        return items.size() > 0;
    }

    /**
     * Clears the item list.
     */
    public void clearItems()
    {
        items.clear();
    }

    /**
     * Returns true if the report has
     * errors.
     */
    public boolean hasErrors()
    {
        return hasItemsOfType(ReportItem.Type.ERROR);
    }

    /**
     * Returns true if the report has
     * warning.
     */
    public boolean hasWarnings()
    {
        return hasItemsOfType(ReportItem.Type.WARNING);
    }

    /**
     * Returns true if the report has
     * general information items.
     */
    public boolean hasInfo()
    {
        return hasItemsOfType(ReportItem.Type.INFO);
    }
    
    /**
     * Get the report items of the subtype.
     */
    public List<ReportItem> getItemsOfType(ReportItem.Type type)
    {
        // Always a new list, empty when nothing matches and never null; changing it does not
        // affect the report.
        List<ReportItem> resultItems = new ArrayList<ReportItem>();
        for(ReportItem item : items)
        {
            if(item.getType() == type)
                resultItems.add(item);
        }
        return resultItems;
    }
    
    /**
     * Returns the number of items of the sub type
     */
    public int countItemsOfType(ReportItem.Type type)
    {
        // Counts by scanning all items; there is no per-type cache, so the cost grows with the
        // report.
        int nItemTypes = 0;
        for(ReportItem item : items)
        {
            if(item.getType() == type)
                nItemTypes++;
        }
        return nItemTypes;
    }

    public String toString()
    {
        // Uses the string printer, so toString never writes to a stream.
        return ReportPrinter.printToString(this, "STATUS REPORT", "END STATUS REPORT");
    }

    /**
     * Stops at the first match; shared by hasErrors, hasWarnings and hasInfo.
     */
    protected boolean hasItemsOfType(ReportItem.Type type)
    {
        for(ReportItem item : items)
        {
            if(item.getType() == type)
                return true;
        }
        return false;
    }
}
