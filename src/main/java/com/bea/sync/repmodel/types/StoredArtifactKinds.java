/*
 * Names the kinds of stored artifacts and groups them into three arrays: all kinds, shareable
 * kinds and service kinds. The is*Kind checks match a string against one group, ignoring case, and
 * return false for empty input. The set getters build a new HashSet from an array on each call, so
 * a caller may change its set without affecting the arrays or other callers.
 */
package com.bea.sync.repmodel.types;

import com.bea.sync.common.util.StringUtil;

import java.util.HashSet;
import java.util.Set;

public class StoredArtifactKinds {

    public static final String WSDL_SUMMARY = "WSDL_SUMMARY";
    public static final String WSDL = "WSDL";
    public static final String XSD = "XSD";
    public static final String WS_POLICY = "WS_POLICY";
    public static final String XQUERY = "XQUERY";
    public static final String XSLT = "XSLT";
    public static final String MFL = "MFL";
    public static final String OTHER = "OTHER";
    public static final String OTHER_BINARY = "OTHER_BINARY";


    /**
     * Nine kinds; SHAREABLE_TYPES drops WSDL_SUMMARY, OTHER and OTHER_BINARY, and SERVICE_TYPES
     * keeps only WSDL, XSD and WS_POLICY.
     */
    public static final String [] ALL_TYPES =  {WSDL_SUMMARY, WSDL, XSD, XQUERY, XSLT, MFL, WS_POLICY, OTHER, OTHER_BINARY};
    public static final String [] SHAREABLE_TYPES = {WSDL, XSD, XQUERY, XSLT, MFL, WS_POLICY};
    public static final String [] SERVICE_TYPES =  {WSDL, XSD, WS_POLICY};
    
    /**
     * The set holds the exact upper-case strings, so contains("wsdl") is false while
     * isServiceKind("wsdl") is true.
     */
    public static Set <String> getServiceTypesSet() {
        Set <String> serviceTypes = new HashSet <String> (SERVICE_TYPES.length);
        for (String svcType : SERVICE_TYPES ) {
            serviceTypes.add(svcType);
        }
        return serviceTypes;
    }

    public static Set <String> getSharableTypesSet() {
        Set <String> shareableTypes = new HashSet <String> (SHAREABLE_TYPES.length);
        for (String shareableType : SHAREABLE_TYPES ) {
            shareableTypes.add(shareableType);
        }
        return shareableTypes;
    }

    /**
     * Scans ALL_TYPES in order and stops at the first case-insensitive match, e.g. "xsd" matches
     * XSD at index 2 and returns true.
     */
    public static boolean isValidKind(String kind) {
        if (!StringUtil.isEmpty(kind)) {
            for (int i = 0; i < ALL_TYPES.length; i++) {
                if (ALL_TYPES[i].equalsIgnoreCase(kind)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isServiceKind(String kind) {
        if (!StringUtil.isEmpty(kind)) {
            for (int i = 0; i < SERVICE_TYPES.length; i++) {
                if (SERVICE_TYPES[i].equalsIgnoreCase(kind)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isShareableKind(String kind) {
        if (!StringUtil.isEmpty(kind)) {
            for (int i = 0; i < SHAREABLE_TYPES.length; i++) {
                if (SHAREABLE_TYPES[i].equalsIgnoreCase(kind)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only OTHER_BINARY counts as binary; OTHER and every other kind return false.
     */
    public static boolean isBinaryKind(String kind) {
        if (!StringUtil.isEmpty(kind) && OTHER_BINARY.equalsIgnoreCase(kind)) {
            return true;
        }
        return false;
    }


}
