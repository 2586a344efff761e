package com.bea.sync.common.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 *  Messages resources helper class.
 */
public class ResourceUtil {

    private static final String PACKAGE_SEPARATOR = ".";
    private static final String DEFAULT_RESOURCE_FILE_NAME = "resource";

	private ResourceBundle messages;

	private Locale locale;

	/**
	 * Uses the bundle "<package>.resource" of the given class, the default locale at construction,
	 * and that class's loader. For PropertiesUtil this is "com.bea.sync.common.util.resource".
	 */
	public ResourceUtil(Class usingClass) {
        this(getResourceFromClass(usingClass, DEFAULT_RESOURCE_FILE_NAME), Locale.getDefault(),
                usingClass.getClassLoader());
	}

    public ResourceUtil( String resourcePath, Locale locale, ClassLoader classLoader )
		throws MissingResourceException
	{
		this.locale = locale;
		try {
			// the locale is automatically searched on a per property basis,
			// so we don't need to search resource_<lang>_<country> separately
			messages = ResourceBundle.getBundle( resourcePath, locale, classLoader );
		} catch (MissingResourceException e) {
			// print out resource path - resource bundle mapping
			// using a message from this class' default resource file
			try {
                ResourceBundle thisClassMessages =
                        ResourceBundle.getBundle( getResourceFromClass(this.getClass(), DEFAULT_RESOURCE_FILE_NAME), locale );

                String rawMessage = thisClassMessages.getString( "resource.bundle.not_found" );
                MessageFormat formatter = new MessageFormat( rawMessage, locale );
                System.err.println( formatter.format(null) );
            } catch (Exception couldNotGetLocalizedMessageForThisClass) {
                // fallback to print out unformatted message
                System.err.println( "Failed finding resource bundle for resource path: '" + resourcePath + "'" );
            }

            // Rethrown after logging, so a static initializer building one fails.
            throw e;
		}
	}

	/**
	 * Throws MissingResourceException for an unknown id. MessageFormat replaces {0} with the first
	 * parameter, and a literal apostrophe must be written as ''.
	 */
	public String getString(String id, Object... params) throws MissingResourceException {
		String msg = messages.getString(id);
		MessageFormat form = new MessageFormat(msg, locale);
		return form.format(params);
	}

	static String getResourceFromClass( Class usingClass, String fileName ) {
		return usingClass.getPackage().getName() + PACKAGE_SEPARATOR + fileName;
	}

}
