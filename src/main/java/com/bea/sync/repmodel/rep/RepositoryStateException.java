/*
 * A checked exception for operations that fail because of what is already in the repository. It
 * carries an error code from the constructor, plus a model UUID, name, namespace and version that
 * callers set afterwards through setters. getMessage uses the error code to choose a localized
 * explanation filled with those model fields, then appends the numeric code. Set the model fields
 * before the message is read, or the explanation will show empty or null values.
 */
package com.bea.sync.repmodel.rep;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;

import java.util.UUID;

/**
 * RepositoryStateException has additional information about the reason for 
 * an operation failed due to the state/contents of the repository.
 * <p>
 * All methods of this class are thread safe.
 * <p>
 * All <i>serialized</i> members of all subclasses of this class must be
 * defined in this one base class.
 */
public class RepositoryStateException extends Exception {

    /**
     * Another artifact/model with different UUID is in the repository, yet
     * has the name/version combo.
     */
    public static final int NAME_VERSION_CONFLICT_ERROR_CODE = 50001;
    /**
     * Error code meaning that an existing entry cannot be overwritten; its message uses the model
     * name, version and namespace.
     */
    public static final int EXISTING_NOT_OVERWRITABLE_ERROR_CODE = 50002;    
    /**
     * Error code meaning that the target does not exist; its message reports only the model UUID.
     */
    public static final int NOT_EXISTING_ERROR_CODE = 50003;
    
    private static final ResourceUtil MSGS = new ResourceUtil(
	        RepositoryStateException.class);

    /**
     * Zero means that no code was given; getMessage appends the code only when it is positive.
     */
    private int errorCode = 0;
    private UUID modelUUID;
    private String modelName;
    private String modelNamespace;
    private String modelVersion;

    private static final long serialVersionUID = -6570482564588308377L;

    /**
     * Placed between the base message and the explanation chosen for the error code.
     */
    static final String SEPARATOR = " -- ";

    public RepositoryStateException() {
    }

    public RepositoryStateException(String msg) {
        super(msg);
    }

    public RepositoryStateException(String msg, Throwable e) {
        super(msg, e);
    }

    public RepositoryStateException(String msg, int errorCode) {
        super(msg);
        this.errorCode = errorCode;
    }

    public RepositoryStateException(String msg, int errorCode, Throwable e) {
        super(msg, e);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
    
    public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getModelNamespace() {
		return modelNamespace;
	}

	public void setModelNamespace(String modelNamespace) {
		this.modelNamespace = modelNamespace;
	}

	public UUID getModelUUID() {
		return modelUUID;
	}

	public void setModelUUID(UUID modelUUID) {
		this.modelUUID = modelUUID;
	}

	public String getModelVersion() {
		return modelVersion;
	}

	public void setModelVersion(String modelVersion) {
		this.modelVersion = modelVersion;
	}

	/**
	 * A name "Order" with version "1.0" gives "Order (1.0)". A name with no version gives just
	 * "Order". When the name is empty the result is an empty string, even if a version is set.
	 */
	public String getModelNameVersion() {
        StringBuffer sb = new StringBuffer();
        if (!StringUtil.isEmpty(getModelName())) {
            sb.append(getModelName());
            if (!StringUtil.isEmpty(getModelVersion())) {
                sb.append(" (");
                sb.append(getModelVersion());
                sb.append(")");
            }
        }
        return sb.toString();
    }
    
    public String getMessage() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.getMessage());
        // Only an exact RepositoryStateException passes this test. A subclass instance makes both
        // clauses false, so it returns the base message with no explanation and no code.
        if (this.getClass().equals(RepositoryStateException.class)
            || !RepositoryStateException.class.isAssignableFrom(this
                .getClass())) {
            // add own message
            switch(getErrorCode()) {                
                case NAME_VERSION_CONFLICT_ERROR_CODE:
                	sb.append(SEPARATOR);
                    // A null namespace is passed as an empty string so the message never shows a
                    // missing value.
                    sb.append(MSGS.getString("exception.repo_state.name_conflict", 
                    	getModelNameVersion(),
                    	(getModelNamespace() != null) ? getModelNamespace() : ""));
                	break;
                case EXISTING_NOT_OVERWRITABLE_ERROR_CODE:
                	sb.append(SEPARATOR);
                    sb.append(MSGS.getString("exception.repo_state.not_overwritable", 
                    	getModelNameVersion(),
                    	(getModelNamespace() != null) ? getModelNamespace() : ""));
                	break;
                case NOT_EXISTING_ERROR_CODE:
                	sb.append(SEPARATOR);
		            sb.append(MSGS.getString("exception.repo_state.does_not_exist", 
		            	getModelUUID()));
		            break;
            }
            // With message "Save failed" and code 50003 the result is "Save failed --
            // <does-not-exist text> (error code = 50003)". A positive code not handled by the
            // switch still gets this suffix, but no explanation.
            if (getErrorCode() > 0) {
                sb.append(" (error code = ");
                sb.append(getErrorCode());
                sb.append(")");
            }
        }
        return sb.toString();
    }	
    
}
