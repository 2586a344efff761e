package com.bea.sync.model.repmodel.conv.graph;

import com.bea.sync.model.SyncModel;
import com.bea.sync.model.nav.DefaultSyncNavigationStrategy;

import java.util.ArrayList;
import java.util.List;

import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.Component;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.Implementation;

/**
 * Navigation goes from a Composite to its components' Implementations, then to each component's
 * services and references, never visiting a Component.
 */
class SyncToAssetNavigationStrategy
  extends DefaultSyncNavigationStrategy
{
  /**
   * Implementations are reached as children of their Composite; from an
   * Implementation, navigation continues to the services and references of
   * its Component.
   *
   * @returns the next child nodes of the passed in node from the navigation
   *        strategy perspective
   */
  @Override
  public XmlObject[] getNextNodes(SyncModel model, Object obj)
  {
    if (obj instanceof Implementation) {
      Implementation impl = (Implementation) obj;
      // The Implementation's parent must be a Component.
      Component component = (Component) SyncModel.findParent(impl);
      // Services come before references in the returned nodes.
      return combineArrays(component.getServiceArray(),
                           component.getReferenceArray());
    }

    return super.getNextNodes(model, obj);
  } // SyncToAssetNavigationStrategy#getNextNodes(SyncModel, Object)


  @Override
  protected XmlObject[] getNextNodes(Composite entity)
  {
    logNavigation("composite", entity);

    List<XmlObject> impls = new ArrayList<XmlObject>();
    for (Component component : entity.getComponentArray()) {
      Implementation impl = component.getImplementation();
      // A component without an implementation contributes nothing, so its services and references
      // are never visited.
      if (impl != null)
        impls.add(impl);
    }

    return impls.toArray(new XmlObject[impls.size()]);
  } // SyncToAssetNavigationStrategy#getNextNodes(Composite)


  @Override
  protected XmlObject[] getNextNodes(Component entity)
  {
    // Composite children are Implementations, so this is not reached. Without assertions enabled
    // it returns null.
    assert(false) : "Should never visit a Component";
    return null;
  }
}
