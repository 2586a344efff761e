package com.bea.sync.model.scm;

import com.bea.sync.common.scm.SCMSpec;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.rep.RepositoryInterface;

/**
 * Interface to define the Source Configuration Management properties used to resolve
 * artifact URIs against the external and internal artifact stores.
 */
public interface SCMResolver {
    
    /** Token for internal artifact store URIs, replaced with the localEntryId */
    public static final String LOCAL_ENTRY_ID_REPLACEMENT_TOKEN = "[localEntryIdToken]"; //$NON-NLS-1$
    /** Token for internal artifact store URIs, replaced with the localAssetId */
    public static final String LOCAL_ASSET_ID_REPLACEMENT_TOKEN = "[localAssetIdToken]"; //$NON-NLS-1$

    /**
     * Retrieve the external artifactStore identifier.
     */
    public String getExternalArtifactStoreID();
    
    /**
     * Translate the artifact's relative URI to an external artifact store URI identifying its contents:
     * the external artifact store identifier, followed by the project path and the relative URI.
     * 
     * @return the external artifactStore identifier and project path for refArtifactURI. 
     */
    public String translateExternalArtifactURI(String refArtifactURI);
    
    /**
     * @return the internal artifactStore identifier, followed by
     *         asset/[localAssetIdToken]/[localEntryIdToken]
     */
    public String getInternalArtifactStoreID();

    /**
     * Generate the internal artifact URI given the relative URI of an artifact, ie:
     * 
     * {internal artifactStore identifier}asset/[localAssetIdToken]/[localEntryIdToken]/[relative URI]
     * 
     * @param refArtifactURI
     *            relative URI of an artifact file in the artifact to reference.
     * @return the internal artifact URI to the referenced artifact file.
     */
    public String translateInternalArtifactURI(String refArtifactURI);  

    
    /**
     * Initialize the SCMResolver based on the SCMSpec.
     * 
     * Internal resolution: the internal artifact store identifier is read from the repository.
     * External resolution: the external artifact store identifier and project path are taken from the SCMSpec. 
     * 
     * @param sharedSpec the SCMSpec 
     * @throws RepositoryException 
     * @throws ConnectionException 
     */
    public void initialize(RepositoryInterface repository, SCMSpec sharedSpec) throws RepositoryException,
        ConnectionException ;
    

    /**
     * Nested classes in an interface are implicitly public and static, so callers reach the
     * implementation only through this factory, not through SCMResolverImpl's protected
     * constructor.
     */
    static class Factory {

        /** Private singleton factory constructor */
        private Factory() {
        }

        /**
         * Instantiate a new empty SCMResolver instance.
         * 
         * @return the new SCMResolver instance, unintialized.
         */
        public static SCMResolver newInstance() {
            // The instance has no identifiers yet; initialize must run first, or
            // getInternalArtifactStoreID throws IllegalStateException.
            return new SCMResolverImpl();
        }

        /**
         * Replaces the tokens {@link SCMResolver#LOCAL_ASSET_ID_REPLACEMENT_TOKEN} and
         * {@link SCMResolver#LOCAL_ENTRY_ID_REPLACEMENT_TOKEN} found in internal artifact store URI's
         * with the actual localAssetId and localEntryId repository values.
         * 
         * @param uriToReplace the internal artifact store URI with the required tokens
         * @param localAssetId value to replace {@link SCMResolver#LOCAL_ASSET_ID_REPLACEMENT_TOKEN}
         * @param localEntryId value to replace {@link SCMResolver#LOCAL_ENTRY_ID_REPLACEMENT_TOKEN}
         * @return the resolved URI. 
         */
        public static String replace(String uriToReplace, String localAssetId, String localEntryId) {
            // A URI that StringUtil reports as empty yields null, never the input string.
            if (StringUtil.isEmpty(uriToReplace)) {
                return null;
            }
            String replacedUri = uriToReplace;
            // String.replace substitutes every occurrence and throws NullPointerException on a
            // null replacement, so both ids must be non-null. Example:
            // "s/asset/[localAssetIdToken]/[localEntryIdToken]/a.wsdl" with "12" and "7" becomes
            // "s/asset/12/7/a.wsdl".
            replacedUri = replacedUri.replace(LOCAL_ASSET_ID_REPLACEMENT_TOKEN, localAssetId);
            replacedUri = replacedUri.replace(LOCAL_ENTRY_ID_REPLACEMENT_TOKEN, localEntryId);
            return replacedUri;
        }
    }
    
}
