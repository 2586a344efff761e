package com.bea.sync.common.scm;

/**
 * SCM Specification
 */
public class SCMSpec
{
    /**
     * Java literal for two backslash characters, which as a regex matches one backslash; used with
     * split.
     */
    private static final String DOUBLE_ESCAPED_BACKSLASH = "\\\\";
    /**
     * One backslash character, used with indexOf, which takes a plain string, not a regex.
     */
    private static final String ESCAPED_BACKSLASH = "\\";
    public static final String LOCAL_PROTOCOL = "local";
    private static final String FILE_PROTOCOL = "file";
    private static final String FWD_SLASH = "/";
    
    private String basePath;
    private String projectPath;
    /**
     * Every spec starts as "file" unless setProtocol changes it; getLocalSCMSpec sets "local".
     */
    private String protocol = FILE_PROTOCOL;
    private String host;
	private long id;
	private String name;
	private String url;
	private String downloadURI;
    
    private SCMSpec()
    {
        
    }
    
    /**
     * Create a SCMSpec specifying the base path
     * @param basePath
     */
    public SCMSpec(String basePath)
    {
        setBasePath(basePath);
    }
    
    public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
	
	public long getID()
	{
		return id;
	}
	
	public void setID(long id)
	{
		this.id = id;
	}
	
	public String getAlerURL()
	{
		return url;
	}
	
	public void setDownloadURI(String alerDownloadURI)
	{
		this.downloadURI = alerDownloadURI;
	}
	
	public String getDownloadURI()
	{
		return this.downloadURI;
	}
	
	public void setAlerURL(String alerURL)
	{
		this.url = alerURL;
	}
	
    /**
     * Returns the base path for the SCM.
     */
    public String getBasePath()
    {
        return basePath;
    }

    /**
     * Set the base path for the SCM.
     * @param basePath
     */
    public void setBasePath(String basePath)
    {
        this.basePath = basePath;
    }

    /**
     * Returns the path to the project.
     */
    public String getProjectPath()
    {
        return projectPath;
    }

    /**
     * Set the base path to the project.
     * @param projectPath
     */
    public void setProjectPath(String projectPath)
    {
        // Appends one trailing slash if missing, e.g. "a/b" becomes "a/b/"; null is stored as
        // null.
        if(projectPath != null && !projectPath.endsWith("/"))
            projectPath = projectPath + "/";
        this.projectPath = projectPath;
    }

    /**
     * Returns the protocol used by the SCM.
     */
    public String getProtocol()
    {
        return protocol;
    }

    /**
     * Set the protocol used by the SCM
     * @param protocol
     */
    public void setProtocol(String protocol)
    {
        this.protocol = protocol;
    }

    public String getHost()
    {
        return host;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    /**
     * Returns true if the object represents
     * a local SCM (for working local projects/etc)
     */
    public boolean isLocalSCMSpec()
    {
        // Throws NullPointerException if the protocol was set to null.
        return getProtocol().equals(LOCAL_PROTOCOL);
    }
    
    /**
     * Returns true if the project spec represents a file.
     */
    public boolean isFileSCMSpec()
    {
        // A file spec exactly when no URL was given through setAlerURL; the protocol is not
        // consulted.
        return url == null;
    }

    /**
     * Ensures that path is turned in a valid URI path.
     * @param path
     */
    public static String enforceURIPath(String path)
    {
        // Null or empty input yields "", without a leading slash.
        if(path == null || path.length() == 0)
            return "";
        StringBuilder buf = new StringBuilder(path.length());
        if(!path.startsWith(FWD_SLASH))
            buf.append(FWD_SLASH);
        
        buf.append(path);
        // Backslash paths are split on each backslash, empty pieces from repeated or edge
        // backslashes are dropped, and every piece gets a trailing slash. For example C:\a\b
        // becomes "/C:/a/b/". Paths without backslashes keep their form and only gain a leading
        // slash.
        if(buf.indexOf(ESCAPED_BACKSLASH) >= 0)
        {
            String pathCompnts[] = buf.toString().split(DOUBLE_ESCAPED_BACKSLASH);
            buf.setLength(0);
            for(String compnt : pathCompnts)
            {
                if(compnt.length() > 0)
                {
                    buf.append(compnt);
                    buf.append(FWD_SLASH);
                }
            }
        }
        
        return buf.toString();
    }
    
    
    
    /**
     * Returns a URL representation of the SCM spec
     */
    public String getURLString()
    {
        StringBuilder buf = new StringBuilder();
        buf.append(protocol);
        buf.append(":");
        buf.append(FWD_SLASH);
        buf.append(FWD_SLASH);
        if(host != null)
            buf.append(host);
        if(basePath != null)
            buf.append(basePath);

        return buf.toString();
    }
    
    /**
     * Returns a basic SCM spec that refers to the "local" SCM where
     * files are not retrieved or checked into an SCM.  
     */
    public static SCMSpec getLocalSCMSpec()
    {
        SCMSpec localSpec = new SCMSpec();
        localSpec.setProtocol(LOCAL_PROTOCOL);
        return localSpec;
    }

    /**
     * Uses only basePath and host, matching equals. Specs differing only in protocol, project
     * path, id, name or URL are equal and hash alike.
     */
    @Override
    public int hashCode()
    {
        final int PRIME = 31;
        int result = 1;
        result = PRIME * result + ((basePath == null) ? 0 : basePath.hashCode());
        result = PRIME * result + ((host == null) ? 0 : host.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match, so an instance of a subclass never equals an SCMSpec.
        if (getClass() != obj.getClass())
            return false;
        final SCMSpec other = (SCMSpec) obj;
        if (basePath == null)
        {
            if (other.basePath != null)
                return false;
        } 
        else if (!basePath.equals(other.basePath))
            return false;
        if (host == null)
        {
            if (other.host != null)
                return false;
        } 
        else if (!host.equals(other.host))
            return false;
        return true;
    }
    
    public String toString()
    {
        return getURLString();
    }
}
