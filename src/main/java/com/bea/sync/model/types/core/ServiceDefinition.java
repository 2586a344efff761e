/*
 * Converts between a repository service asset and an SCA Service XML element, and keeps the
 * "Promote As" link between a component's service and the composite services that promote it.
 * newSyncEntity builds the element from the asset; when it is placed in a component, it also adds
 * one composite service per listed promote name, pointing at the component service's wire endpoint
 * name. updateAssetEntity rebuilds that list by scanning the composite for services whose promote
 * value equals the same endpoint name. Validation, comparison and printing each handle the promote
 * attribute according to whether the parent is a Composite or a component.
 */
package com.bea.sync.model.types.core;

import com.bea.sync.common.report.ReportItem;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.common.validation.PropertyComparator;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.WireEndpoint;
import com.bea.sync.model.proc.validation.ValidationState;
import com.bea.sync.model.repmodel.conv.SyncEntityConverter;
import com.bea.sync.model.types.BaseDefinition;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.types.RepModelTypes;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.Component;
import org.osoa.xmlns.sca.x10.ComponentService;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.Implementation;
import org.osoa.xmlns.sca.x10.Service;

public class ServiceDefinition extends BaseDefinition
{
  /**
   * Asset type name taken from the repository model's SERVICE type and returned by
   * getAssetTypeName.
   */
  public static final String ASSETTYPE_NAME = RepModelTypes.AssetType.SERVICE.getName();
  /**
   * Custom property key whose value is a list of composite service names promoting a component
   * service; updateAssetEntity writes it and newSyncEntity reads it back.
   */
  public static final String PROMOTE_AS     = "Promote As";

  /**
   * Created once, so getQName returns the same instance on every call.
   */
  private static final QName SERVICE_QNAME = new QName(
      "http://www.bea.com/xmlns/sync/3.0", "service");

  public Class getSyncType()
  {
    return Service.class;
  }

  public QName getQName()
  {
    return SERVICE_QNAME;
  }

  public String getAssetTypeName()
  {
    return ASSETTYPE_NAME;
  }

  public XmlObject newSyncEntity(
      SyncModel    syncModel,
      Object       parentSyncEntity,
      AssetEntity  assetEntity)
  {
    String  fullName = getSyncEntityFullName(assetEntity);
    String  shortName = SyncModel.getShortName(fullName);
    Service syncEntity = null;

    // With no parent, the Service is created standalone and attached to nothing; the promote
    // handling below is skipped.
    if (parentSyncEntity == null) {
      syncEntity = Service.Factory.newInstance();
      syncEntity.setName(shortName);
    } else {
      // A non-null parent must be an Implementation, and its enclosing Component receives the new
      // service; any other parent type fails this cast with ClassCastException.
      Implementation impl = (Implementation)parentSyncEntity;
      Component component = (Component)SyncModel.findParent(impl);

      syncEntity = component.addNewService();
      syncEntity.setName(shortName);
      
      // The property is expected to hold a list of strings; if it is absent, no composite services
      // are created.
      List<String> promoteAs = (List<String>)
          ObjectUtil.unsafeCast(assetEntity.getCustomProperty(PROMOTE_AS));

      if (promoteAs != null) {
        Composite composite = (Composite)SyncModel.findParent(component);
        
        for (String promote : promoteAs) {
          Service compositeSvc = syncModel.findService(composite, promote);

          // A composite service already carrying the name is left as it is, including its promote
          // value, so duplicate names in the list add only one service.
          if (compositeSvc == null) {
            compositeSvc = composite.addNewService();
            compositeSvc.setName(promote);
            
            // The promote value is the wire endpoint name built from the component and its
            // service, which is the name updateAssetEntity and printSyncEntity match against.
            WireEndpoint svcEP = new WireEndpoint(component, syncEntity);
            
            compositeSvc.setPromote(svcEP.getName());
          }
        }
      }
    }
    // Runs for both branches, after the element has its name and any promotions.
    SyncEntityConverter.updateSyncInfo(syncEntity, assetEntity);

    return(syncEntity);
  }

  // Get promoted service name in parent Composite.
  @Override
  public void updateAssetEntity(
      XmlObject    syncEntity,
      AssetEntity  assetEntity)
  {
    // Only component services get the property; for any other element the asset is left unchanged.
    if (syncEntity instanceof ComponentService) {
      ComponentService svc = (ComponentService)syncEntity;
      Component        component = (Component)SyncModel.findParent(svc);
      Composite        composite = (Composite)SyncModel.findParent(component);
      // An empty list, not null, is stored when nothing promotes the service, so newSyncEntity
      // then adds no composite services.
      List<String>     promotedSvcNames = new ArrayList<String>();
      String           svcName = new WireEndpoint(component, svc).getName();

      for (Service compSvc : composite.getServiceArray()) {
        String promote = compSvc.getPromote();

        // Composite services without a promote attribute are skipped.
        if ((promote != null) && (promote.equals(svcName))) {
          promotedSvcNames.add(compSvc.getName());
        }
      }

      assetEntity.addCustomProperty(PROMOTE_AS, promotedSvcNames);
    }
  }

  @Override
  public void printSyncEntity(
      Object         parent,
      XmlObject      entity,
      PrintWriter    stream,
      String         prepend)
  {
    super.printSyncEntity(parent, entity, stream, prepend);

    prepend = prepend + "  ";

    // A Composite parent means a composite-level Service whose promote value is printed; any other
    // parent is treated as a Component.
    if (parent instanceof Composite) {
      Service service = (Service)entity;
      String  promotedServiceNameInComponent = service.getPromote();

      stream.println(prepend + "Promoted Service Name in Component is '" +
          promotedServiceNameInComponent + "'");
    } else {
      ComponentService componentService = (ComponentService)entity;
      Component        component = (Component)parent;
      Composite        composite = (Composite)SyncModel.findParent(component);
      String           componentServiceName = new WireEndpoint(component, componentService).getName();

      for (Service compositeService : composite.getServiceArray()) {
        String promote = compositeService.getPromote();

        if ((promote != null) && (promote.equals(componentServiceName))) {
          stream.println(prepend + "Service Promoted by Name '" +
              compositeService.getName() +
              "' in Composite " + SyncModel.getFullName(composite) + "'");
        }
      }
    }
  }

  @Override
  public boolean validateSyncEntity(
      Object          parent,
      XmlObject       syncEntity,
      ValidationState validationState,
      StatusReport    report)
  {
    boolean   valid = super.validateSyncEntity(
        parent, syncEntity, validationState, report);
    String    entityName = SyncModel.getShortName(SyncModel.getFullName(syncEntity));
    SyncModel syncModel = validationState.getModel();

    Service service = (Service)syncEntity;
    
    boolean promoteOK;
  
    // Make sure the promote attribute is set if it's in a Composite, and that
    // it is not set otherwise.  Also make sure the promote attribute and the
    // destination of the promote have a wire reference.
    if (parent instanceof Composite) {
      valid &= PropertyComparator.validateStringProperty(service.getPromote(), entityName + " " + "Promote", report);
      
      // The promote must be present and must resolve to a wire endpoint inside the parent
      // composite.
      promoteOK = service.getPromote() != null;
      promoteOK &= syncModel.findWireEndpoint(
          (Composite)parent, service.getPromote()) != null;
      
      if (!promoteOK) {
        StringBuffer msg = new StringBuffer();
        
        msg.append("\n    ");
        msg.append(service.getName());
        msg.append(" promote attribute is not valid: ");
        msg.append(service.getPromote());
        
        if (report != null) {
          report.addItem(ReportItem.Factory.newInstance(
              msg.toString(), ReportItem.Type.ERROR));
        }
      }
    } else {
      // A service outside a composite must have no promote attribute.
      promoteOK = service.getPromote() == null;
      
      if (!promoteOK) {
        StringBuffer msg = new StringBuffer();
        
        msg.append("\n    ");
        msg.append(service.getName());
        msg.append(" promote attribute must be null.");
        
        if (report != null) {
          report.addItem(ReportItem.Factory.newInstance(
              msg.toString(), ReportItem.Type.ERROR));
        }
      }
    }
    
    // A promote error makes the result false even when no report is given to record the message.
    valid &= promoteOK;
    
    // Only composite services get the extra wire check, which adds its own error message naming
    // the endpoint.
    if (parent instanceof Composite) {
      valid &= checkServiceWire((Composite)parent, service, syncModel, report);
    }
    
    return(valid);
  }

  @Override
  public boolean compareSyncEntities(
      XmlObject   entity1,
      XmlObject   entity2,
      StatusReport report)
  {
    boolean equal = super.compareSyncEntities(entity1, entity2, report);

    // Promote values are compared only when both entities are present; otherwise the result is
    // just the base comparison.
    if ((entity1 != null) && (entity2 != null)) {
      String promote1 = ((Service)entity1).getPromote();
      String promote2 = ((Service)entity2).getPromote();
      
      equal &= PropertyComparator.compareObjectProperty(promote1, promote2, "Service Promotion", report);
    }

    return(equal);
  }

  /**
   * Returns true when the promote attribute is absent, because its presence is checked by
   * validateSyncEntity; it returns false only when a named endpoint cannot be found in the
   * composite.
   */
  private boolean checkServiceWire(
      Composite      composite,
      Service        compositeService,
      SyncModel      syncModel,
      StatusReport   report)
  {
    boolean valid = true;
    String  referenceName = compositeService.getPromote();

    if (referenceName != null) {
      WireEndpoint endpoint = syncModel.findWireEndpoint(
          composite, referenceName);

      if (endpoint == null) {
        valid = false;

        StringBuffer msg = new StringBuffer();

        msg.append("\n    Wire endpoint '");
        msg.append(referenceName);
        msg.append("' for composite service '");
        msg.append(compositeService.getName());
        msg.append("' is null.");

        if (report != null) {
          report.addItem(ReportItem.Factory.newInstance(
              msg.toString(), ReportItem.Type.ERROR));
        }
      }
    }
    
    return(valid);
  }
}
