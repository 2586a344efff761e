/*
 * Shared behavior for interface definitions: it attaches an interface entity to the Service or
 * Reference that holds it and returns the instance read back from that parent.
 */
package com.bea.sync.model.types;

import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.Interface;
import org.osoa.xmlns.sca.x10.Reference;
import org.osoa.xmlns.sca.x10.Service;

/**
 * Super class for all sync entities that implement interfaces <br/>
 *
 */
public abstract class BaseInterfaceDefinition extends BaseDefinition
{

  protected static final String OPERATIONS_PROP_NAME = "operations";

  public static final String INTERFACE_PROPERTY_NAME = "Interface";

  /**
   * Sets interface in service or reference
   */
  protected XmlObject setParentReference(Object parentEntity, XmlObject syncEntity)
  {
    // Without a parent the interface is returned unattached.
    if (parentEntity == null) return syncEntity;

    if (parentEntity instanceof Service)
    {
      Service service = (Service)parentEntity;
      service.setInterface((Interface)syncEntity);
      return service.getInterface();
    } else
    {
      Reference reference = (Reference)parentEntity;
      reference.setInterface((Interface)syncEntity);
      return reference.getInterface();
    }
  }
}
