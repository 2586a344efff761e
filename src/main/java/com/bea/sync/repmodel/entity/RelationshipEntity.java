/*
 * A typed relationship between a source asset and a target asset. It exposes role names and a
 * direction kind, and can return the asset at the other end.
 */
package com.bea.sync.repmodel.entity;

public interface RelationshipEntity {
  
  public RelationshipTypeEntity getType();
  public AssetEntity            getSource();
  public AssetEntity            getTarget();
  /**
   * Given one endpoint, returns the asset at the other end of the relationship.
   */
  public AssetEntity            getOpposite(AssetEntity source);
  
  public String                 getTargetRoleName();
  public String                 getSourceRoleName();
  public DirectionKind          getDirectionKind();
  public boolean                isBidirectional();
  public boolean                isUnidirectional();
  
  /**
   * Each kind carries a canonical name. Only ORDERED_BIDIRECTIONAL differs from its constant name,
   * with a hyphen in place of the underscore: "ORDERED-BIDIRECTIONAL".
   */
  public enum DirectionKind { 
                              ORDERED_BIDIRECTIONAL ("ORDERED-BIDIRECTIONAL"),                          
                              BIDIRECTIONAL ("BIDIRECTIONAL"),
                              UNIDIRECTIONAL("UNIDIRECTIONAL");
    
    String canonicalName;
    DirectionKind(String canonicalName) {
      this.canonicalName = canonicalName;
    }
    
    public String getName() {
      return canonicalName;
    }
  }
  
  /**
   * The direction used in AssetGraph relationship queries, measured from a given asset: toward the
   * source, toward the target, or either.
   */
  public enum Direction { 
                          TO_SOURCE,
                          TO_TARGET,
                          ANY                             
                        };
}
