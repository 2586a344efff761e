/*
 * Checks a SyncModel during a graph walk and collects problems into one StatusReport. The model
 * node is checked for null or for having no composites. Each other entity is checked by the
 * ModelTypeDefinition that the type manager matches to it. This object is passed to that
 * definition as the ValidationState, so definitions can test name uniqueness and reach the model.
 */
package com.bea.sync.model.proc;

import com.bea.sync.common.report.ReportItem;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.nav.BaseSyncNodeProcessor;
import com.bea.sync.model.nav.SyncModelProcessor;
import com.bea.sync.model.nav.SyncNodeProcessor;
import com.bea.sync.model.proc.validation.ValidationState;
import com.bea.sync.model.types.ModelTypeDefinition;

import java.util.HashSet;
import java.util.Set;

import org.apache.xmlbeans.XmlObject;

class ValidateProcessor extends BaseSyncNodeProcessor implements ValidationState {

    private final static ResourceUtil MSGS = new ResourceUtil(ValidateProcessor.class);

    private SyncModel syncModel;
    /**
     * Names already seen, stored lower-cased, so the uniqueness check ignores case.
     */
    private Set<String> names = new HashSet<String>();
    private StatusReport report = new StatusReport();

    public ValidateProcessor(SyncModelProcessor modelProcessor) {
        super(modelProcessor);
    }
    
    public StatusReport getMessages() {
        return report;
    }

    public void preprocess() throws Exception {
        // Clears the previous run's report items and names, so a reused processor starts empty.
        report.clearItems();
        names.clear();
    }

    public SyncNodeProcessor.State processModelNode(SyncModel syncModel) throws Exception {
        String message;

        if (null!=syncModel ) {
            // The model is stored before the composites check, so getModel returns it even when
            // validation ends on an empty model.
            this.syncModel = syncModel;
            if (syncModel.getComposites().size() == 0) {
                message = MSGS.getString("proc.validate.emptymodel");
                report.addItem(ReportItem.Factory.newInstance(message, ReportItem.Type.ERROR));
                // An empty model and a null model each add an ERROR item and return TERMINATE.
                return SyncNodeProcessor.State.TERMINATE;
            }
        } else {
            message = MSGS.getString("proc.validate.nullmodel");
            report.addItem(ReportItem.Factory.newInstance(message, ReportItem.Type.ERROR));
            return SyncNodeProcessor.State.TERMINATE;
        }
        return SyncNodeProcessor.State.CONTINUE;
    }

    public SyncNodeProcessor.State processSyncNode(Object parent, XmlObject node) throws Exception {
        // Find and call the validate method
        ModelTypeDefinition typeDefinition = getModelProcessor().getModelTypeManager().findMatchingType(node);
        boolean			    valid = true;
        // A node with no matching type adds only a WARNING, but still returns TERMINATE for that
        // node.
        if ( typeDefinition == null ) {
            String  message = MSGS.getString("proc.typedef.notfound",SyncModel.getFullName(node),node.getClass().getSimpleName());
            report.addItem(ReportItem.Factory.newInstance(message, ReportItem.Type.WARNING));
            return SyncNodeProcessor.State.TERMINATE;
        } else {
            // The definition adds its own items to the report; its boolean result chooses CONTINUE
            // or TERMINATE.
            valid = typeDefinition.validateSyncEntity(parent,node,this,report);
        }

        return  valid ? SyncNodeProcessor.State.CONTINUE : SyncNodeProcessor.State.TERMINATE;
    }

    /**
     * Returns true and records the name the first time it is seen, so "Order" then "ORDER" returns
     * true, then false.
     */
    public boolean checkNameUniqueness(String name) {
        name = name.toLowerCase();
        if ( names.contains(name) ) {
            return false;
        }
        names.add(name);
        return true;
    }

    /**
     * Null until a non-null model node has been processed.
     */
    public SyncModel getModel() {
        return syncModel;
    }
}
