package com.bea.sync.repmodel.rep;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Connection parameters of a repository: its URL and the user and password to log in with.
 * This is a "bean" with simple getters and setters.
 */
public class RepositoryConfiguration
{
    protected String url;
    protected String user;
    protected String password;

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getUser()
    {
        return user;
    }

    public void setUser(String user)
    {
        this.user = user;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    /**
     * @return the url as a URL
     * @throws IllegalArgumentException if the url is malformed
     */
    public URL getUrlAsURL()
    {
        try
        {
            return new URL(url);
        }
        catch (MalformedURLException e)
        {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
