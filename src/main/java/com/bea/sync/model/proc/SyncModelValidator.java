/*
 * Validates a SyncModel by walking it with a ValidateProcessor that resolves entity types through
 * the given ModelTypeManager, and returns that processor's StatusReport.
 */
package com.bea.sync.model.proc;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.nav.SyncModelProcessor;
import com.bea.sync.model.types.ModelTypeManager;

/**
 * Internal class that will validate a SyncModel
 */
class SyncModelValidator {
    SyncModelProcessor modelProcessor = SyncModelProcessor.Factory.newInstance();
    
    public SyncModelValidator(ModelTypeManager modelTypeManager) {
        modelProcessor.setNodeProcessor(new ValidateProcessor(modelProcessor));
        modelProcessor.setModelTypeManager(modelTypeManager);
    }

    public StatusReport validate(SyncModel syncModel) throws Exception {
        modelProcessor.processGraph(syncModel);

        // The report holds the errors and warnings added during the walk; an exception from
        // processGraph escapes before the report is returned.
        return ((ValidateProcessor)modelProcessor.getNodeProcessor()).getMessages();
    }
}
