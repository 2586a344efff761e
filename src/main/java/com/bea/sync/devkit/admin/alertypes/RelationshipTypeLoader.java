/*
 * Command-line tool that connects using the "aler30" connection properties and makes sure six
 * fixed relationship types exist. Each is created with direction "ORDERED-BIDIRECTIONAL", its name
 * as display name, its own primary and secondary labels, and immutable set. Existing types are
 * read once, up front, into a map keyed by name, and create consults that map. A type that already
 * exists is returned untouched unless "-deleteExisting" was the first argument, in which case it
 * is deleted and created anew. The connection is closed in a finally block, and any exception is
 * printed rather than rethrown.
 */
package com.bea.sync.devkit.admin.alertypes;

import com.bea.sync.common.util.BeanUtil;
import com.bea.sync.common.util.ConnectionUtil;
import com.bea.sync.plugin.aler30.ALERConfiguration;
import com.bea.sync.plugin.aler30.rep.RepositoryServiceProvider;
import com.bea.sync.repmodel.types.RepModelTypes;
import com.renrevik.registry.openapi.entity.RelationshipType;

import java.util.HashMap;
import java.util.Map;

public class RelationshipTypeLoader {

    /**
     * Set by main and read only for messages in create; it stays null if create is called without
     * main.
     */
    private static String url;
    
    public static void main(String[] args) {
        boolean deleteExisting = false;
        // Only the first argument is checked, case-insensitively; any further arguments are
        // ignored.
        if (args.length > 0 && args[0].equalsIgnoreCase("-deleteExisting")) {
            deleteExisting = true;
        }
        
        try {
            Map<String,Object> alerProps = ConnectionUtil.getConnectionProperties("aler30");
            ALERConfiguration config = BeanUtil.createBean(ALERConfiguration.class, alerProps);
            url = config.getUrl();
            System.out.println("Connecting to: " + url);
            RepositoryServiceProvider serviceProvider = new RepositoryServiceProvider();
            serviceProvider.connect(config);
            try {
    
            RelationshipTypeEditor editor = new RelationshipTypeEditor(serviceProvider);
    
            Map<String,RelationshipType> typeMap = new HashMap<String,RelationshipType>();
            // The map must be filled before the create calls, because create decides between
            // keeping, replacing and creating purely from it.
            loadExistingTypesMap(editor, typeMap);
    
            // Create types
            String name = RepModelTypes.RelationshipType.CONTAINS.getName();
            String direction = "ORDERED-BIDIRECTIONAL";
            String displayName = name;
            String displayPrimary = "Contained in";
            String displaySecondary = "Contains";
            create(editor, name, direction, displayName, displayPrimary, displaySecondary, typeMap, deleteExisting);

            name = RepModelTypes.RelationshipType.WIRE.getName();
            direction = "ORDERED-BIDIRECTIONAL";
            displayName = name;
            displayPrimary = "Resolves dependency";
            displaySecondary = "Depends on";
            create(editor, name, direction, displayName, displayPrimary, displaySecondary, typeMap, deleteExisting);

            name = RepModelTypes.RelationshipType.EXPOSE_SERVICE.getName();
            direction = "ORDERED-BIDIRECTIONAL";
            displayName = name;
            displayPrimary = "Exposed by";
            displaySecondary = "Exposes service";
            create(editor, name, direction, displayName, displayPrimary, displaySecondary, typeMap, deleteExisting);

            name = RepModelTypes.RelationshipType.EXPOSE_REFERENCE.getName();
            direction = "ORDERED-BIDIRECTIONAL";
            displayName = name;
            displayPrimary = "Exposed by";
            displaySecondary = "Exposes reference";
            create(editor, name, direction, displayName, displayPrimary, displaySecondary, typeMap, deleteExisting);

            name = RepModelTypes.RelationshipType.DEFINES.getName();
            direction = "ORDERED-BIDIRECTIONAL";
            displayName = name;
            displayPrimary = "Defines";
            displaySecondary = "Defined by";
            create(editor, name, direction, displayName, displayPrimary, displaySecondary, typeMap, deleteExisting);

            name = RepModelTypes.RelationshipType.ARTIFACT_REFERENCES.getName();
            direction = "ORDERED-BIDIRECTIONAL";
            displayName = name;
            displayPrimary = "Referenced by";
            displaySecondary = "References";
            create(editor, name, direction, displayName, displayPrimary, displaySecondary, typeMap, deleteExisting);
            
            System.out.println("Done.");
            } finally {
                serviceProvider.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadExistingTypesMap(RelationshipTypeEditor editor, Map<String, RelationshipType> typeMap)
        throws Exception {

        // A null name is handed to queryByLikeName, which sends it as a LIKE term. Types are keyed
        // by name as returned, and a later entry with the same name replaces an earlier one in the
        // map.
        RelationshipType[] rTypes = editor.queryByLikeName(null);
        for (int i = 0; i < rTypes.length; i++)
            typeMap.put(rTypes[i].getName(), rTypes[i]);
    }

    public static RelationshipType create(RelationshipTypeEditor editor, String name, String direction,
        String displayName, String displayPrimary, String displaySecondary,
        Map<String,RelationshipType> typeMap, boolean deleteExisting) throws Exception {

        // The map is never updated after a create, so it reflects only the types present at
        // startup.
        boolean exists = typeMap.containsKey(name);
        if (exists) {
            if (deleteExisting) {
                System.out.println("Deleting existing RelationshipType '" + name + "' from repository '" + url + "'");
                editor.delete(typeMap.get(name));
            } else {
                return typeMap.get(name);
            }
        }
        System.out.println("  Creating new RelationshipType '" + name + "' in repository '" + url + "'");
        // Immutable is always true for types created by this loader.
        return editor.create(name, direction, displayName, displayPrimary, displaySecondary, true);
    }
}
