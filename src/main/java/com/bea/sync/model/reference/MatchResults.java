package com.bea.sync.model.reference;

import com.bea.sync.common.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the results of a composite reference match.
 * 
 * This value object maintains a mapping between match items and their
 * confidence level using a sorted collection.
 * 
 * 
 * @param <M>  The type of this instance's match items
 */
public class MatchResults<M>
   implements Iterable<M>
{
    /**
     * Kept sorted from highest to lowest confidence after every add; equal confidences stay in
     * insertion order because Collections.sort is stable. The same item may appear more than once.
     */
    private List<Pair<M,MatchConfidence>> items = new ArrayList<Pair<M,MatchConfidence>>();
    
    private final Comparator<Pair<M,MatchConfidence>> COMPARATOR = new MatchPairComparator<M>();

    
    
    public synchronized void add(MatchConfidence weight, M obj) {
        this.items.add(new Pair<M,MatchConfidence>(obj, weight));
        Collections.sort(this.items, COMPARATOR);
    }

    public List<M> getExactMatches() {
        return getByConfidence(MatchConfidence.EXACT);
    }
    
    
    public synchronized List<M> getByConfidence(MatchConfidence val) {
        List<M> vals = new ArrayList<M>();
        for (Pair<M, MatchConfidence> item : this.items)
            if (item.getB().equals(val)) 
                vals.add(item.getA());
        return vals;
    }

    
    /**
     * Relies on that order and stops at the first item below val, so the threshold is inclusive:
     * with 100, 50, 30 and a threshold of 50 it returns the first two.
     */
    public synchronized List<M> getOverConfidenceThreshold(MatchConfidence val) {
        List<M> vals = new ArrayList<M>();
        for (Pair<M, MatchConfidence> item : this.items)
        {
            if (item.getB().getValue() < val.getValue())
            	break;
            
            vals.add(item.getA());
        }
        return vals;
    }
    
    
    /**
     * Iterates a copy taken under the lock, so later adds are not seen.
     */
    public Iterator<M> iterator() {
        return getAll().iterator();
    }
    
    
    
    /**
     * Return the match items that have been found for the
     * composite reference.
     */
    public synchronized List<M> getAll()
    {
        List<M> vals = new ArrayList<M>();
        for (Pair<M, MatchConfidence> item : this.items)
            vals.add(item.getA());

        return vals;
    }


    /**
     * The first equal item in sorted order wins, so this is the highest confidence recorded for
     * obj; null means obj was never added.
     */
    public synchronized MatchConfidence getConfidenceLevel(M obj)
    {
        for (Pair<M, MatchConfidence> item : this.items)
        {
            if (item.getA().equals(obj))
               return item.getB();
        }
        
        return null;
    }


    public synchronized int size()
    {
        return this.items.size();
    }
    

    
    /**
     * Comparator for ordering match pairs based on 
     * confidence level, where higher confidence is less than.
     */ 
    private static class MatchPairComparator<T> 
        implements Comparator<Pair<T, MatchConfidence>>, Serializable
    {
		private static final long serialVersionUID = -8256956524413968485L;

		public int compare(Pair<T, MatchConfidence> o1, Pair<T, MatchConfidence> o2) {
			
			// Null pairs sort last.
			if (o1 == null)
				return (o2 == null) ? 0 : 1;
			if (o2 == null)
				return -1;
			
			return o1.getB().compareTo(o2.getB());
		}
    }

}
