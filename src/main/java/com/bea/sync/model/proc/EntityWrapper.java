package com.bea.sync.model.proc;

import com.bea.xmlns.sync.x30.AquaLogicExtension;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.xmlbeans.XmlObject;

/**
 * Entity wrapper class.
 * Set by sync entities so that
 * the extension can be re-inserted into
 * the model when finished replacing
 * the extension.
 */
class EntityWrapper {
    /**
     * Stays false until setTouched or addUri is called; ModifierProcessor collects URIs and writes
     * the extension back only when this is true.
     */
    private boolean touched = false;
    private XmlObject entity;
    private AquaLogicExtension ext;
    /**
     * getURIs hands out this list itself, so callers see any later additions.
     */
    private List<String> uris = new ArrayList<String>();

    /**
     * Set the entity references that are updated by the modifier.
     * @param entity current entity
     * @param ext extension being updated
     */
    void set(XmlObject entity, AquaLogicExtension ext) {
        // Leaves touched unchanged; setting references alone does not mark the entity as modified.
        this.entity = entity;
        this.ext = ext;
    }
    
    /**
     * Set the -touched- flag indicating the entity has been touched.
     */
    public void setTouched() {
    	this.touched = true;
    }
    
    public Collection<String> getURIs() {
        return uris;
    }

    /**
     * Flag indicating that the model was touched by modifier code 
     * and the model will need to be refreshed.
     * @return
     */
    boolean isTouched() {
        return touched;
    }

    /**
     * Get the entity reference.
     * @return
     */
    XmlObject getEntity() {
        return entity;
    }

    /**
     * Get the extension reference.
     * @return
     */
    AquaLogicExtension getExt() {
        return ext;
    }
    
    /**
     * Recording a URI also marks the entity touched, so a recorded URI always leads to the
     * extension write-back.
     */
    void addUri(String uri) {
        uris.add(uri);
        touched = true;
    }
}
