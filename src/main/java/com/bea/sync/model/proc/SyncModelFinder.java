/*
 * Looks up an entity by name in a SyncModel by running a FindProcessor over the graph, and exposes
 * both the found object and its parent from that processor. find sets the search name and then
 * walks the graph. The parent is read from the same finder after find has run, as findParent does.
 */
package com.bea.sync.model.proc;

import com.bea.sync.model.SyncModel;
import com.bea.sync.model.nav.SyncModelProcessor;

import org.apache.xmlbeans.XmlObject;

class SyncModelFinder  {
    SyncModelProcessor modelProcessor = SyncModelProcessor.Factory.newInstance();

    public SyncModelFinder() {
        modelProcessor.setNodeProcessor(new FindProcessor(modelProcessor));
    }
    public SyncModelFinder(SyncModel model) {
        this();
        modelProcessor.setModel(model);
    }

    XmlObject getFoundObject() {
        return ((FindProcessor) modelProcessor.getNodeProcessor()).getFoundObject();
    }

    Object getParentObject() {
        return ((FindProcessor) modelProcessor.getNodeProcessor()).getParentObject();
    }

    public XmlObject find(String searchName) throws Exception {
        ((FindProcessor) modelProcessor.getNodeProcessor()).setSearchName(searchName);
        // Only null is passed here; the model comes from the setModel call in the one-argument
        // constructor, and the no-argument constructor sets none.
        modelProcessor.processGraph(null);
        return ((FindProcessor) modelProcessor.getNodeProcessor()).getFoundObject();
    }

    static XmlObject findObject(SyncModel model, String searchName) throws Exception {
        SyncModelFinder finder = new SyncModelFinder(model);
        return finder.find(searchName);
    }

    static Object findParent(SyncModel model, String searchName) throws Exception {
        SyncModelFinder finder = new SyncModelFinder(model);
        finder.find(searchName);
        return finder.getParentObject();
    }

}
