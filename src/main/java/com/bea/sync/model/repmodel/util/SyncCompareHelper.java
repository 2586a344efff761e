/*
 * Decides whether two sync descriptors are semantically equal by reflecting over their public
 * no-argument getters and comparing each returned value according to its declared type, skipping
 * any field named in an optional set of lower-cased field names. The single-object
 * areSemanticallyEqual overloads settle the identity and null cases and then hand over to
 * compareInstances. The array and list overloads match elements through those overloads regardless
 * of position, and the findEquivalent methods search an array with the same test. Extension
 * property arrays and string-keyed property maps have their own name-based comparisons that do not
 * use reflection.
 */
package com.bea.sync.model.repmodel.util;

import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.repmodel.entity.ArtifactEntity;
import com.bea.xmlns.sync.x30.AquaLogicExtensionProperty;
import com.bea.xmlns.sync.x30.ArtifactFileInfo;
import com.bea.xmlns.sync.x30.ArtifactStoreInfo;
import com.bea.xmlns.sync.x30.AssetInfo;
import com.bea.xmlns.sync.x30.SyncInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;

/**
 * Holds only static methods plus a shared message bundle and logger, so no state carries over from
 * one call to the next.
 */
public class SyncCompareHelper {
    /**
     * Message bundle used to build the warning logged when compareInstances meets a getter return
     * type it has no comparison for.
     */
    private static final ResourceUtil MSGS = new ResourceUtil(SyncCompareHelper.class);
    private static Logger log = Logger.getLogger(SyncCompareHelper.class);

    /**
     * Prefix that marks a method as a getter in compareInstances; its length is also cut from the
     * method name to form the field name looked up in ignoreFields.
     */
    private static final String GET = "get";


    // ===================================================================
    // Find an equivalent (semantically equal) in a collection
    // ===================================================================

    public static ArtifactFileInfo findEquivalent(ArtifactFileInfo info1, ArtifactFileInfo[] infoArray, Set ignoreFields) {
        // Linear scan that returns the first element of infoArray for which the semantic test
        // holds, or null when none does, including when the array is empty; later matches are
        // never looked at.
        ArtifactFileInfo foundInfo = null;
        for (int i = 0; i < infoArray.length; i++) {
            ArtifactFileInfo info2 = infoArray[i];
            boolean equal = areSemanticallyEqual(info1, info2, ignoreFields);
            if (equal) {
                foundInfo = info2;
                break;
            }
        }
        return foundInfo;
    }


    /**
     * Same first-match scan for store infos; the result is the array element itself, so callers
     * receive the object held in storeInfos.
     */
    public static ArtifactStoreInfo findEquivalent(ArtifactStoreInfo storeInfo, ArtifactStoreInfo[] storeInfos, Set<String> ignoreFields) {
        ArtifactStoreInfo foundInfo = null;
        for (int i = 0; i < storeInfos.length; i++) {
            ArtifactStoreInfo info2 = storeInfos[i];
            boolean equal = areSemanticallyEqual(storeInfo, info2, ignoreFields);
            if (equal) {
                foundInfo = info2;
                break;
            }
        }
        return foundInfo;
    }

    // ===================================================================
    // Semantic Equality Array of Objects
    // ===================================================================

    public static boolean areSemanticallyEqual(AssetInfo info1, AssetInfo info2, Set ignoreFields) {
        // Same reference, including both null, counts as equal, and exactly one null counts as
        // unequal; only when both are present are the getters compared.
        if (info1 == info2) {
            return true;
        }

        if (info1 == null) {
            if (info2 != null) {
                return false;
            }
            return true;
        }

        if (info2 == null) {
            return false;
        }

        // Passing AssetInfo.class limits the comparison to the public getters that type exposes,
        // so getters found only on an implementing class are not compared.
        return compareInstances(AssetInfo.class, info1, info2, ignoreFields);
    }


    /**
     * Same identity and null rules as the AssetInfo overload, then compared through SyncInfo's
     * public getters.
     */
    public static boolean areSemanticallyEqual(SyncInfo info1, SyncInfo info2, Set ignoreFields) {
        if (info1 == info2) {
            return true;
        }

        if (info1 == null) {
            if (info2 != null) {
                return false;
            }
            return true;
        }

        if (info2 == null) {
            return false;
        }

        return compareInstances(SyncInfo.class, info1, info2, ignoreFields);
    }

    /**
     * Order-insensitive array match: the lengths must agree and every element of the first array
     * must have some semantic match in the second. Matches are not consumed, so duplicates are not
     * counted; with equal lengths, [A, A, B] against [A, B, B] is reported equal.
     */
    public static boolean areSemanticallyEqual(ArtifactFileInfo[] infoArray1, ArtifactFileInfo[] infoArray2, Set ignoreFields) {
        if (infoArray1 == infoArray2) {
            return true;
        }

        if (infoArray1 == null) {
            if (infoArray2 != null) {
                return false;
            }
            return true;
        }

        if (infoArray2 == null) {
            return false;
        }

        // The length check is what stops a longer second array from passing, since the loop below
        // only looks for each first-array element in the second.
        if (infoArray1.length != infoArray2.length) {
            return false;
        }

        for (int i = 0; i < infoArray1.length; i++) {
            ArtifactFileInfo info1 = infoArray1[i];
            boolean found = false;
            for (int j = 0; j < infoArray2.length; j++) {
                ArtifactFileInfo info2 = infoArray2[j];
                boolean equal = areSemanticallyEqual(info1, info2, ignoreFields);
                if (equal) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                return false;
            }
        }

        return true;
    }


    /**
     * Store-info counterpart of the file-info array match, with the same length check and the same
     * one-way, non-consuming element search.
     */
    public static boolean areSemanticallyEqual(ArtifactStoreInfo[] infoArray1, ArtifactStoreInfo[] infoArray2, Set ignoreFields) {
        if (infoArray1 == infoArray2) {
            return true;
        }

        if (infoArray1 == null) {
            if (infoArray2 != null) {
                return false;
            }
            return true;
        }

        if (infoArray2 == null) {
            return false;
        }

        if (infoArray1.length != infoArray2.length) {
            return false;
        }

        for (int i = 0; i < infoArray1.length; i++) {
            ArtifactStoreInfo info1 = infoArray1[i];
            boolean found = false;
            for (int j = 0; j < infoArray2.length; j++) {
                ArtifactStoreInfo info2 = infoArray2[j];
                boolean equal = areSemanticallyEqual(info1, info2, ignoreFields);
                if (equal) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                return false;
            }
        }

        return true;
    }

    /**
     * List form of the order-insensitive match for entities: the sizes must agree, and each entity
     * of the first list needs a semantic match somewhere in the second.
     */
    public static boolean areSemanticallyEqual(List<ArtifactEntity> infoArray1, List<ArtifactEntity> infoArray2, Set ignoreFields) {
        if (infoArray1 == infoArray2) {
            return true;
        }

        if (infoArray1 == null) {
            if (infoArray2 != null) {
                return false;
            }
            return true;
        }

        if (infoArray2 == null) {
            return false;
        }

        if (infoArray1.size() != infoArray2.size()) {
            return false;
        }

        for (ArtifactEntity info1 : infoArray1) {
            boolean found = false;
            for (ArtifactEntity info2 : infoArray2) {
                boolean equal = areSemanticallyEqual(info1, info2, ignoreFields);
                if (equal) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                return false;
            }
        }

        for (ArtifactEntity info1 : infoArray1) {
            boolean found = false;
            for (ArtifactEntity info2 : infoArray2) {
                boolean equal = areSemanticallyEqual(info1, info2, ignoreFields);
                if (equal) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                return false;
            }
        }

        return true;
    }

    // ===================================================================
    // Semantic Equality
    // ===================================================================

    public static boolean areSemanticallyEqual(ArtifactEntity info1, ArtifactEntity info2, Set ignoreFields) {
        // Same identity and null rules as the other single-object overloads, then compared through
        // the public getters visible on ArtifactEntity.
        if (info1 == info2) {
            return true;
        }

        if (info1 == null) {
            if (info2 != null) {
                return false;
            }
            return true;
        }

        if (info2 == null) {
            return false;
        }

        return compareInstances(ArtifactEntity.class, info1, info2, ignoreFields);
    }

    /**
     * Entry point used by the file-info array match and findEquivalent, so its null rules also
     * decide how null array elements pair up.
     */
    public static boolean areSemanticallyEqual(ArtifactFileInfo info1, ArtifactFileInfo info2, Set ignoreFields) {
        if (info1 == info2) {
            return true;
        }

        if (info1 == null) {
            if (info2 != null) {
                return false;
            }
            return true;
        }

        if (info2 == null) {
            return false;
        }

        return compareInstances(ArtifactFileInfo.class, info1, info2, ignoreFields);
    }


    /**
     * Entry point used by the store-info array match and findEquivalent, compared through
     * ArtifactStoreInfo's public getters.
     */
    public static boolean areSemanticallyEqual(ArtifactStoreInfo info1, ArtifactStoreInfo info2, Set ignoreFields) {
        if (info1 == info2) {
            return true;
        }

        if (info1 == null) {
            if (info2 != null) {
                return false;
            }
            return true;
        }

        if (info2 == null) {
            return false;
        }

        return compareInstances(ArtifactStoreInfo.class, info1, info2, ignoreFields);
    }

    /**
     * Matches extension properties by name rather than by position: the lengths must agree, and
     * for each property of the first array the first property in the second array with the same
     * name must carry an equal value.
     */
    public static boolean areSemanticallyEqual(AquaLogicExtensionProperty[] props1, AquaLogicExtensionProperty[] props2) {
        if (props1 == props2) {
            return true;
        }

        if (props1 == null) {
            if (props2 != null) {
                return false;
            }
            return true;
        }

        if (props2 == null) {
            return false;
        }

        if (props1.length != props2.length) {
            return false;
        }

        for (int i = 0; i < props1.length; i++) {
            AquaLogicExtensionProperty property1 = props1[i];
            String prop1Name = property1.getName();
            boolean found = false;
            for (int j = 0; j < props2.length; j++) {
                AquaLogicExtensionProperty property2 = props2[j];
                // Only the first same-named property in props2 is checked; a different value there
                // ends the whole comparison at once instead of trying later entries with that
                // name.
                if (!prop1Name.equals(property2.getName())) {
                    continue;
                }

                if (!property1.getValue().equals(property2.getValue())) {
                    return false;
                }

                found = true;
                break;
            }

            if (!found) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks only the keys of props1 against props2, so extra keys in props2 do not matter. String
     * values must be equal, and List values must have the same runtime class, the same size and
     * the same contents in any order. Values of any other type are not compared.
     */
    public static boolean areSemanticallyEqual(Map<String, Object> props1, Map<String, Object> props2) {
        for (Map.Entry<String, Object> entry : props1.entrySet()) {
            String key1 = entry.getKey();
            // A key that is absent from props2, or that props2 maps to null, makes the maps
            // unequal before the values are examined.
            if (props2.get(key1) == null) {
                return false;
            }

            Object value1 = entry.getValue();
            Object value2 = props2.get(key1);
            if (value1 == null) {
                if (value2 != null) {
                    return false;
                }
                continue;
            }

            Class type = value1.getClass();

            if (type.equals(String.class)) {
                if (!value1.equals(value2)) {
                    return false;
                }
                continue;
            }

            // List contents are compared as strings by containment only, so for two lists of equal
            // size, [a, a] against [a, b] passes.
            if (List.class.isAssignableFrom(type)) {
                // value2 is not the same type of class, so return false
                if (!value2.getClass().equals(type)) {
                    return false;
                }
                List<String> value1List = ObjectUtil.unsafeCast(value1);
                List<String> value2List = ObjectUtil.unsafeCast(value2);

                if (value1List.size() != value2List.size()) {
                    return false;
                }

                for (String anEntry : value1List) {
                    if (!value2List.contains(anEntry)) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    // ===================================================================
    // Compare Instances
    // ===================================================================

    private static boolean compareInstances(Class<?> clazz, Object instance1, Object instance2, Set ignoreFields) {
        // Both objects must be instances of clazz; otherwise they are unequal even if their
        // getters would agree.
        if (!clazz.isAssignableFrom(instance1.getClass()) || !clazz.isAssignableFrom(instance2.getClass())) {
            return false;
        }

        // Every public method whose name starts with get and takes no parameters counts as a
        // field. The field key is the rest of the name lower-cased, so getFileName is skipped when
        // ignoreFields holds filename.
        Method[] infoMethods = clazz.getMethods();
        for (Method method : infoMethods) {
            String methodName = method.getName();
            boolean skipField;
            if (methodName.startsWith(GET) && (method.getGenericParameterTypes().length == 0)) {
                skipField = ignoreFields != null && ignoreFields.contains(methodName.substring(GET.length()).toLowerCase());

                if (!skipField) {
                    Object instance1Value = null;
                    Object instance2Value = null;
                    try {
                        // Any reflection failure, including an exception thrown by the getter
                        // itself, makes the instances unequal instead of propagating to the
                        // caller.
                        instance1Value = method.invoke(instance1, (Object[]) null);
                        instance2Value = method.invoke(instance2, (Object[]) null);
                    } catch (IllegalArgumentException e) {
                        return false;
                    } catch (IllegalAccessException e) {
                        return false;
                    } catch (InvocationTargetException e) {
                        return false;
                    }

                    // The declared return type, not the runtime value, chooses the comparison; the
                    // first difference returns false, and a matching field moves on to the next
                    // getter.
                    Class type = method.getReturnType();
                    if (type.equals(String.class)) {
                        String value1 = (String) instance1Value;
                        String value2 = (String) instance2Value;

                        if (value1 == null) {
                            if (value2 != null) {
                                return false;
                            }
                        } else if (!value1.equals(value2)) {
                            return false;
                        } else {
                            continue;
                        }
                    } else if (type.equals(AquaLogicExtensionProperty[].class)) {
                        AquaLogicExtensionProperty[] value1 = (AquaLogicExtensionProperty[]) instance1Value;
                        AquaLogicExtensionProperty[] value2 = (AquaLogicExtensionProperty[]) instance2Value;
                        boolean propsArraysEqual = areSemanticallyEqual(value1, value2);
                        if (!propsArraysEqual) {
                            return false;
                        }
                    } else if (type.equals(Calendar.class)) {
                        Calendar value1 = (Calendar) instance1Value;
                        Calendar value2 = (Calendar) instance2Value;

                        if (value1 == null) {
                            if (value2 != null) {
                                return false;
                            }
                        } else if (!value1.equals(value2)) {
                            return false;
                        } else {
                            continue;
                        }
                    } else if (type.equals(String[].class)) {
                        String[] value1 = (String[]) instance1Value;
                        String[] value2 = (String[]) instance2Value;

                        if (value1 == null) {
                            if (value2 != null) {
                                return false;
                            }
                        } else if (value2 == null || value1.length != value2.length) {
                            return false;
                        } else if (value1.length == 0) {
                            if (value2.length != 0) {
                                return false;
                            }
                        } else {
                            for (int i = 0; i < value1.length; i++) {
                                String str1 = value1[i];
                                boolean found = false;
                                for (int j = 0; j < value2.length; j++) {
                                    String str2 = value2[j];
                                    if (str1.equals(str2)) {
                                        found = true;
                                        break;
                                    }
                                }
                                if (!found) {
                                    return false;
                                }
                            }
                        }
                    } else if (type.equals(int.class)) {
                        Integer value1 = (Integer) instance1Value;
                        Integer value2 = (Integer) instance2Value;

                        if (value1 == null) {
                            if (value2 != null) {
                                return false;
                            }
                        } else if (!value1.equals(value2)) {
                            return false;
                        } else {
                            continue;
                        }
                    } else if (type.equals(long.class)) {
                        Long value1 = (Long) instance1Value;
                        Long value2 = (Long) instance2Value;

                        if (value1 == null) {
                            if (value2 != null) {
                                return false;
                            }
                        } else if (!value1.equals(value2)) {
                            return false;
                        } else {
                            continue;
                        }
                    } else if (type.equals(boolean.class)) {
                        Boolean value1 = (Boolean) instance1Value;
                        Boolean value2 = (Boolean) instance2Value;

                        if (value1 == null) {
                            if (value2 != null) {
                                return false;
                            }
                        } else if (!value1.equals(value2)) {
                            return false;
                        }
                    } else if (!type.equals(Node.class)) {
                        // unknown; Node values are not compared
                        String msg = MSGS.getString("compare.unknown_type", type, method);
                        log.warn(msg);
                        // Because of this return, a getter of any other return type makes every
                        // comparison through that class unequal unless its field is listed in
                        // ignoreFields.
                        return false;
                    }
                }
            }
        }

        // Reached only when every getter that was not ignored produced matching values.
        return true;
    }
}
