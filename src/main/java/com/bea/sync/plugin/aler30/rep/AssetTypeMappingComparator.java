package com.bea.sync.plugin.aler30.rep;

import com.bea.xmlns.sync.x30.AssetTypeMapDocument;

import java.util.Comparator;

/**
 * A <code>Comparator</code> implementation that compares <code>AssetTypeMapDocument</code> objects to find the
 * ones that originate from the Sync product.
 */
public class AssetTypeMappingComparator implements Comparator<AssetTypeMapDocument> {

	// The product name value used to match which product is desired
	private final String SYNC_PRODUCT_NAME = "ALSync";

	/**
	 * {@inheritDoc}
	 * 
	 * Documents without a product name sort last, documents from the Sync product sort first,
	 * and the rest are ordered by product name.
	 */
	public int compare(AssetTypeMapDocument o1, AssetTypeMapDocument o2) {
		// A null document or a null map counts as having no product name. ALSync sorts first,
		// other names follow in alphabetical order, and nameless entries come last. For example,
		// [null, "B", "ALSync", "A"] sorts to ["ALSync", "A", "B", null].
		String name1 = o1 != null && o1.getAssetTypeMap() != null ? o1.getAssetTypeMap().getProductName() : null;
		String name2 = o2 != null && o2.getAssetTypeMap() != null ? o2.getAssetTypeMap().getProductName() : null;

		if (name1 == null) {
			return ((name2 == null) ? 0 : 1);
		}

		if (name2 == null) {
			return -1;
		}

		if (name1.equals(SYNC_PRODUCT_NAME)) {
			return (name2.equals(SYNC_PRODUCT_NAME) ? 0 : -1);
		}

		if (name2.equals(SYNC_PRODUCT_NAME)) {
			return 1;
		}

		return name1.compareTo(name2);
	}
}
