package com.bea.sync.repmodel.artifact;

import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;

import java.util.Set;

/**
 * Abstract class for ArtifactRetriever implementations. Maintains common
 * attributes (context, filter and dependency awareness).
 */
public abstract class AbstractArtifactRetriever implements ArtifactRetriever {

    public static final boolean DEFAULT_FOLLOW_DEPENDENCIES = true;

    /**
     * One filter object shared by every retriever that has no filter of its own. It still drops
     * WSDL_SUMMARY artifact entities, so "no filter" does not mean "keep everything".
     */
    public static final ArtifactFilter PASSTHROUGH_FILTER = ArtifactFilter.Factory.newPassthroughFilter();

    private ArtifactContext context;

    private ArtifactFilter filter;

    /**
     * Follows dependencies unless a caller turns it off.
     */
    private boolean followDependencies = DEFAULT_FOLLOW_DEPENDENCIES;

    /**
     * Default constructor.
     */
    public AbstractArtifactRetriever() {
    }


    public AbstractArtifactRetriever(ArtifactContext context) {
        setContext(context);
    }


    public AbstractArtifactRetriever(ArtifactContext context, ArtifactFilter filter) {
        setContext(context);
        setFilter(filter);
    }


    /**
     * Setters return this so configuration calls can be chained. The context stays null when the
     * no-argument constructor is used.
     */
    public ArtifactRetriever setContext(ArtifactContext context) {
        this.context = context;
        return this;
    }


    public ArtifactContext getContext() {
        return this.context;
    }


    /**
     * {@inheritDoc}
     */
    public ArtifactRetriever setFilter(ArtifactFilter filter) {
        // Passing null here puts the retriever back on the pass-through filter.
        this.filter = filter;
        return this;
    }


    /**
     * Returns the configured filter, or the pass-through filter if none is set.
     */
    public ArtifactFilter getFilter() {
        // Never returns null, so subclasses can call include() without a null check.
        return (this.filter != null ? this.filter : PASSTHROUGH_FILTER);
    }


    /**
     * {@inheritDoc}
     */
    public ArtifactRetriever setFollowDependencies(boolean followDependencies) {
        this.followDependencies = followDependencies;
        return this;
    }


    /**
     * Returns whether dependencies are to be followed.
     */
    public boolean followDependencies() {
        return this.followDependencies;
    }


    // Abstract methods

    /**
     * Retrieves artifact or artifacts based on configured parameters.
     *
     * @return  Set of repository or local artifacts
     * @throws InternalFailureException
     * @throws ConnectionException
     */
    public abstract Set<? extends Artifact> getArtifacts()
        throws InternalFailureException, ConnectionException;

}
