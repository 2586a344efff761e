/*
 * Checked exception for naming conflicts whose four constructors pass message and cause straight
 * to Exception.
 */
package com.bea.sync.model;

public class NamingConflictException
    extends Exception
{

	private static final long serialVersionUID = 7505739505439631549L;

	public NamingConflictException()
    {
    }

    public NamingConflictException( String message, Throwable cause )
    {
        super( message, cause );
    }

    public NamingConflictException( String message )
    {
        super( message );
    }

    public NamingConflictException( Throwable cause )
    {
        super( cause );
    }
}
