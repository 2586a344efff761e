/*
 * Renames extension elements in SCA composites and component types so each tag uses the QName of
 * the definition the ModelTypeManager matches. The walk goes from composites to their services and
 * references with their bindings, then to components with their implementation, services,
 * references and bindings. Each rename edits the element in place through an XmlCursor, so a
 * caller that must keep its source intact passes a copy. Unmatched elements keep their tag and are
 * logged at debug level.
 */
package com.bea.sync.model.io;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.ModelTypeDefinition;
import com.bea.sync.model.types.ModelTypeManager;

import java.util.Collection;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.Binding;
import org.osoa.xmlns.sca.x10.Component;
import org.osoa.xmlns.sca.x10.ComponentReference;
import org.osoa.xmlns.sca.x10.ComponentService;
import org.osoa.xmlns.sca.x10.ComponentType;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.Implementation;
import org.osoa.xmlns.sca.x10.Interface;
import org.osoa.xmlns.sca.x10.Reference;
import org.osoa.xmlns.sca.x10.Service;

/**
 * This class renames extension elements so that their tags use the QName
 * of the matching model type definition.
 */

class SyncXMLFixer {
	
	private static final ResourceUtil MSGS = new ResourceUtil(SyncXMLFixer.class);
	private Logger log = Logger.getLogger(SyncXMLFixer.class);
	/**
	 * This stays null until setTypeManager is called, and while it is null no element is ever
	 * renamed.
	 */
	private ModelTypeManager typeManager;
	
	public SyncXMLFixer() {
	}
	

	public void setTypeManager(ModelTypeManager typeManager) {
		this.typeManager = typeManager;
	}
	

	/**
	 * Fix the extension element names of all composites in the given SyncModel so that
	 * they use the QName of their matching model type.
	 * @param system
	 */
	public void fixExtensionNames(SyncModel system) {
		Collection<Composite> composites = system.getComposites().values();
		for(Composite composite : composites) {
			fixExtensionNames(composite);
		}
	}
	
	/**
	 * Services and references at composite level get their interface and their bindings renamed.
	 * Components are delegated so that their implementation and nested services and references are
	 * handled too.
	 */
	public void fixExtensionNames(Composite composite) {
		Service[] svcs = composite.getServiceArray();
		for(Service svc : svcs) {
			fixExtensionNames(svc);
			fixExtensionNames(svc.getBindingArray());
		}
		Reference[] refs = composite.getReferenceArray();
		for(Reference ref : refs) {
			fixExtensionNames(ref);
			fixExtensionNames(ref.getBindingArray());
		}
		Component[] comps = composite.getComponentArray();
		for(Component comp : comps) {
			fixExtensionNames(comp);
		}
	}
	
	/**
	 * Only service and reference interfaces are visited here; bindings on a component type are
	 * left untouched.
	 */
	public void fixExtensionNames(ComponentType type) {
		Service[] svcs = type.getServiceArray();
		for(Service svc : svcs) {
			fixExtensionNames(svc);
		}
		Reference[] refs = type.getReferenceArray();
		for(Reference ref : refs) {
			fixExtensionNames(ref);
		}
	}
	
	
	/**
	 * Returns true only when a matching type with a non-null QName was found and the element was
	 * renamed. The cursor is disposed on every path.
	 */
	private boolean fixExtensionName(XmlCursor cursor, XmlObject entityAtCursor) {
		if(typeManager != null) {
			// The element itself is matched. A null type, or a type whose QName is null, leaves
			// the tag unchanged.
			ModelTypeDefinition type = typeManager.findMatchingType(entityAtCursor);
			if(type != null) {
				QName qname = type.getQName();
				if(qname != null) {
					// setName replaces only the element's tag; its attributes and children stay as
					// they are.
					cursor.setName(qname);
					cursor.dispose();
					return true;
				}
			}
		}
		cursor.dispose();
		return false;
	}
	
	
	public void fixExtensionNames(Service svc) {
		if(svc.getInterface() != null) {
			Interface iface = svc.getInterface();
			XmlCursor cursor = iface.newCursor();
			// A false result only logs the interface's class name, and the walk goes on.
			if(!fixExtensionName(cursor, iface)) {
				log.debug(MSGS.getString("fix.ext.interface", iface.getClass().getName()));
			}
		}
	}
	
	public void fixExtensionNames(Reference ref) {
		if(ref.getInterface() != null) {
			Interface iface = ref.getInterface();
			XmlCursor cursor = iface.newCursor();
			if(!fixExtensionName(cursor, iface)) {
				log.debug(MSGS.getString("fix.ext.interface", iface.getClass().getName()));
			}
		}
	}
	
	
	public void fixExtensionNames(Binding[] bindings) {
		for(int i=0; i < bindings.length; i++) {
			// Each binding gets its own cursor, which fixExtensionName disposes. An empty array
			// does nothing.
			XmlCursor cursor = bindings[i].newCursor();
			if(!fixExtensionName(cursor, bindings[i])) {
				log.debug(MSGS.getString("fix.ext.binding", bindings[i].getClass().getName()));
			}
		}
	}
	
	
	public void fixExtensionNames(Component component) {
		// A component with no implementation goes straight on to its services and references.
		if(component.getImplementation() != null) {
			Implementation impl = component.getImplementation();
			XmlCursor cursor = impl.newCursor();
			if(!fixExtensionName(cursor, impl)) {
				log.debug(MSGS.getString("fix.ext.impl", impl.getClass().getName()));
			}
		} 
		ComponentService[] svcs = component.getServiceArray();
		for(ComponentService svc : svcs) {
			fixExtensionNames(svc);
			fixExtensionNames(svc.getBindingArray());
		}
		ComponentReference[] refs = component.getReferenceArray();
		for(ComponentReference ref : refs) {
			fixExtensionNames(ref);
			fixExtensionNames(ref.getBindingArray());
		}
	}	

}
