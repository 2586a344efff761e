/*
 * Model type definition that maps SCA C++ component implementations (XMLBeans CPPImplementation)
 * to repository assets of type "Component: CPP", keyed by a fixed QName. newSyncEntity creates a
 * new, empty implementation attached to its parent. updateAssetEntity stores the entity's XML and
 * exposes its library as a custom property. printSyncEntity writes only the type's simple name.
 */
package com.bea.sync.plugin.tuxedo.types.ext;

import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.BaseInterfaceDefinition;
import com.bea.sync.model.types.ModelTypeDefinition;
import com.bea.sync.repmodel.entity.AssetEntity;

import java.io.PrintWriter;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.CPPImplementation;

public class TuxedoImplementationDefinition extends BaseInterfaceDefinition implements ModelTypeDefinition
{
    public static final String ASSETTYPE_NAME = "Component: CPP";
    public static final QName CPP_IMPLEMENTATION_QNAME = 
        new QName("http://www.bea.com/xmlns/sync/3.0","implementation.cpp");

    public Class getSyncType() 
    {
        return CPPImplementation.class;
    }

    public XmlObject newSyncEntity( SyncModel model,
                                    Object      parentEntity, 
                                    AssetEntity entity) 
    {
        // Nothing is read from the asset entity here; the instance starts empty and only its
        // parent link is set.
        CPPImplementation syncEntity = CPPImplementation.Factory.newInstance();
        return setParentReference(parentEntity, syncEntity);
    }

    public void printSyncEntity(Object parentEntity, XmlObject syncEntity, PrintWriter out, String tabs)
    {
        CPPImplementation impl = (CPPImplementation)syncEntity;
        // Prints "(CPPImplementation): " with no line break, so whatever the caller prints next
        // continues on the same line.
        out.print("(" + getSyncType().getSimpleName() + "): ");
    }

    public String getAssetTypeName()
    {
        return ASSETTYPE_NAME;
    }

    public QName getQName () 
    {
        return CPP_IMPLEMENTATION_QNAME;
    }

    public void updateAssetEntity(XmlObject syncEntity,
                                  AssetEntity assetEntity)
    {
        assetEntity.getSyncEntity().setXmlText(syncEntity.xmlText());

        CPPImplementation cppImpl = (CPPImplementation)syncEntity;
        // An XMLBeans getter returns null when the attribute is absent, and that value is passed
        // on as the Library property as it is.
        assetEntity.addCustomProperty("Library", cppImpl.getLibrary());
    }
}
