/*
 * Model type definition that maps between XMLBeans AtmiBinding objects and repository asset
 * entities for the Tuxedo ATMI binding. newSyncEntity rebuilds a binding by parsing the XML text
 * stored on an asset entity and links it to its parent. updateAssetEntity writes the binding's XML
 * back to the asset and records its input buffer types as one custom property. printSyncEntity
 * adds those buffer types after the base class's printed form. The type is identified by a fixed
 * QName and display name.
 */
package com.bea.sync.plugin.tuxedo.types.ext;

import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.BaseBindingDefinition;
import com.bea.sync.model.types.ModelTypeDefinition;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.xmlns.tuxedo.x10.AtmiBinding;
import com.bea.xmlns.tuxedo.x10.BufferType;

import java.io.PrintWriter;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;

public class TuxedoAtmiBindingDefinition extends BaseBindingDefinition implements ModelTypeDefinition
{
    public static final String ASSETTYPE_NAME = "Binding: Tuxedo Atmi";
    public static final QName ATMI_BINDING_QNAME = 
        new QName("http://www.bea.com/xmlns/sync/tuxedo/1.0","binding.atmi");

    public TuxedoAtmiBindingDefinition()
    {
    }

    public Class getSyncType() 
    {
        return AtmiBinding.class;
    }

    public QName getQName () 
    {
        return ATMI_BINDING_QNAME;
    }

    public String getAssetTypeName()
    {
        return ASSETTYPE_NAME;
    }

    @Override
    public void printSyncEntity(Object parentEntity, XmlObject syncEntity, PrintWriter out, String tabs)
    {
        // The base class output comes first, and the buffer type lines follow it.
        super.printSyncEntity(parentEntity, syncEntity, out, tabs);
        AtmiBinding atmiBinding = (AtmiBinding)(syncEntity);
        BufferType[] bufTypes = atmiBinding.getInputBufferTypeArray();
        // The header line appears only when there is at least one buffer type.
        if (bufTypes.length > 0) {
            out.println("InputBufferTypes:");
        }
        for (BufferType bufType : bufTypes)
        {
            // Here a missing target prints as "null" through string concatenation, whereas
            // updateAssetEntity leaves the target part out.
            out.println("type: "+bufType.toString() + " for target: " + bufType.getTarget());
        }
    }

    public XmlObject newSyncEntity( SyncModel model,
                                    Object      parentEntity, 
                                    AssetEntity entity) 
    {
        AtmiBinding syncEntity = null;
        try {
            // Parsing the stored XML keeps the binding's content, unlike the CPP definitions,
            // which create empty instances. A parse failure is rethrown unchecked, with the
            // XmlException as its cause.
            syncEntity = AtmiBinding.Factory.parse(entity.getSyncEntity().getXmlText());
        } catch (XmlException e) {
            throw new RuntimeException(e);
        }
        return setParentReference(model, (XmlObject)parentEntity, syncEntity);
    }

    public void updateAssetEntity(XmlObject syncEntity,
                                  AssetEntity assetEntity)
    {
        // The full XML is stored first, so the asset keeps the complete binding even when it has
        // no buffer types and no custom property is added.
        assetEntity.getSyncEntity().setXmlText(syncEntity.xmlText());
        
        AtmiBinding atmiBinding = (AtmiBinding)(syncEntity);
        StringBuilder sb = new StringBuilder();
        
        BufferType[] bufTypes = atmiBinding.getInputBufferTypeArray();
        if (bufTypes.length > 0)
        {
            // Example: types A with target T and B without one give "\ntype: A for target:
            // T\ntype: B\n".
            sb.append("\n");
            for (BufferType bufType : bufTypes)
            {
                sb.append("type: ").append(bufType);
                // A type without a target is listed without the target part, on its own line.
                if (bufType.getTarget() != null) {
                    sb.append(" for target: ").append(bufType.getTarget().toString());
                }
                sb.append("\n");
            }
            
            // The property is added only inside this branch, so a binding without buffer types
            // leaves the asset with no InputBufferType property.
            assetEntity.addCustomProperty("InputBufferType", sb.toString());
        }
    }
}
