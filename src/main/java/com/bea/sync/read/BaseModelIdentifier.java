package com.bea.sync.read;

/**
 * Identifies a model of an endpoint by its name.
 */
public class BaseModelIdentifier implements ModelIdentifier {
    private final String name;

    public BaseModelIdentifier(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The name of the model identified; by default the identifier's name.
     */
    public String getModelName() {
        return getName();
    }

    @Override
    public String toString() {
        return name;
    }
}
