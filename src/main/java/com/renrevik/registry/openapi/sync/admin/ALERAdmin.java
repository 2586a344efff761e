/*
 * Command-line admin tool that dispatches on its first argument to one of three repository
 * operations. Each operation opens its own connection through OpenAPIConnectionHelper, then calls
 * OpenAPITestHelper with that connection's repository and auth token. No state is shared between
 * operations. With no arguments it prints the option list, and an unrecognized first argument
 * prints nothing.
 */
package com.renrevik.registry.openapi.sync.admin;

import com.renrevik.registry.openapi.sync.OpenAPIConnectionHelper;
import com.renrevik.registry.openapi.sync.OpenAPITestHelper;

public class ALERAdmin {

    /**
     * Command words matched against args[0]; only CLEAN is compared ignoring case, so the other
     * two must match exactly.
     */
    private static final String CLEAN = "clean";
    private static final String CONFIG = "config";
    private static final String NEW_ARTIFACT_STORE = "newArtifactStore";

    public static void main (String[] args)throws Exception {

        // A null or empty argument array only prints help and makes no repository call.
        if (args == null || args.length <= 0) {
            System.out.println("Options: ");
            System.out.println("  clean: delete all assets");
            System.out.println("  config: checking system settings for Sync");
            System.out.println("  newArtifactStore hostName basepath downloadURL: create SCM and Download Specs for a new artifact store.");
        } else {
            final String input = args[0];
            if (input.equalsIgnoreCase(CLEAN)) {
                System.out.println("Deleting all assets in the Repository.");
                deleteAllAssets();
                System.out.println("Repository assets all deleted.\n");
            } else if (input.equals(CONFIG)) {
                System.out.println("Configuring the Repository...");
                configureForSync();
                System.out.println("Repository configured for Sync.\n");
            } else if (input.equals(NEW_ARTIFACT_STORE)) {
                String hostName = null;
                String basepath = null;
                String downloadURL = null;
                // Exactly four arguments are required: the command plus hostName, basepath and
                // downloadURL. Three or five arguments fall through to the usage text and nothing
                // is created.
                if (args.length == 4) {
                    hostName = args[1];
                    basepath = args[2];
                    downloadURL = args[3];
                    System.out.println("Creating Artifact Store with SCM Hostname '" + hostName
                    		+ "' Basepath '" + basepath + "' download URL '" + downloadURL + "'...");
                    createArtifactStore(hostName, basepath, downloadURL);
                    System.out.println("Artifact Store created.\n");
                } else {
                    System.out.println("Usage:  newArtifactStore hostName basepath downloadURL");
                    System.out.println("  create SCM and Download Specs for a new artifact store.");
                }
            }

        }
    }

    /**
     * The system-settings check runs before the clear, so if it throws, clearTestAssets is never
     * reached and nothing is deleted.
     */
    public static void deleteAllAssets() throws Exception {
        final OpenAPIConnectionHelper connectionHelper = new OpenAPIConnectionHelper();
        connectionHelper.connect();
        OpenAPITestHelper.checkSystemSettings(connectionHelper.getRepository(),
        		connectionHelper.getAuthToken());
        OpenAPITestHelper.clearTestAssets(connectionHelper.getRepository(),
        		connectionHelper.getAuthToken());
    }

    /**
     * Same connect-then-check sequence as deleteAllAssets without the clearing step; main reports
     * success once this returns.
     */
    public static void configureForSync() throws Exception {
        final OpenAPIConnectionHelper connectionHelper = new OpenAPIConnectionHelper();
        connectionHelper.connect();
        OpenAPITestHelper.checkSystemSettings(connectionHelper.getRepository(),
        		connectionHelper.getAuthToken());
    }

    /**
     * downloadSpecURL is args[3] from main and is passed through unchanged, with the host name and
     * base path, after a fresh connection.
     */
    public static void createArtifactStore(String hostName, String basepath,
    		String downloadSpecURL) throws Exception {
        System.out.println("Creating Artifact Store - SCM spec: " + hostName + " download spec: " + downloadSpecURL);
        final OpenAPIConnectionHelper connectionHelper = new OpenAPIConnectionHelper();
        connectionHelper.connect();
        OpenAPITestHelper.createExternalArtifactStore(connectionHelper.getRepository(),
        		connectionHelper.getAuthToken(),
        		hostName, basepath, downloadSpecURL);
    }
}
