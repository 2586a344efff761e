/*
 * Resolves an SCA reference by scoring the services of every composite in the model except the one
 * that owns the reference. For each service it first tries pairs of reference and service
 * bindings, using the value returned by the matching type definition as the confidence. If no
 * binding pair matches, it compares interfaces and adds the service at a fixed confidence of 50.
 * Bindings and interfaces absent from the XML are computed by the SyncModel. The MatchResults it
 * returns keeps entries ordered from highest to lowest confidence.
 */
package com.bea.sync.model.reference;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.ModelTypeDefinition;
import com.bea.sync.model.types.ModelTypeManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.osoa.xmlns.sca.x10.Binding;
import org.osoa.xmlns.sca.x10.Component;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.Interface;
import org.osoa.xmlns.sca.x10.Reference;
import org.osoa.xmlns.sca.x10.Service;

/**
 * Reference resolver implementation that matches composite references
 * against the services of the other composites in a Sync model instance.
 */
public class SyncModeReferenceResolver
    extends AbstractReferenceResolver
    implements ReferenceResolver
{
    private final static ResourceUtil MSGS = new ResourceUtil(SyncModeReferenceResolver.class);
    
    private Logger log = Logger.getLogger(SyncModeReferenceResolver.class);

    public SyncModeReferenceResolver(SyncModel model, ModelTypeManager typeManager)
    {
        super(model, typeManager);
    }

    /**
     * Returns an empty result, never null, when ref is null or nothing matches.
     */
    public MatchResults<Service> findMatchingServices(Reference ref)
    {
        SyncModel model = this.getReferenceContext();
        ModelTypeManager typeManager = this.getTypeManager();
        MatchResults<Service> services = new MatchResults<Service>();
        
        if (ref == null)
           return services;
        
        Binding[] refBindings = ref.getBindingArray();

        if (refBindings == null || refBindings.length == 0)
        {
            // A reference that declares no bindings falls back to the bindings the model computes
            // for it.
            refBindings = model.computeBindings(ref);
        }

        // determine the composite to which the reference belongs
        Composite refComposite = null;
        // The reference's parent is either its composite or a component, and a component is mapped
        // to the composite that contains it.
        Object obj = SyncModel.findParent(ref);
        if(obj instanceof Composite)
          refComposite = (Composite)obj;
        else if(obj instanceof Component) 
          refComposite = model.findComposite((Component)obj);
        else
          assert(false): "Unexpected parent type for Reference: " + obj.getClass().getName();
        
        // Services of the reference's own composite are excluded, so a reference is never resolved
        // against its own composite.
        List<Service> allServices = this.getCompositeServicesFromModel(model, refComposite.getName());
        
        Iterator iter = allServices.iterator();
        while (iter.hasNext())
        {
           Service service = (Service)iter.next();
           
           Binding[] bindings = service.getBindingArray();
           if (bindings == null  || bindings.length == 0)
           {
               // Services without declared bindings also use bindings computed by the model.
               bindings = model.computeBindings(service);
           }
           
           // for each service, check the bindings
           boolean foundService = false;
           for (int i = 0; i < bindings.length; i++)
           {
              for (int j = 0; j < refBindings.length; j++)
              {
                 // The type definition is chosen from the reference binding. When none is
                 // registered, a warning is logged and the next reference binding is tried.
                 ModelTypeDefinition typeDef = typeManager.findMatchingType(refBindings[j]);
                 if (typeDef == null)
                 {
                    log.warn(MSGS.getString("types.definition.notfound", refBindings[j].getClass().getName()));
                    continue;
                 }
                 
                 // Zero means no match. Any other value becomes the confidence, and
                 // MatchConfidence throws IllegalArgumentException if the value is outside 0..100.
                 int resultVal = typeDef.matchSyncEntities(refBindings[j], bindings[i]);
                 if (resultVal == 0)
                    continue;
                 
                 // Only the first matching pair counts. For example, if service bindings b0 and b1
                 // are checked against reference bindings r0 and r1, and b0/r0 returns 0 while
                 // b0/r1 returns 80, the service is added at 80 and b1 is never checked.
                 services.add(new MatchConfidence(resultVal), service);

                 foundService = true;
                 break;
              }
              
              // no need to check for more bindings
              if (foundService)
               break;
           }
           
           // if we haven't found the service yet, try checking the interface
           if (!foundService)
           {
              Interface interface1 = ref.getInterface();
              if (interface1 == null)
              {
                  // The interface is resolved only when no binding pair matched, and it comes from
                  // the model if the reference declares none.
                  interface1 = model.computeInterface(ref);
              }
              
              ModelTypeDefinition typeDef = typeManager.findMatchingType(interface1);
              if (typeDef == null)
              {
                 log.warn(MSGS.getString("types.definition.notfound", interface1.getClass().getName()));
                 // Without a type definition for the reference interface, this service is skipped
                 // entirely and the loop moves to the next service.
                 continue;
              }
              
              Interface anInterface = service.getInterface();
              
              if (anInterface == null)
              {
                  anInterface = model.computeInterface(service);
              }
              
              int resultVal = typeDef.matchSyncEntities(interface1, anInterface);
              // Any positive interface match adds the service at confidence 50, but only if the
              // service is not already in the results.
              if (resultVal > 0 && services.getConfidenceLevel(service) == null)
                 services.add(new MatchConfidence(50), service);
           }
        }
        
        return services;
    }
    
    
    /**
     * Collects the service arrays of each composite returned by model.getComposites(), after
     * removing the entry keyed by excludedComposite.
     */
    private List<Service> getCompositeServicesFromModel(SyncModel model, String excludedComposite)
    {
        List<Service> services = new ArrayList<Service>();
        
        Map<String, Composite> composites = 
            model.getComposites();
        
        composites.remove(excludedComposite);

        Iterator iter = composites.values().iterator();
        while (iter.hasNext())
        {
            Composite composite = (Composite)iter.next();

            Service[] compServices = composite.getServiceArray();
            for (int i = 0; i < compServices.length; i++)
            {
                services.add(compServices[i]);
            }
        }
        
        return services;
    }






}
