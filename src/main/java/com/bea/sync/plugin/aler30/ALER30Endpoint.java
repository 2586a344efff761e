package com.bea.sync.plugin.aler30;

import com.bea.sync.api.EndpointConfiguration;
import com.bea.sync.api.RepositoryEndpoint;
import com.bea.sync.api.base.BaseProductEndpoint;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.scm.SCMSpec;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.plugin.aler30.read.ALERRead;
import com.bea.sync.plugin.aler30.rep.RepositoryImpl;
import com.bea.sync.plugin.aler30.submit.ALERSubmit;
import com.bea.sync.read.ModelIdentifier;
import com.bea.sync.read.Read;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.query.Query;
import com.bea.sync.repmodel.query.QueryCriteria;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.rep.RepositoryInterface;
import com.bea.sync.repmodel.rep.RepositoryQueryInterface;
import com.bea.sync.repmodel.rep.RepositoryReadInterface;
import com.bea.sync.repmodel.rep.RepositoryTypes;
import com.bea.sync.repmodel.rep.RepositoryUsageInterface;
import com.bea.sync.submit.Submit;
import com.bea.sync.submit.SubmitException;
import com.bea.sync.submit.SyncModelSpec;

import java.util.List;

/**
 * An implementation of RepositoryEndpoint for the ALER implementation of the
 * generic Repository interface.
 */
public class ALER30Endpoint extends BaseProductEndpoint implements
        RepositoryEndpoint
{

    /** Configuration parameters for this instance of ALER30 Endpoint. */
    private ALERConfiguration config;

    /**
     * Implementation of the RepositoryInterface (actually talks to ALER).
     */
    private final RepositoryInterface repository;

    /**
     * Performs submit functions (implements Sync submit interface).
     */
    private final Submit submitInterface;

    /**
     * Performs read functions (implements Sync read interface).
     */
    private Read readInterface;
    
    /**
     * Query functions.
     */
    private final Query queryInterface;

    /**
     * Create an instance of the ALER30 Repository Interface.
     */
    public ALER30Endpoint() throws RepositoryException, ConnectionException
    {
        // The repository is built once and kept final. The query, submit and read helpers below
        // all receive this same instance.
        repository = new RepositoryImpl();
        // The query interface is taken once here. The read helper and
        // getRepositoryQueryInterface() then share this one object instead of asking the
        // repository again.
        queryInterface = repository.getQueryInterface();
        
        // Initialize the read and submit interface.
        submitInterface = new ALERSubmit(repository);
        readInterface = new ALERRead(repository, queryInterface);
    }

    /**
     * Configure this repository interface with the passed-in
     * configuration.
     * 
     * @param configuration
     *            The configuration specified by the user.
     */
    public void configure(EndpointConfiguration configuration)
    {
        // Any configuration that is not an ALERConfiguration fails this cast with a
        // ClassCastException. The submit and read helpers receive the model type manager only
        // here, so configure() is where they get it.
        this.config = (ALERConfiguration)configuration;
        ((ALERSubmit)submitInterface).setModelTypeManager(getModelTypeManager());
        ((ALERRead)readInterface).setModelTypeManager(getModelTypeManager());
        
        // A null or non-positive timeout leaves the repository's own setting untouched. For
        // example, 0 or -5 is ignored and 30 is passed on.
        Integer timeOutInterval = this.config.getTimeOutInterval();
        if (timeOutInterval != null && timeOutInterval.intValue() > 0)
            ((RepositoryImpl)repository).setTimeOutInterval(timeOutInterval);
    }

    /**
     * Connects with the configuration stored by configure(). Calling it while already connected
     * does nothing, so every entry point can call it freely.
     */
    public void connectToRepository() throws RepositoryException, ConnectionException {
    	
    	if (!getRepositoryHandle().isConnected()) {
    		this.getRepositoryHandle().connect(this.config);
    	}
    }        

    public boolean isConnectedToRepository()
    {
    	return this.getRepositoryHandle().isConnected();
    }

    /**
     * Only disconnects an open connection, so calling this twice, or before any connect, never
     * reaches the repository.
     */
    public void disconnectFromRepository() throws RepositoryException 
    {
    	if (getRepositoryHandle().isConnected()) {
    		getRepositoryHandle().disconnect();
    	}        	
    }

    public RepositoryTypes getRepositoryTypes()
    	throws RepositoryException, ConnectionException {
        return getRepositoryHandle().getTypeManager();
    }

    public RepositoryReadInterface getRepositoryReadInterface()
            throws RepositoryException
    {
        return getRepositoryHandle().getReadInterface();
    }

    public RepositoryQueryInterface getRepositoryQueryInterface()
            throws RepositoryException
    {
        // Returns the query interface captured in the constructor, which is the same object the
        // read helper uses.
        return (RepositoryQueryInterface)this.queryInterface;
    }

    public RepositoryUsageInterface getRepositoryUsageInterface()
            throws RepositoryException
    {
        return getRepositoryHandle().getUsageInterface();
    }

    /**
     * Submit the SyncModel to the repository. The SyncModel may be a standalone
     * template, unassigned component. Or, it may be one associated with a
     * project or project item.
     * 
     * @param syncModel
     *            The SyncModel to submit to the repository.
     * @param modelSpec
     *            The spec of the SyncModel being submitted.
     * @param scmSpec
     *            The SCM spec for the submit.
     * @return Returns the SyncModelSpec for the model that was submitted.
     * @throws SubmitException
     *             Indicates that a non-fatal error occurred while attempting to
     *             submit a model. The client may attempt to resubmit the model
     *             at a later time if the error repairs itself.
     */
    public SyncModelSpec submit(SyncModel syncModel, SyncModelSpec modelSpec,
            SCMSpec scmSpec) throws InternalFailureException, SubmitException, ConnectionException
    {
    	// Submit, read, identifier listing and asset queries all connect first, so callers need
    	// not call connectToRepository() themselves.
    	connectToRepository();
        return submitInterface.submit(syncModel, modelSpec, scmSpec);
    }

    /**
     * Generate and return an output status report from the previous submit(s),
     * if not already created. Assumes all submits are complete. After this
     * method is called, a new report will be generated.
     * 
     * @return Populated status report.
     */
    public StatusReport getSubmitReport()
    {
        if (readInterface != null)
            return submitInterface.getSubmitReport();
        else
            return new StatusReport();
    }

    /**
     * Populate a List of ModelIdentifiers. How these are obtained varies
     * depending on the concrete interface implementation.
     * 
     * @return List of ModelIdentifiers representing all models in the
     *         repository.
     * @throws InternalFailureException
     *             Unable to obtain all ModelIdentifiers in the repository.
     */
    public List<ModelIdentifier> getModelIdentifiers()
            throws InternalFailureException, ConnectionException
    {
    	connectToRepository();
        return readInterface.getModelIdentifiers();
    }

    /**
     * Read from the repository for the given ModelIdentifier. Does not read any
     * referenced artifacts.
     * 
     * @param modelIdentifier
     *            Identifies the SyncModel to read.
     * @return SyncModel containing all SyncObjects and Links read from the
     *         repository.
     * @throws InternalFailureException
     */
    public SyncModel read(ModelIdentifier modelIdentifier)
            throws InternalFailureException, ConnectionException
    {
    	connectToRepository();
        return readInterface.read(modelIdentifier);
    }

    /**
     * Generate and return an output status report from the previous reads, if
     * not already created. Assumes all reads are complete. After this method is
     * called, a new report will be generated.
     * 
     * @return Populated status report.
     */
    public StatusReport getReadReport()
    {
        // Returns an empty report rather than null when there is no read helper.
        if (readInterface != null)
            return readInterface.getReadReport();
        else
            return new StatusReport();
    }
    
    public AssetEntity[] queryAssets(QueryCriteria criteria) throws RepositoryException, ConnectionException {    	
    	connectToRepository();    	
    	
    	return queryInterface.queryAssets(criteria);
    }

    /**
     * summaryInfoOnly is passed through unchanged. The repository connection is opened first, as
     * in the one-argument overload.
     */
    public AssetEntity[] queryAssets(QueryCriteria criteria, boolean summaryInfoOnly) throws RepositoryException, ConnectionException {
    	connectToRepository();

    	return queryInterface.queryAssets(criteria, summaryInfoOnly);    	
    }


    /**
     * Get the product specific <code>RepositoryInterface</code> instance.
     * 
     * @return The <code>RepositoryInterface</code> instance.
     */
    protected RepositoryInterface getRepositoryHandle()
    {
        // Every repository call in this class goes through this method, except query calls, which
        // use the queryInterface field captured at construction.
        return this.repository;
    }
    

    /**
     * Unlike submit, read and query, this does not call connectToRepository() first.
     */
    protected void deleteAssetsInCurrentContext() throws RepositoryException, ConnectionException {
    	getRepositoryHandle().getEntityEditInterface().deleteAssetsInCurrentContext();
    }
    
}
