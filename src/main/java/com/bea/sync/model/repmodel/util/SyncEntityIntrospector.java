/*
 * Copies scalar and string-valued properties between an XmlObject and an AssetEntity's custom
 * properties by reflecting over the object's getters and setters. Property names are the method
 * names without get or set, keeping their case, so getVersion and setVersion both map to Version.
 * addSyncMetadataToAssetEntity stores every non-empty getter value on the asset.
 * addAssetMetadataToSyncEntity first finds getters whose value is unset but whose property exists
 * on the asset, then calls the matching one-argument setters with the stored values.
 */
package com.bea.sync.model.repmodel.util;

import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.repmodel.entity.AssetEntity;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.impl.BindingImpl;
import org.osoa.xmlns.sca.x10.impl.ImplementationImpl;
import org.osoa.xmlns.sca.x10.impl.InterfaceImpl;

/**
 * Do all the reflective magic needed to add metadata to/from a SyncEntity.
 */
class SyncEntityIntrospector {
    private static final Logger log = Logger.getLogger(SyncEntityIntrospector.class);
    /**
     * Shared static writer that flushes automatically to standard output until setPrintStream
     * replaces it for every caller.
     */
    static PrintWriter pw = new PrintWriter(System.out, true);

    /**
     * @param stream A PrintWriter to use. Defaults to System.out
     */
    public static void setPrintStream(PrintWriter stream) {
        pw = stream;
    }

    /**
     * Given an object of unknown type, add all its properties as custom properties on the AssetEntity
     */
    public static void addSyncMetadataToAssetEntity(XmlObject syncEntity, AssetEntity assetEntity) {
        // These are declared outside the loop so that methodString still names the current method
        // when the catch block logs a failure.
        Method theMethod;
        String methodString;
        String pName;
        Object pValue;

        // getDeclaredMethods returns this class's own methods, public or not, but no inherited
        // ones, so properties from ancestors other than the listed superclasses are never seen.
        Class c = syncEntity.getClass();
        // Collect declared methods of the class, plus those of its superclass when that is BindingImpl, InterfaceImpl or ImplementationImpl
        List<Method> theMethods = new ArrayList<Method>();
        theMethods.addAll(Arrays.asList(c.getDeclaredMethods()));
        Class sc = c.getSuperclass();
        if (sc == BindingImpl.class || sc == InterfaceImpl.class || sc == ImplementationImpl.class) {
            theMethods.addAll(Arrays.asList(sc.getDeclaredMethods()));
        }

        for (Iterator i = theMethods.iterator(); i.hasNext();) {
            theMethod = (Method)i.next();
            methodString = theMethod.getName();
            try {
                // Each getter runs inside its own try, so a failing invocation is logged and the
                // loop goes on with the next method.
                if (methodString.startsWith("get") && theMethod.getParameterTypes().length == 0) {
                    pName = methodString.substring(3);
                    Class returnType = theMethod.getReturnType();
                    // Primitive results arrive boxed and are stored as their toString text, so an
                    // int 3 becomes "3" and a boolean becomes "true" or "false".
                    if (returnType.isPrimitive()) {
                        pValue = theMethod.invoke(syncEntity);
                        if (pValue != null) {
                            assetEntity.addCustomProperty(pName, pValue.toString());
                        }
                    }
                    else if (returnType == String.class) {
                        pValue = (String)theMethod.invoke(syncEntity);
                        if (pValue != null) {
                            assetEntity.addCustomProperty(pName, (String)pValue);
                        }
                    }
                    else if (returnType.isArray() && returnType.getComponentType() == String.class) {
                        pValue = theMethod.invoke(syncEntity);
                        if (pValue != null && ((String[])pValue).length > 0) {
                            assetEntity.addCustomProperty(pName, Arrays.asList((String[])pValue));
                        }
                    }
                    else if (returnType == List.class) {
                        pValue = theMethod.invoke(syncEntity);
                        if (pValue != null && ((List)pValue).size() > 0) {
                            List<String> valueList = ObjectUtil.unsafeCast(pValue);
                            assetEntity.addCustomProperty(pName, valueList);
                        }
                    }
                }
            } catch (Exception e) {
                log.error("Error invoking method '" + methodString + "' while extracting metadata from '" +
                          c.getSimpleName() + "'", e);
            }
        }

    }

    /**
     * Fills only the unset properties of the sync object from the asset's custom properties, in
     * two passes over the same method list.
     */
    public static void addAssetMetadataToSyncEntity(XmlObject syncEntity, AssetEntity assetEntity) {
        Method theMethod;
        String methodString;
        String pName;
        Object pValue;

        Class c = syncEntity.getClass();
        // Maps each property name to its getter for every property the sync object lacks but the
        // asset has; the second loop uses these keys to pick setters.
        Map<String, Method> methodsToSet = new HashMap<String, Method>();
        // Collect declared methods of the class, plus those of its superclass when that is BindingImpl, InterfaceImpl or ImplementationImpl
        List<Method> theMethods = new ArrayList<Method>();
        theMethods.addAll(Arrays.asList(c.getDeclaredMethods()));
        Class sc = c.getSuperclass();
        if (sc == BindingImpl.class || sc == InterfaceImpl.class || sc == ImplementationImpl.class) {
            theMethods.addAll(Arrays.asList(sc.getDeclaredMethods()));
        }

        for (Iterator i = theMethods.iterator(); i.hasNext();) {
            theMethod = (Method)i.next();
            methodString = theMethod.getName();
            try {
                if (methodString.startsWith("get") && theMethod.getParameterTypes().length == 0) {
                    pName = methodString.substring(3);
                    // Properties that are not present on the asset are left alone, whatever the
                    // object holds.
                    if (assetEntity.getCustomProperty(pName) != null) {
                        Class returnType = theMethod.getReturnType();
                        if (returnType.isPrimitive()) {
                            pValue = theMethod.invoke(syncEntity);
                            if (pValue == null) {
                                methodsToSet.put(pName, theMethod);
                            }
                        }
                        else if (returnType == String.class) {
                            pValue = (String)theMethod.invoke(syncEntity);
                            if (pValue == null) {
                                methodsToSet.put(pName, theMethod);
                            }
                        }
                        else if (returnType.isArray() && returnType.getComponentType() == String.class) {
                            pValue = theMethod.invoke(syncEntity);
                            // An empty array or list counts as unset, so a stored value may
                            // replace it; values already present are not overwritten.
                            if (pValue == null || ((String[])pValue).length == 0) {
                                methodsToSet.put(pName, theMethod);
                            }
                        }
                        else if (returnType == List.class) {
                            pValue = theMethod.invoke(syncEntity);
                            if (pValue == null || ((List)pValue).size() == 0) {
                                methodsToSet.put(pName, theMethod);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                log.error("Error invoking method '" + methodString + "' while extracting metadata from '" +
                          c.getSimpleName() + "'", e);
            }
        } // gather the getters

        // Must run after the getter pass because setters are chosen by the names it collected: a
        // setter is called only when its name without set is a key of methodsToSet.
        for (Iterator i = theMethods.iterator(); i.hasNext();) {
            theMethod = (Method)i.next();
            methodString = theMethod.getName();
            try {
                if (methodString.startsWith("set") && theMethod.getParameterTypes().length == 1) {
                    pName = methodString.substring(3);
                    if (methodsToSet.containsKey(pName)) {
                        pValue = assetEntity.getCustomProperty(pName);
                        // A stored list is turned back into an array for a String[] setter; any other
                        // stored object is passed as it is, so the setter must accept its
                        // runtime type. Otherwise invoke throws and the error is only logged.
                        if (theMethod.getParameterTypes()[0] == String[].class && pValue instanceof List) {
                            pValue = ((List)pValue).toArray(new String[0]);
                        }
                        // Each setter failure is caught and logged on its own, so the remaining
                        // properties are still set.
                        theMethod.invoke(syncEntity, pValue);
                    }
                }
            } catch (Exception e) {
                log.error("Error invoking method '" + methodString + "' while setting value on '" +
                          c.getSimpleName() + "'", e);
            }
        } // set them

    }
}
