/*
 * Paths to type definition XML files, one under the package path and one under a src-prefixed
 * path.
 */
package com.bea.sync.devkit.admin.alertypes;

public class TypeLoaderConstants {

    public static final String PACKAGE = "com/bea/sync/devkit/admin/alertypes/";
    
    public static final String PACKAGE2 = "src/com/bea/sync/devkit/admin/alertypes/";
    
    public static final String FILE_ASSET_TYPES = PACKAGE + "assetTypes.xml";

    public static final String FILE_BASE_TYPES = PACKAGE2 + "alBase.xml";
}
