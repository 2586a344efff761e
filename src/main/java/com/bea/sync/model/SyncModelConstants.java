/*
 * Holds namespace URI strings for the SCA, sync, XML Schema and schema-instance vocabularies and
 * for the default artifact share, and its private constructor prevents instances.
 */
package com.bea.sync.model;

public final class SyncModelConstants {

    public static final String SCA_NAMESPACE = "http://www.osoa.org/xmlns/sca/1.0";

    public static final String SYNC_NAMESPACE = "http://www.bea.com/xmlns/sync/3.0";

    public static final String XSD_NAMESPACE = "http://www.w3.org/2001/XMLSchema";

    public static final String XSDI_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";

    public static final String DEFAULT_ARTIFACT_SHARE_NAMESPACE = "http://www.bea.com/xmlns/default_artifact_share";

    private SyncModelConstants() {
    }
}
