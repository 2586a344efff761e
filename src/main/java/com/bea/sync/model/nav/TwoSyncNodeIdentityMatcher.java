package com.bea.sync.model.nav;

/**
 * Interface is used with {@link TwoSyncModelProcessor} to perform node identity matching.
 * This is the means to provide for the correlation or equivalence between an entity
 * between two models.
 */
public interface TwoSyncNodeIdentityMatcher {
	/**
	 * Method is called to determine if the two nodes
	 * should be considered identical in context.
	 * @param node first node
	 * @param otherNode second node
	 * @return true if nodes match in relative context
	 */
	public boolean sameNode(Object node, Object otherNode);
}
