/*
 * An asset-specific GraphChanges that adds no state or behaviour of its own.
 */
package com.bea.sync.repmodel.proc;

import com.bea.sync.common.graph.GraphChanges;

public class AssetChangeManifest extends GraphChanges {
   public AssetChangeManifest() {
   }
}
