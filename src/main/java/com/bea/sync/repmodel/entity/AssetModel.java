/*
 * An asset graph that also reports the source and tooling its content came from.
 */
package com.bea.sync.repmodel.entity;

public interface AssetModel extends AssetGraph {
  
  public EntitySourceData getSourceData();
  
}
