/*
 * Checks an ALER repository's setup by connecting with credentials typed at the console and
 * reporting problems. main collects the URL, user and password through getRepositoryConnectionInfo
 * and connects a RepositoryServiceProvider. validateRepositoryConfig then takes the type-loading
 * report from the type manager and appends a warning for each required system setting that
 * getSystemSettingValue does not find as "true". The report is printed only if it has items, so a
 * fully configured repository prints nothing between "Connection established." and the disconnect
 * message.
 */
package com.bea.sync.devkit.diag;

import com.bea.sync.common.report.ReportItem;
import com.bea.sync.common.report.ReportPrinter;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.BeanUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.plugin.aler30.ALERConfiguration;
import com.bea.sync.plugin.aler30.rep.AbstractRepositoryRead;
import com.bea.sync.plugin.aler30.rep.RepositoryServiceProvider;
import com.bea.sync.plugin.aler30.rep.RepositoryTypesImpl;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.renrevik.registry.openapi.base.OpenAPIException;
import com.renrevik.registry.openapi.entity.SettingValue;
import com.renrevik.registry.openapi.query.SystemSettingsCriteria;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Application to query the ALER repository for various system settings to
 * validate that the repository is properly configured.
 * 
 */
public class RepositoryConfigurationValidator extends AbstractRepositoryRead {
	/**
	 * Returned by getLogger for the superclass's logging.
	 */
	private Logger log = Logger.getLogger(RepositoryConfigurationValidator.class);

    /**
     * Constructor.
     * @param serviceProvider
     */
    public RepositoryConfigurationValidator(RepositoryServiceProvider serviceProvider) { 
        super(serviceProvider, new RepositoryTypesImpl(serviceProvider));
    }

    /**
     * Validate ALER repository configuration.  Checks all required ALER system settings
     * are configured properly.
     * 
     * @return report of the repository configuration.
     * @throws RepositoryException if errors occur
     * @throws ConnectionException if not connected to the repository
     */
    public StatusReport validateRepositoryConfig() throws RepositoryException, ConnectionException {
    	RepositoryTypesImpl typeMgr = (RepositoryTypesImpl) getTypeManager();
    	// Type-loading findings come first in the report, and the setting warnings are added to
    	// the same report.
    	StatusReport report = typeMgr.validateTypeLoading();
    	
		String settingName = "cmee.asset.in-progress";
		String settingValue = getSystemSettingValue(settingName);
		String expectedValue = Boolean.TRUE.toString();
		// The comparison ignores case, so "TRUE" passes and "yes" warns; an absent setting warns
		// with the value shown as 'null'.
		if (settingValue == null || !settingValue.equalsIgnoreCase(expectedValue)) {
			String msg = "Expected ALER system setting " + settingName + "='" + expectedValue + "' but was " + settingName + "='" + settingValue + "'";
			report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.WARNING));
		}

		// The same check is repeated for each setting; each failing setting adds exactly one
		// WARNING, so the report gains between zero and four warnings.
		settingName = "cmee.asset.in-progress.visible";
		settingValue = getSystemSettingValue(settingName);
		expectedValue = Boolean.TRUE.toString();
		if (settingValue == null || !settingValue.equalsIgnoreCase(expectedValue)) {
			String msg = "Expected ALER system setting " + settingName + "='" + expectedValue + "' but was " + settingName + "='" + settingValue + "'";
			report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.WARNING));
		}

		settingName = "cmee.importexport.enabled";
		settingValue = getSystemSettingValue(settingName);
		expectedValue = Boolean.TRUE.toString();
		if (settingValue == null || !settingValue.equalsIgnoreCase(expectedValue)) {
			String msg = "Expected ALER system setting " + settingName + "='" + expectedValue + "' but was " + settingName + "='" + settingValue + "'";
			report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.WARNING));
		}

		settingName = "cmee.show-system-supplied-relationships";
		settingValue = getSystemSettingValue(settingName);
		expectedValue = Boolean.TRUE.toString();
		if (settingValue == null || !settingValue.equalsIgnoreCase(expectedValue)) {
			String msg = "Expected ALER system setting " + settingName + "='" + expectedValue + "' but was " + settingName + "='" + settingValue + "'";
			report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.WARNING));
		}
		
		return report;
    }
    
	@Override
	protected Logger getLogger() {
		return log;
	}
	
	/**
	 * Looks up a setting by name and returns the value of the first match, or null when the query
	 * returns an empty array.
	 */
	private String getSystemSettingValue(String pSettingName) throws RepositoryException, ConnectionException {
        SystemSettingsCriteria criteria = new SystemSettingsCriteria();
        criteria.setNameCriteria(pSettingName);
        try {
			// The auth token comes from the provider's session, so this method only works after
			// connect.
			SettingValue values[] = getRepositoryService().systemSettingsQuery(getAuthToken(), criteria);
			if (values.length > 0) {
				return values[0].getValue();
			}
		} catch (OpenAPIException e) {
			String msg = "Error querying for system setting '" + pSettingName + "'.";
	        // Both remote failures and API failures get the same message and are passed to
	        // throwRepositoryException.
	        throwRepositoryException(e, msg);
		} catch (RemoteException e) {
            String msg = "Error querying for system setting '" + pSettingName + "'.";
            throwRepositoryException(e, msg);
		}
		return null;
	}

	/**
	 * Display a message and prompt for and collect input from the user.
	 *
	 * @param message the message to display.
	 * @param in the input stream for reading input.
	 * @return the value collected from the user.
	 * @throws IOException
	 */
	private static String getInput(String message, BufferedReader in) throws IOException {
		System.out.print(message);
		String input = in.readLine();
		// An empty line and end of input both become null, which callers treat as cancel.
		return (input != null && input.length() > 0) ? input : null;
	}
	
	/**
	 * Returns the properties keyed "url", "user" and "password" for BeanUtil.createBean, or null
	 * as soon as any prompt gets no answer, so later prompts are skipped.
	 */
	private static Map<String, Object> getRepositoryConnectionInfo(BufferedReader in) throws IOException {
		
		Map<String, Object> endpointProps = new HashMap<String, Object>();
		
		// collect repository URL from user
		String url = getInput("  Enter URL: ", in);
		if (url == null) {
			return null;
		}
		endpointProps.put("url", url);
		
		// collect ALER username from user
		String username = getInput("  Enter username: ", in);
		if (username == null) {
			return null;
		}
		endpointProps.put("user", username);

		// collect ALER password from user
		String password = getInput("  Enter password: ", in);
		if (password == null) {
			return null;
		}
		endpointProps.put("password", password);

		return endpointProps;
	}
	

	/**
	 * Entry point for the class.
	 * 
	 * @param args no args expected
	 */
	public static void main(String[] args) {
		String url = null;
		RepositoryServiceProvider serviceProvider = null;
        try {
    		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

    		System.out.println("\nRepository connection properties...");
    		Map<String, Object> alerProps = getRepositoryConnectionInfo(in);
    		// A cancelled prompt returns before any provider exists, so the finally block has
    		// nothing to disconnect.
    		if (alerProps == null) {
    			return;
    		}

    		// create ALER config bean from properties
	        ALERConfiguration config = BeanUtil.createBean(ALERConfiguration.class, alerProps);
			url = config.getUrl();
	        serviceProvider = new RepositoryServiceProvider();

	        System.out.println("\nConnecting to " + url);
			serviceProvider.connect(config);
			System.out.println("Connection established.\n");
	        
	        RepositoryConfigurationValidator validator = new RepositoryConfigurationValidator(serviceProvider);
	        StatusReport validationReport = validator.validateRepositoryConfig();
			// A report with no items prints nothing.
			if (validationReport.hasItems()) {
				String header = "\n======= START VALIDATION REPORT '" + url + "' =======";
				String footer = "======= STOP VALIDATION REPORT '" + url + "' ========\n";
				ReportPrinter.printReport(validationReport, header, footer);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The provider is non-null once constructed, so disconnect is attempted even if
			// connect failed.
			if (serviceProvider != null) {
				try {
					serviceProvider.disconnect();
					System.out.println("\nDisconnecting from: " + url);
				} catch (RepositoryException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
