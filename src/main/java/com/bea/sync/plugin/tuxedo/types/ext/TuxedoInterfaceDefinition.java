/*
 * Model type definition that maps SCA C++ interfaces (XMLBeans CPPInterface) to repository assets
 * of type "Interface: CPP", keyed by a fixed QName. newSyncEntity creates a new, empty interface
 * attached to its parent. updateAssetEntity stores the entity's XML and adds Header and, when it
 * is set, Remotable as custom properties. printSyncEntity writes only the type's simple name.
 */
package com.bea.sync.plugin.tuxedo.types.ext;

import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.BaseInterfaceDefinition;
import com.bea.sync.model.types.ModelTypeDefinition;
import com.bea.sync.repmodel.entity.AssetEntity;

import java.io.PrintWriter;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.CPPInterface;

public class TuxedoInterfaceDefinition extends BaseInterfaceDefinition implements ModelTypeDefinition
{
    public static final String ASSETTYPE_NAME = "Interface: CPP";
    public static final QName CPP_INTERFACE_QNAME = 
        new QName("http://www.bea.com/xmlns/sync/3.0","interface.cpp");
        

    public Class getSyncType() 
    {
        return CPPInterface.class;
    }

    public XmlObject newSyncEntity( SyncModel model,
                                    Object      parentEntity, 
                                    AssetEntity entity) 
    {
        // Nothing is read from the asset entity; only the parent link is set on the new instance.
        CPPInterface syncEntity = CPPInterface.Factory.newInstance();
        return setParentReference(parentEntity, syncEntity);
    }

    public void printSyncEntity(Object parentEntity, XmlObject syncEntity, PrintWriter out, String tabs)
    {
        CPPInterface cppInterface = (CPPInterface)syncEntity;
        // Prints "(CPPInterface): " with no line break, so the caller's next output continues on
        // the same line.
        out.print("(" + getSyncType().getSimpleName() + "): ");
    }

    public String getAssetTypeName()
    {
        return ASSETTYPE_NAME;
    }

    public QName getQName () 
    {
        return CPP_INTERFACE_QNAME;
    }

    public void updateAssetEntity(XmlObject syncEntity,
                                  AssetEntity assetEntity)
    {
        assetEntity.getSyncEntity().setXmlText(syncEntity.xmlText());
        
        CPPInterface cppInterface = (CPPInterface)syncEntity;
        // A header attribute that is absent yields null from the XMLBeans getter, and that value
        // is stored as it is.
        assetEntity.addCustomProperty("Header", cppInterface.getHeader());
        
        // When the attribute is absent, no Remotable property is added at all. When it is present,
        // it is recorded as upper-case TRUE or FALSE.
        if (cppInterface.isSetRemotable()) {
            if (cppInterface.getRemotable()) {
                assetEntity.addCustomProperty("Remotable", "TRUE");
            } else {
                assetEntity.addCustomProperty("Remotable", "FALSE");
            }
        }
    }
}
