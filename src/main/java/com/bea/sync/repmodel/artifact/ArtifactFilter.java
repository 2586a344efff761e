package com.bea.sync.repmodel.artifact;

import com.bea.sync.repmodel.entity.ArtifactEntity;

import java.util.HashSet;
import java.util.Set;

/**
 * Defines strategy for filtering out artifacts. Available as an
 * application-type specific implementations, or as callback. Typically an
 * ArtifactFilter is to be applied by a component consuming the
 * ArtifactRetriever.
 */
public interface ArtifactFilter {

    /**
     * Given an artifact candidate, determines whether to include the given
     * artifact in the artifact set.
     * 
     * @param candidate
     *            The candidate to check, usually Artifact or some derivative
     * @return true if the artifact should be included in artifact set, false
     *         otherwise.
     */
    public boolean include(Object candidate);


    /**
     * ArtifactFilter factory creation method namespace.
     */
    public static class Factory {
        /**
         * Holds static creation methods only.
         */
        private Factory() {
        }


        /**
         * Creates and returns a pass-through ArtifactFilter.
         * 
         * @return Instance of PassthroughFilter
         */
        public static ArtifactFilter newPassthroughFilter() {
            return new PassthroughFilter();
        }


        /**
         * Creates an artifact entity kind filter.
         * 
         * @param kinds
         *            The set of kinds of artifacts to include
         * @return Instance of ArtifactEntityStoreKindFilter
         */
        public static ArtifactFilter newEntityStoreKindFilter(Set<String> kinds) {
            return new ArtifactEntityStoreKindFilter(kinds);
        }


        /**
         * Creates an artifact entity kind filter.
         * 
         * @param kind
         *            The name of kind of the artifacts to include
         * @return Instance of ArtifactEntityStoreKindFilter
         */
        public static ArtifactFilter newEntityStoreKindFilter(String kind) {
            // A null kind becomes a one-element set holding null. That set is not empty, and
            // equalsIgnoreCase(null) is false, so only entities with a null kind pass.
            Set<String> kinds = new HashSet<String>();
            kinds.add(kind);
            return new ArtifactEntityStoreKindFilter(kinds);
        }

    }


    /**
     * ArtifactFilter implementation that includes everything except
     * artifact entities of kind WSDL_SUMMARY.
     */
    public static class PassthroughFilter implements ArtifactFilter {
        /**
         * Only ArtifactEntity candidates are checked. Any other object, including null, is always
         * included.
         */
        public boolean include(Object candidate) {
            // Skip WSDL summary entities so they are not retrieved
            // from the artifact store later
            if (candidate instanceof ArtifactEntity) {
                String kind = ((ArtifactEntity) candidate).getKind();
                // The match is exact and case-sensitive, unlike the kind filter below.
                // "wsdl_summary" is still included.
                if (kind != null && kind.equals("WSDL_SUMMARY"))
                    return false;
            }
            return true;
        }


        public String toString() {
            return "[PassthroughFilter]";
        }
    }

    /**
     * ArtifactFilter implementation for ArtifactEntity types. Uses a set of kinds
     * of artifacts to include.
     */
    public static class ArtifactEntityStoreKindFilter implements ArtifactFilter {
        private Set<String> artifactKinds;


        /**
         * Keeps the given set, not a copy, so later changes to it change what passes.
         */
        public ArtifactEntityStoreKindFilter(Set<String> kinds) {
            this.artifactKinds = kinds;
        }


        public boolean include(Object candidate) {
            // Candidates must be ArtifactEntity. Any other non-null object fails this cast with
            // ClassCastException, even when the kind set is empty.
            ArtifactEntity artifact = (ArtifactEntity) candidate;

            // A null or empty kind set lets every candidate through.
            if (artifactKinds == null || artifactKinds.size() <= 0)
                return true;

            String theKind = artifact.getKind();
            // Check to see if the kind matches any in the filter, case
            // insensitive
            if (theKind != null) {
                for (String artifactKind : artifactKinds)
                    if (theKind.equalsIgnoreCase(artifactKind))
                        return true;
                return false;
            }

            // An entity with no kind is always included, whatever kinds are configured.
            return true;
        }


        @Override
        public String toString() {
            return this.artifactKinds + "";
        }
    }

}
