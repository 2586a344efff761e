package com.bea.sync.read;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.SyncModel;

import java.util.List;

/**
 * Provides an interface for reading resource model specifications out of specific data
 * stores.
 */
public interface Read
{
   /**
    * Get the ModelIdentifiers for the models available to support read(). If there are no models
    * available to support read(), an empty list is returned.
    *
    * @return list of ModelIdentifiers
    * @throws InternalFailureException
    * @throws ConnectionException
    */
   public List<ModelIdentifier> getModelIdentifiers() throws InternalFailureException, ConnectionException;

   /**
    * Get a SyncModel using the specified ModelIdentifier
    * @param name ModelIdentifier
    * @return  the model identified by the specified ModelIdentifier
    * @throws InternalFailureException
    * @throws ConnectionException
    */
   public SyncModel read(ModelIdentifier name) throws InternalFailureException, ConnectionException;
   
   /**
    * Returns the read report object, or null if no reports were logged during reading
    */
   public StatusReport getReadReport();
}
