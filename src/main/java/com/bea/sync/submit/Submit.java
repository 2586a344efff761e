package com.bea.sync.submit;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.scm.SCMSpec;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.SyncModel;

/**
 * Technology adapters will provide implementations to each action in support of making the
 * installation of different technology adapters easy.
 */
public interface Submit {

    /**
     * Submits a model to an SCM server
     *
     * @param model       Model to submit
     * @param modelSpec   Model specification
     * @param scmSpec     SCM specification
     * @throws com.bea.sync.exception.InternalFailureException
     *                            Used to indicate that there has been an unexpected internal failure
     * @throws com.bea.sync.submit.SubmitException
     * @throws com.bea.sync.exception.ConnectionException Repository can not be connected to by the specified URL
     */
    public SyncModelSpec submit(SyncModel model, SyncModelSpec modelSpec, SCMSpec scmSpec)
            throws InternalFailureException, SubmitException, ConnectionException;

    /**
     * Gets a report on the last model submission
     */
    public StatusReport getSubmitReport();
}
