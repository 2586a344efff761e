/*
 * Defines a named model identifier, plus a factory that wraps given names into BaseModelIdentifier
 * instances, one at a time or as a list.
 */
package com.bea.sync.read;

import java.util.ArrayList;
import java.util.List;

public interface ModelIdentifier {
   public String getName();

/**
 * Creates ModelIdentifier objects
 */
final class Factory {
    private Factory() {}

    public static ModelIdentifier newInstance(String name) {
        return new BaseModelIdentifier(name);
    }

    /**
     * The list follows the order of the given names and keeps duplicates; calling with no names
     * returns an empty list.
     */
    public static List<ModelIdentifier> newInstances(String... names) {
        List<ModelIdentifier> ids = new ArrayList<ModelIdentifier>();
        for (String name : names) {
            ids.add(newInstance(name));
        }
        return ids;
    }
}
}
