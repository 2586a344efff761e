package com.bea.sync.repmodel.rep;

import com.bea.sync.exception.ConnectionException;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.ProjectEntity;

/**
 * Provides ability to modify project usage within the repository.
 */
public interface RepositoryUsageInterface {

    /**
     * Takes the assets given and updates their usage against this project. The behavior of this
     * method depends on the synchronization context:
     * <ul>
     * <li>If there is no project context, this method throws an exception, because clients
     * should use the subscribe() method in this case.</li>
     * <li>If there is a project context and if current checkout method is live, the
     * assets are directly checked in to the repository under the current project context..</li>
     * <li>If there is a project context and if current checkout method is not live
     * (not checked out), the assets are updated in the local cache, but 
     * not checked in to the repository.</li>
     * </ul>
     * 
     * Dependencies are automatically generated on the assets for the project.
     * 
     * @param assets An array of assets to be updated
     * @param project The project in which to save these changes
     *
     */
    void updateUsage(AssetEntity[] assets, ProjectEntity project)
        throws RepositoryException, ConnectionException;


    /**
     * Subscribe to the given assets in the current project context. If there is
     * no current project context, this method throws an exception.
     * 
     * This method literally performs <code>updateUsage()</code>, except
     * it makes sure that all dependencies are represented as subscriptions and then
     * calls<code>updateUsage()</code>.  All of the rules for
     * <code>updateUsage()</code> apply. 
     *
     * @param assets An array of assets to be updated
     */
    void subscribe(AssetEntity[] assets)
        throws RepositoryException, ConnectionException;

    /**
     * Unsubscribe the given asset in the given project context. If there is
     * no current project context, this method throws an exception. Unsubscribing
     * an asset will automatically remove all dependencies, and unsubscribe
     * all assets with which these dependencies are associated.
     * 
     * This method literally performs <code>updateUsage()</code>, except
     * it makes sure that all dependencies are represented as subscriptions and then
     * calls<code>updateUsage()</code>. All of the rules for
     * <code>updateUsage()</code> apply. 
     *
     * @param assets An array of assets to be updated
     */
    void unsubscribe(AssetEntity[] assets)
        throws RepositoryException, ConnectionException;
    
}
