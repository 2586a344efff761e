package com.bea.sync.model.scm;

import com.bea.sync.common.scm.SCMSpec;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.rep.RepositoryInterface;
import com.bea.sync.repmodel.rep.RepositoryReadInterface;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;

/**
 * Implementation of the SCMResolver interface.
 * See {@link SCMResolver}
 * 
 */
public class SCMResolverImpl implements SCMResolver {

    private static final String FORWARD_SLASH_STR = "/"; //$NON-NLS-1$
    private static final char FORWARD_SLASH_CHR = FORWARD_SLASH_STR.charAt(0);
    private static final String PROTOCOL_SUFFIX_STR = "://";  //$NON-NLS-1$
    private final Logger log = Logger.getLogger(SCMResolverImpl.class);
    private static final ResourceUtil MSGS = new ResourceUtil(SCMResolverImpl.class);
    
    /**
     * Has no leading slash because internalASIdentifier is normalized to end with one, giving
     * "{id}/asset/[localAssetIdToken]/[localEntryIdToken]".
     */
    protected static final String INTERNAL_AS_URI = "asset" //$NON-NLS-1$
            + FORWARD_SLASH_STR + LOCAL_ASSET_ID_REPLACEMENT_TOKEN + FORWARD_SLASH_STR
            + LOCAL_ENTRY_ID_REPLACEMENT_TOKEN;
    
    /**
     * Stays null for a local SCMSpec or a spec without a project path; appendPaths then adds
     * nothing for it.
     */
    private String projectPath;
    
    /**
     * Internal Artifact Store Identifier, read from the repository and
     * always ending with a forward slash.
     */
    private String internalASIdentifier;
    
    /** 
     * External Artifact Store Identifier, always ending with a forward slash
     * unless taken from a local SCMSpec.
     */
    private String externalASIdentifier;
    
    /** Private factory constructor of an unitialized resolver */
    protected SCMResolverImpl() {
    }
    
    /**
     * @return the external artifactStore identifier
     */
    public String getExternalArtifactStoreID() {
        return externalASIdentifier;
    }

    public String translateExternalArtifactURI(String relativePath) {
        String fullArtifactURI = null;  // NOPMD: Initialize to null for consistency
        if (relativePath != null) {
            relativePath = validateRelativePath(relativePath);
            // A missing identifier only warns; the result is then just the project path and
            // relative path.
            if (getExternalArtifactStoreID() == null) {
                log.warn(MSGS.getString("scm.extenal.resolver.not.initialized", relativePath)); //$NON-NLS-1$
            }
            
            fullArtifactURI = appendPaths(getExternalArtifactStoreID(), projectPath);

            fullArtifactURI = appendPaths(fullArtifactURI, relativePath);
        } else {
            // A null relative path returns the bare identifier, possibly null, without the project
            // path.
            fullArtifactURI = getExternalArtifactStoreID();
        }
        return fullArtifactURI;
    }
    
    /**
     * @return the internal artifactStore identifier, followed by
     *         asset/[localAssetIdToken]/[localEntryIdToken]
     */
    public String getInternalArtifactStoreID() {
        if (internalASIdentifier == null) {
            // should have been set in initialize method
            final String message = MSGS.getString("scm.internal.resolver.not.initialized");//$NON-NLS-1$
            log.error(message);
            throw new  IllegalStateException(message);
        }
        // tokens will be replaced at translate time
        return internalASIdentifier + INTERNAL_AS_URI;
    }
    
    public String translateInternalArtifactURI(String relativePath) {
        String fullArtifactURI; 
        if (relativePath != null) {
            relativePath = validateRelativePath(relativePath);
            // The result still holds both tokens; Factory.replace must substitute them before the
            // URI is usable.
            fullArtifactURI = appendPaths(getInternalArtifactStoreID(), relativePath);
        } else {
            fullArtifactURI = getInternalArtifactStoreID();
        }
        return fullArtifactURI;
    }
    
    /**
     * A local spec sets the external identifier without a trailing slash and leaves projectPath
     * unset. For a non-file spec that fails validateExternalArtifactStore, externalASIdentifier is
     * not assigned.
     */
    public void initialize(RepositoryInterface repository, SCMSpec sharedSpec) throws RepositoryException,
            ConnectionException {
        if (sharedSpec != null) {
            if (sharedSpec.isLocalSCMSpec()) {
                externalASIdentifier = sharedSpec.getURLString();
                final String message = MSGS.getString("scm.external.artifact.store.identifier.local");//$NON-NLS-1$
                log.warn(message);
            } else {
                // projectPath gets appended to external AS id. for artifact URIs.
               if (sharedSpec.getProjectPath() == null) {
                   final String message = MSGS.getString("scm.projectpath.null",sharedSpec.getURLString());//$NON-NLS-1$
                   log.warn(message);
               } else {
                   projectPath = sharedSpec.getProjectPath();
               }
      
                if (sharedSpec.isFileSCMSpec()) {
                    // validate URL, but don't get alerURL
                    try {
                        // The URL is built only to check syntax; MalformedURLException surfaces as
                        // RepositoryException.
                        @SuppressWarnings("unused")
                        URL url = new URL(sharedSpec.getURLString());
                    } catch (MalformedURLException e) {
                        final String message = MSGS.getString("scm.spec.url");//$NON-NLS-1$
                        log.error(message);
                        throw new RepositoryException(message, e);
                    }
                    externalASIdentifier = sharedSpec.getURLString();
                } else {
                    // regular branch spec, get alerURL, but first validate it
                    if (repository.getReadInterface().validateExternalArtifactStore(sharedSpec)) {
                        externalASIdentifier =  sharedSpec.getAlerURL();
                    }
                }
                // Normalizes to one trailing slash so appendPaths joins cleanly.
                if (externalASIdentifier != null && !externalASIdentifier.endsWith(FORWARD_SLASH_STR)) {
                    externalASIdentifier = externalASIdentifier + FORWARD_SLASH_STR;
                }
                final String message = MSGS.getString("scm.external.artifact.store.identifier", sharedSpec.getURLString(), externalASIdentifier, projectPath);//$NON-NLS-1$
                log.info(message);
            }
    
            // read the internal artifact store identifier from the repository
            RepositoryReadInterface readInterface = repository.getReadInterface();
            // Without a read interface internalASIdentifier is not assigned, and on a fresh
            // resolver later internal lookups throw.
            if (readInterface != null) {
                internalASIdentifier = readInterface.getInternalArtifactStoreID();
    
                if (internalASIdentifier != null && !internalASIdentifier.endsWith(FORWARD_SLASH_STR)) {
                    internalASIdentifier = internalASIdentifier + FORWARD_SLASH_STR;
                }
            }
            final String message = MSGS.getString("scm.internal.artifact.store.identifier", internalASIdentifier);//$NON-NLS-1$
            log.info(message);
        } else {
            log.error(MSGS.getString("scm.spec.null"));//$NON-NLS-1$
            // A null spec is a caller error, reported as IllegalArgumentException rather than
            // RepositoryException.
            throw new  IllegalArgumentException(MSGS.getString("scm.spec.null"));//$NON-NLS-1$
        }
    }

    /**
     * Validate the relative file path:
     * 
     * <ul>
     * <li>it must not contain a <code>":"</code> char</li>
     * <li>it is then normalized with {@link SCMSpec#enforceURIPath(String)}</li>
     * </ul>
     * 
     * @param relativePath the relative path to validate
     * @return the valid relative path.
     */
    private String validateRelativePath(String relativePath) {
        // validate relative path
        int i = relativePath.indexOf(":"); //$NON-NLS-1$ 
        if(i >= 0 ) {
            final String message = MSGS.getString("scm.relative.path.validation", relativePath); //$NON-NLS-1$
            log.error(message);
            throw new IllegalArgumentException(message);
        }
        // done validating
        return SCMSpec.enforceURIPath(relativePath);
    }

    /**
     * Used to create URI's by appending the part2 portion to part1, taking into account the
     * various combinations of presence and absence of the starting and ending slashes.
     * 
     * @param part1 first part of the path to be appended to.
     * @param part2 second part of the path to append.
     * @return the resulting appended paths.
     */
    protected static String appendPaths(String part1, String part2) {
        StringBuilder buf = new StringBuilder();
        // With no first part the second is used unchanged, or the result is "" when both are
        // missing.
        if (part1 == null || part1.length() <= 0) {
            if (part2 != null) {
                buf.append(part2);
            }
        } else {
            buf.append(part1);
            if (part2 != null && part2.length() > 0) {
                // Exactly one slash is kept at the join: "a" + "b" gives "a/b", "a/" + "/b" gives
                // "a/b", and "a" + "/b" gives "a/b".
                if (part1.charAt(part1.length() - 1) != FORWARD_SLASH_CHR) {
                    if (part2.charAt(0) != FORWARD_SLASH_CHR) {
                        buf.append(FORWARD_SLASH_CHR);
                    }
                    buf.append(part2);
                } else {
                    if (part2.charAt(0) == FORWARD_SLASH_CHR) {
                        buf.append(part2.substring(1));
                    } else {
                        buf.append(part2);
                    }
                }
            }
        }
        String bufStr = buf.toString();
        if (bufStr.endsWith(FORWARD_SLASH_STR) && !bufStr.endsWith(PROTOCOL_SUFFIX_STR)) {
            buf.setLength(buf.length() - 1);
        }
        return buf.toString();
    }
}
