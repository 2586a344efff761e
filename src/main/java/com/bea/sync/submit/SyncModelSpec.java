package com.bea.sync.submit;

import com.bea.sync.repmodel.entity.ProjectEntity;

import java.net.URL;
import java.util.UUID;

/**
 * Container used for Model Import Specification for Sync Model import actions
 */
public class SyncModelSpec {
    private String modelName;
    private String modelNamespace;
    private String modelVersion;
    private UUID modelUUID;
    private URL repositoryURL;
    private ProjectEntity businessProject;
    private String comment;

    /**
     * Version, UUID, URL, business project and comment stay null until they are set.
     */
    public SyncModelSpec(final String modelName, final String modelNamespace) {
        setModelName(modelName);
        setModelNamespace(modelNamespace);
    }

    /**
     * Goes through the String setter, so its parse errors are thrown during construction.
     */
    public SyncModelSpec(final String modelName, final String modelNamespace, final String modelUUID) {
        setModelName(modelName);
        setModelNamespace(modelNamespace);
        setModelUUID(modelUUID);
    }

    /**
     * Copies all values of the given spec; a null spec leaves all values unset.
     * @param modelSpec
     */
    public SyncModelSpec(SyncModelSpec modelSpec) {
        // A null source yields a spec with every field null. Only references are copied, so the
        // business project object is shared with the source.
        if (modelSpec != null) {
            setModelName(modelSpec.getModelName());
            setModelNamespace(modelSpec.getModelNamespace());
            // getModelUUID returns a UUID, so the UUID overload is chosen and a null UUID is
            // copied without parsing.
            setModelUUID(modelSpec.getModelUUID());
            setModelVersion(modelSpec.getModelVersion());
            setRepositoryURL(modelSpec.getRepositoryURL());
            setBusinessProject(modelSpec.getBusinessProject());
            setSubmissionComment(modelSpec.getSubmissionComment());
        }
    }

    /**
     * Returns the name of the sync model
     *
     * @return The name of the sync model
     */
    public String getModelName() {
        return modelName;
    }

    /**
     * Sets the name of the sync model
     *
     * @param modelName The name of the sync model
     */
    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /**
     * Returns the version of the sync model
     *
     * @return  The version of the sync model
     */
    public String getModelVersion() {
        return modelVersion;
    }

    /**
     * Sets the version of the sync model
     *
     * @param version   The version of the sync model
     */
    public void setModelVersion(String version) {
        modelVersion = version;
    }

    /**
     * Returns the namespace of the sync model
     *
     * @return  The namespace of the sync model
     */
    public String getModelNamespace() {
        return modelNamespace;
    }

    /**
     * Sets the namespace of the sync model
     *
     * @param namespace The namespace of the sync model
     */
    public void setModelNamespace(String namespace) {
        modelNamespace = namespace;
    }

    /**
     * Returns the model UUID
     *
     * @return  The model UUID
     */
    public UUID getModelUUID() {
        return modelUUID;
    }

    /**
     * Sets the model UUID
     *
     * @param uuidString    The model UUID
     */
    public void setModelUUID(String uuidString) {
        // UUID.fromString throws NullPointerException for null and IllegalArgumentException for a
        // malformed string. Use the UUID overload to clear the value.
        modelUUID = UUID.fromString(uuidString);
    }

    /**
     * Sets the model UUID
     *
     * @param modelUUID The model UUID
     */
    public void setModelUUID(UUID modelUUID) {
        this.modelUUID = modelUUID;
    }

    /**
     * Returns the business project for this model
     *
     * @return  The business project
     */
    public ProjectEntity getBusinessProject() {
        return businessProject;
    }

    /**
     * Sets the business project for this model
     *
     * @param businessProject   Contains the business project information for this project
     */
    public void setBusinessProject(ProjectEntity businessProject) {
        this.businessProject = businessProject;
    }

    /**
     * Returns the repository URL of the sync model
     *
     * @return  The repository URL
     */
    public URL getRepositoryURL() {
        return repositoryURL;
    }

    /**
     * Sets the sync model repository URL
     *
     * @param repositoryURL   The repository URL
     */
    public void setRepositoryURL(URL repositoryURL) {
        this.repositoryURL = repositoryURL;
    }

    /**
     * Returns the full path of the sync model, this is a combination of the model namespace and the model name.
     *
     * @return  The full path
     */
    public String getFullPath() {
        // Namespace and name are joined with '/': namespace "a/b" and name "m" give "a/b/m". A
        // null or empty namespace gives the name alone, which may itself be null.
        String modelPath = modelName;
        if (modelNamespace != null && modelNamespace.length() > 0)
            modelPath = modelNamespace + '/' + modelPath;
        return modelPath;
    }

    /**
     * Returns the submission comment
     *
     * @return  Submission comment
     */
    public String getSubmissionComment()
    {
        return comment;
    }

    /**
     * Sets the submission comment
     *
     * @param comment The submission comment
     */
    public void setSubmissionComment(String comment)
    {
        this.comment = comment;
    }

    /**
     * Debugging method.
     *
     * @return the header and contents of this container, when used in a debug or log message
     *
     */
    @Override
    public String toString() {
        // Every line calls the getters, so Full Path is recomputed here and null fields print as
        // "null".
        StringBuffer sb = new StringBuffer();
        sb.append("MODEL SPEC");
        sb.append("\n  Model Name        : " + getModelName());
        sb.append("\n  Model Version     : " + getModelVersion());
        sb.append("\n  Model Namespace   : " + getModelNamespace());
        sb.append("\n  Model UUID        : " + getModelUUID());
        sb.append("\n  Model Full Path   : " + getFullPath());
        sb.append("\n  Business Project  : " + getBusinessProject());
        sb.append("\n  Repository URL    : " + getRepositoryURL());
        sb.append("\n  Submission Comment: " + getSubmissionComment());
        sb.append("\nEND MODEL SPEC");
        return sb.toString();
    }
}
