package com.bea.sync.model.reference;

import com.bea.sync.common.util.ResourceUtil;

/**
 * A value class for holding a confidence value describing a degree to which two
 * service tags match.
 * 
 * Value must be within the range [0..100].
 */
public class MatchConfidence implements Comparable<MatchConfidence> {
	public static final int MIN_VALUE = 0;
	public static final int MAX_VALUE = 100;
	
	public static final MatchConfidence EXACT = new MatchConfidence(100);
	
	private final static ResourceUtil MSGS = new ResourceUtil(MatchConfidence.class);
	
	private final int confidence;
	
	
	/**
	 * Rejects values outside [MIN_VALUE, MAX_VALUE], so every instance holds 0 to 100 and EXACT is
	 * the highest possible.
	 */
	public MatchConfidence(int confidence) {
		if (confidence < MIN_VALUE || confidence > MAX_VALUE)
			throw new IllegalArgumentException(MSGS.getString("args.confidence.range", new Object[] {confidence, MIN_VALUE, MAX_VALUE}));
		
		this.confidence = confidence;
	}
	
	public int getValue() {
		return this.confidence;
	}
	
	public String toString() {
		return Integer.toString(this.confidence);
	}
	
    /**
     * equals and hashCode use only the value, so two instances of 70 are interchangeable as keys
     * and in lookups.
     */
    public boolean equals(Object obj) {
    	if (obj instanceof MatchConfidence)
    		return ((MatchConfidence)obj).getValue() == getValue();
    	
    	return false;
    }
    
    public int hashCode() {
    	return this.confidence;
    }

    /**
     * Compare two <code>MatchConfidence</code> instances.  A larger confidence
     * implies a smaller instance.
     */
	public int compareTo(MatchConfidence anotherMatchConfidence) {
		// an instance always compares greater than null
		if (anotherMatchConfidence == null)
			return 1;
		
		// compare on the confidence level
		int thisVal = this.confidence;
		int anotherVal = anotherMatchConfidence.getValue();
		
		// Reversed order: comparing 90 with 50 returns -1, so an ascending sort puts the higher
		// confidence first.
		if (thisVal == anotherVal)
			return 0;
		else if (thisVal > anotherVal)
			return -1;
		else
			return 1;
	}
	
	
}
