package com.bea.sync.repmodel.rep;

import com.bea.sync.exception.InternalFailureException;

/**
 * RepositoryException has some additional information about the reason for any
 * abnormal conditions that might have arisen.
 * <p>
 * All methods of this class are thread safe.
 * <p>
 * All <i>serialized</i> members of all subclasses of this class must be
 * defined in this one base class.
 */
public class RepositoryException extends InternalFailureException {

    /**
     * Marks an error that has no code. It matches the default of errorCode.
     */
    public static final int UNKNOWN_CLIENT_SIDE_ERROR_CODE = -1;
    
    /**
     * Constructors that take no code leave this at -1, so getMessage adds no code suffix for them.
     */
    private int errorCode = -1;
    private String serverMessage;
    private String[] serverMessageParams;
    private String serverStackTrace;
    
    /*
     * To allow presentation code to filter out client-side-only exceptions
     */
    private String severity;
    
    /**
     * Subclasses keep their serialized state in this class, so changing these fields affects the
     * serialized form of every subclass.
     */
    private static final long serialVersionUID = 8200957656194695005L;
    
    public RepositoryException() {}

    public RepositoryException(String msg) {
        super(msg);
    }
    
    public RepositoryException(String msg, Throwable e) {
        super(msg, e);
    }
    
    public RepositoryException(String msg, int errorCode) {
        super(msg);
        this.errorCode = errorCode;
        
    }
    
    public RepositoryException(String msg, int errorCode, Throwable e) {
        super(msg, e);
        this.errorCode = errorCode;
    }
    
    public RepositoryException(String msg, int errorCode, String serverMsg, 
    		String[] serverMsgParams, String serverStackTrace, 
    		String severity, Throwable e) {
        super(msg, e);
        this.errorCode = errorCode;
        this.serverMessage = serverMsg;
        this.serverMessageParams = serverMsgParams;
        this.serverStackTrace = serverStackTrace;
        this.severity = severity;
    }


    public int getErrorCode() {
        return errorCode;
    }
    
    public String getServerMessage() {
        return serverMessage;
    }
    
    /**
     * Returns the stored array itself, so changes made by a caller show up in later calls.
     */
    public String[] getServerMessageParams() {
        return serverMessageParams;
    }
    
    public String getServerStackTrace() {
    	return serverStackTrace;
    }
    
    public String getSeverity() {
    	return severity;
    }
    
    /**
     * The code is appended only when positive. For example, "Save failed" with code 42 becomes
     * "Save failed (error code = 42)", while -1 and 0 add nothing.
     */
    public String getMessage() {
        String msg = super.getMessage();
        StringBuffer sb = new StringBuffer(msg == null ? "" : msg);
        if (getErrorCode() > 0) {
            sb.append(" (error code = ");
            sb.append(getErrorCode());
            sb.append(")");
        }
        return sb.toString();
    }

}
