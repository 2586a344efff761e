/*
 * Wraps a document whose root is an assetTypeMap element in the sync 3.0 namespace, giving locked
 * and orphan-checked access to that root through the XMLBeans store.
 */
package com.bea.xmlns.sync.x30.impl;

import com.bea.xmlns.sync.x30.AssetTypeMap;
import com.bea.xmlns.sync.x30.AssetTypeMapDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class AssetTypeMapDocumentImpl extends XmlComplexContentImpl implements AssetTypeMapDocument {
    private static final QName ASSETTYPEMAP$0 = new QName("http://www.bea.com/xmlns/sync/3.0", "assetTypeMap");

    public AssetTypeMapDocumentImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Returns the live root element, or null while the document has no root yet; both return paths
     * hand back what the lookup found.
     */
    public AssetTypeMap getAssetTypeMap() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final AssetTypeMap xassetTypeMap = null;
            AssetTypeMap target = (AssetTypeMap) this.get_store().find_element_user(AssetTypeMapDocumentImpl.ASSETTYPEMAP$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Find-or-create: when there is no root it adds one, then set writes the argument's content
     * into that root, so the argument object itself is not inserted.
     */
    public void setAssetTypeMap(final AssetTypeMap assetTypeMap) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final AssetTypeMap xassetTypeMap = null;
            AssetTypeMap target = (AssetTypeMap) this.get_store().find_element_user(AssetTypeMapDocumentImpl.ASSETTYPEMAP$0, 0);
            if (target == null) {
                target = (AssetTypeMap) this.get_store().add_element_user(AssetTypeMapDocumentImpl.ASSETTYPEMAP$0);
            }
            target.set(assetTypeMap);
        }
    }

    /**
     * Appends a fresh, empty root without looking for an existing one, unlike setAssetTypeMap; use
     * it when building a document from empty.
     */
    public AssetTypeMap addNewAssetTypeMap() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final AssetTypeMap xassetTypeMap = null;
            final AssetTypeMap target = (AssetTypeMap) this.get_store().add_element_user(AssetTypeMapDocumentImpl.ASSETTYPEMAP$0);
            return target;
        }
    }
}
