/*
 * Model identifier that also carries a project ID; the model name is getName() followed directly
 * by that ID, so "myProductModel" and "1001" give "myProductModel1001".
 */
package com.bea.sync.example.endpoint;

import com.bea.sync.read.BaseModelIdentifier;

public class ExampleModelIdentifier extends BaseModelIdentifier {


    private final String projectID;
    
    public ExampleModelIdentifier(String projectName,String projectID) {
        super(projectName);
        this.projectID = projectID;
     }

    @Override
    public String getModelName() {
        return getName()+projectID;
    }
}
