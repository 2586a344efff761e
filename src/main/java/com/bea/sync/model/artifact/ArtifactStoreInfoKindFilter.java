package com.bea.sync.model.artifact;

import com.bea.sync.repmodel.artifact.ArtifactFilter;
import com.bea.xmlns.sync.x30.ArtifactStoreInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Inclusion criterion based upon a particular value for the "kind" attribute of
 * the ArtifactStoreInfo sync-model entity. If the set of artifact kinds is null or
 * empty, the filter inclusion condition is always true.
 *
 * This class only knows how to filter objects of type ArtifactStoreInfo.
 */
public class ArtifactStoreInfoKindFilter implements ArtifactFilter {

    //==============================================================================================
    // INSTANCE VARIABLES
    //==============================================================================================

    /* kinds to include, matched case-insensitively */
    private Set<String> artifactKinds;

    //==============================================================================================
    // CONSTRUCTORS
    //==============================================================================================

    public ArtifactStoreInfoKindFilter(Set<String> kinds) {
        // The set is kept by reference rather than copied, so later changes to it change what is
        // included. A null or empty set includes everything.
        artifactKinds = kinds;
    }

    /**
     * A null kind gives a one-element set holding null, which never matches, so every candidate is
     * excluded.
     */
    public ArtifactStoreInfoKindFilter(String kind) {
        artifactKinds = new HashSet<String>();
        artifactKinds.add(kind);
    }

    //==============================================================================================
    // PUBLIC METHODS
    //==============================================================================================

    public boolean include(Object candidate) {
        // Anything other than an ArtifactStoreInfo throws ClassCastException. A null candidate
        // passes the cast but fails at getKind when kinds are set.
        ArtifactStoreInfo artifact = (ArtifactStoreInfo)candidate;
        if ((artifactKinds != null) && (artifactKinds.size() > 0)) {
            String theKind = artifact.getKind();
            // When kinds are specified, an artifact with no kind is excluded.
            if (theKind != null) {
                for (String artifactKind : artifactKinds) {
                    if (theKind.equalsIgnoreCase(artifactKind)) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return true; /* if no values are specified, no filtering occurs */
        }
    }
}
