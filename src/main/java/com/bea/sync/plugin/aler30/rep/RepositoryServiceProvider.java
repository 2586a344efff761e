/*
 * Connects to the registry web service, authenticates, and turns its failures into this module's
 * exceptions. connect normalizes the configured URL, builds a service stub through the locator and
 * obtains an AuthToken, storing the stub, token, configuration and URL. isConnected, disconnect,
 * getConnectedUser and getRepositoryConfiguration all use that stored state, and the last two
 * throw unless isConnected confirms the token with the server. The throwRepositoryException
 * overloads always throw: they map server error codes and remote-call causes to
 * ConnectionException or RepositoryException, and use the stored user and URL in the message.
 */
package com.bea.sync.plugin.aler30.rep;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.plugin.aler30.rep.conv.RepEntityConverter;
import com.bea.sync.repmodel.entity.UserEntity;
import com.bea.sync.repmodel.rep.RepositoryConfiguration;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.renrevik.registry.openapi.base.ImportExportException;
import com.renrevik.registry.openapi.base.OpenAPIException;
import com.renrevik.registry.openapi.entity.AuthToken;
import com.renrevik.registry.openapi.entity.RegistryUser;
import com.renrevik.registry.openapi.service.v300.RenrevikRegistry;
import com.renrevik.registry.openapi.service.v300.RenrevikRegistryServiceLocator;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.log4j.Logger;

/**
 * Wraps interactions with the ALER OpenAPI 3.0 service.
 */
public class RepositoryServiceProvider {
	Logger log = Logger.getLogger(RepositoryServiceProvider.class);
	/**
	 * Set on every token that connect creates, and reported by getAppToken when the server rejects
	 * the application token.
	 */
	private static final String AUTHTOKEN_APPTOKEN = "syncToken";

	/**
	 * Server error codes matched in the throwRepositoryException switches; each of these, and 901,
	 * becomes a ConnectionException with its own message.
	 */
	static final int INVALID_CONNECTION_INFO = 1000;
	static final int EXPIRED_AUTH_TOKEN = 1001;
	static final int NULL_AUTH_TOKEN = 1002;
	static final int INVALID_APPLICATION_TOKEN = 1003;

	static final int REPOSITORY_NOT_LICENSED = 901;

	/**
	 * Replaced by each connect call as soon as the stub is built, so a connect that fails later
	 * still leaves the new stub here.
	 */
	private RenrevikRegistry repository = null;
	/**
	 * Cleared by disconnect, and by isConnected when the server rejects it.
	 */
	private AuthToken authToken = null;
	private RepositoryConfiguration config = null;
	/**
	 * Unlike config.getUrl(), which keeps the raw configured value, this holds the normalized URL
	 * with the service suffix.
	 */
	private String url = null; // the url used to connect to the repository

	/**
	 * Passed unchanged as the third argument of authTokenCreateWithLicense.
	 */
	private static final String AUTHTOKEN_VALID = "valid";

	private static final ResourceUtil MSGS = new ResourceUtil(RepositoryServiceProvider.class);

	private static final String URL_SUFFIX_NO_LEADING_SLASH = "services/RenrevikRegistry";
	private static final String URL_SUFFIX_LEADING_SLASH = "/services/RenrevikRegistry";

	public RenrevikRegistry getRepositoryService() {
		return repository;
	}

	public AuthToken getAuthToken() {
		return authToken;
	}

	/**
	 * Connect to the ALER repository
	 * @param config
	 * @throws RepositoryException
	 * @throws ConnectionException
	 */
	public void connect(RepositoryConfiguration config) throws RepositoryException, ConnectionException {
		// Example: a configured base of ".../aler/" becomes ".../aler/services/RenrevikRegistry",
		// and ".../aler" gets "/services/RenrevikRegistry" appended.
		String url = config.getUrl();

		if(StringUtil.isEmpty(url)) {
			String msg = MSGS.getString("repo.connection.empty_url");
			throw new ConnectionException(msg);
		}

		// Trimmed before the suffix checks, so trailing spaces do not defeat endsWith.
		url = url.trim();

		// A base ending in "/" gets "services/RenrevikRegistry" appended, one without gets
		// "/services/RenrevikRegistry", and one already ending in "/services/RenrevikRegistry"
		// is kept as is.
		if(url.endsWith("/") && !url.endsWith(URL_SUFFIX_NO_LEADING_SLASH))
			url += URL_SUFFIX_NO_LEADING_SLASH;
		else if(!url.endsWith(URL_SUFFIX_LEADING_SLASH))
			url += URL_SUFFIX_LEADING_SLASH;

		URL FLRegistryUrl = null;
		try {
			// Rejects strings without a known protocol, reporting the normalized URL in the
			// message.
			FLRegistryUrl = new URL(url);
		} catch (MalformedURLException e) {
			String msg = MSGS.getString("repo.connection.malformed_url", url);
			throw new ConnectionException(msg, e);
		}

		try {
			RenrevikRegistryServiceLocator locator = new RenrevikRegistryServiceLocator();
			this.repository = locator.getRenrevikRegistry(FLRegistryUrl);
		} catch (ServiceException e) {
			String msg = MSGS.getString("repo.connection.invalid_url", FLRegistryUrl);
			throw new ConnectionException(msg, e);
		}

		String username = config.getUser();

		// Only this failure is logged here; the other connect failures are either logged by
		// throwRepositoryException or thrown without logging.
		if(StringUtil.isEmpty(username)) {
			String msg = MSGS.getString("repo.connection.empty_username");
			ConnectionException e = new ConnectionException(msg);
			log.error(msg, e);
			throw e;
		}

		// Kept before authenticating, so a refusal names this user and URL.
		this.config = config;
		this.url = FLRegistryUrl.toString();

		try {
			// Authenticates with the configured user and password; the token is then tagged with
			// the application token.
			this.authToken = this.repository.authTokenCreateWithLicense(config.getUser(), config.getPassword(),
					AUTHTOKEN_VALID);

			this.authToken.setApplicationToken(AUTHTOKEN_APPTOKEN);
		} catch (OpenAPIException e) {
			String msg = MSGS.getString("repo.connection.could_not_auth", config.getUser(), FLRegistryUrl);
			// Server-side refusals go through the error-code switch, so licensing and token codes
			// become ConnectionException and the rest RepositoryException.
			throwRepositoryException(e, msg);
		} catch (RemoteException e) {
			String msg = MSGS.getString("repo.connection.could_not_auth", config.getUser(), FLRegistryUrl);
			// Passing true makes every remote failure during connect a ConnectionException, not
			// just refused connections and unknown hosts.
			throwRepositoryException(e, msg, true);
		}

		log.info(MSGS.getString("repo.connection.connected", FLRegistryUrl, config.getUser()));
	}

	/**
	 * The token is deleted on the server only if it still validates; the finally block drops the
	 * local token even when deletion fails. The stub is kept, and a later connect replaces it.
	 */
	public void disconnect() throws RepositoryException {
		try {
			if(isConnected()) {
				getRepositoryService().authTokenDelete(getAuthToken());
			}
		} catch(OpenAPIException e) {
			String msg = MSGS.getString("repo.disconnect.error");
			throw new RepositoryException(msg, e.getServerErrorCode(), e.getServerMessage(),
							e.getMessageArguments(), e.getServerStackTrace(), e.getSeverity(), e);
		} catch(RemoteException e) {
			String msg = MSGS.getString("repo.disconnect.error");
			throw new RepositoryException(msg, e);
		} finally {
			authToken = null;
		}
	}

	/**
	 * Makes a remote validation call on every use. A server rejection drops the token for good,
	 * while a transport failure keeps it, so a later call can try to validate it again.
	 */
	public boolean isConnected(){
		boolean connnected = false;

		if(repository != null && authToken != null) {
			try {
				repository.authTokenValidate(authToken);
				connnected = true;
			} catch(OpenAPIException e) {
				authToken = null;
				connnected = false;
			} catch (RemoteException e) {
				log.error(MSGS.getString("repo.connection.auth_validate"), e);
				connnected = false;
			}
		}

		return connnected;
	}

	/**
	 * Returns null when the server reports no user for the token. Any remote failure is reported
	 * with connectionOnly false, so errors other than refused connections or unknown hosts become
	 * RepositoryException.
	 */
	public UserEntity getConnectedUser() throws RepositoryException, ConnectionException {
		if(!isConnected()) {
			throw new RepositoryException(MSGS.getString("repo.connection.established"));
		}

		UserEntity user = null;
		try {
			RegistryUser repUser = getRepositoryService().userReadByAuthToken(getAuthToken());
			if(repUser != null)
				user = RepEntityConverter.createUserEntity(repUser);
		} catch (OpenAPIException e) {
			String msg = MSGS.getString("repo.connection.connecteduser");
			throwRepositoryException(e, msg);
		} catch (RemoteException e) {
			String msg = MSGS.getString("repo.connection.connecteduser");
			throwRepositoryException(e, msg);
		}

		return user;
	}

	/**
	 * Returns a new configuration that copies the stored user, password and raw URL, and adds the
	 * current token string. Callers can use it without this provider.
	 */
	public RepositoryConfiguration getRepositoryConfiguration()
		throws RepositoryException, ConnectionException {
		if(! isConnected()) {
			throw new RepositoryException(MSGS.getString("repo.connection.established"));
		}

		ALERRepositoryConfiguration config = new ALERRepositoryConfiguration();
		config.setUser(this.config.getUser());
		config.setPassword(this.config.getPassword());
		config.setUrl(this.config.getUrl());

		config.setAuthToken(this.authToken.getToken());

		return config;
	}

	/**
	 * Returns "" until a connect has reached authentication, so error messages never receive a
	 * null user; from then on, the last user tried, whether or not it was accepted.
	 */
	String getRepositoryConfigurationUser() {
		return config != null ? config.getUser() : "";
	}

	/**
	 * Null until a connect call has reached authentication.
	 */
	String getRepositoryConfigurationUrl() {
		return url;
	}

	String getAppToken() {
		return AUTHTOKEN_APPTOKEN;
	}

	/**
	 * Example: getFullMessage("A", "B") gives "A -- B".
	 */
	private static final String SEPARATOR = " -- ";

	/**
	 * Every branch logs and throws. Code 901 and codes 1000 to 1003 produce a ConnectionException
	 * that joins the caller's context message with a specific explanation. Any other code produces
	 * a RepositoryException that carries the server code, message, arguments, stack trace and
	 * severity.
	 */
	void throwRepositoryException(OpenAPIException e, String msg)
		throws RepositoryException, ConnectionException {

			switch(e.getServerErrorCode()) {
			case REPOSITORY_NOT_LICENSED:
				String exMsg = MSGS.getString("repo.connection.repository_not_licensed");
				String fullMsg = getFullMessage(msg, exMsg);
				log.error(fullMsg, e);
				throw new ConnectionException(fullMsg, e);
			case INVALID_CONNECTION_INFO:
				// Messages for codes 1000 to 1002 name the stored user and normalized URL.
				String user = getRepositoryConfigurationUser();
				String url =  getRepositoryConfigurationUrl();
				exMsg = MSGS.getString("repo.connection.invalid_authtoken", user, url);
				fullMsg = getFullMessage(msg, exMsg);
				log.error(fullMsg, e);
				throw new ConnectionException(fullMsg, e);
			case EXPIRED_AUTH_TOKEN:
				user = getRepositoryConfigurationUser();
				url = getRepositoryConfigurationUrl();
				exMsg = MSGS.getString("repo.connection.expired_authtoken", user,
						url);
				fullMsg = getFullMessage(msg, exMsg);
				log.error(fullMsg, e);
				throw new ConnectionException(fullMsg, e);
			case NULL_AUTH_TOKEN:
				user = getRepositoryConfigurationUser();
				url =  getRepositoryConfigurationUrl();
				exMsg = MSGS.getString("repo.connection.null_authtoken", user, url);
				fullMsg = getFullMessage(msg, exMsg);
				log.error(fullMsg, e);
				throw new ConnectionException(fullMsg, e);
			case INVALID_APPLICATION_TOKEN:
				// The invalid application token message names the application token instead of the
				// user.
				String app =  getAppToken();
				url = getRepositoryConfigurationUrl();
				exMsg = MSGS.getString("repo.connection.invalid_apptoken", app, url);
				fullMsg = getFullMessage(msg, exMsg);
				log.error(fullMsg, e);
				throw new ConnectionException(fullMsg, e);
			default:
				log.error(msg, e);
				throw new RepositoryException(msg, e.getServerErrorCode(), e.getServerMessage(),
								e.getMessageArguments(), e.getServerStackTrace(), e.getSeverity(), e);
		}
	}

	/**
	 * Same code-to-exception mapping as the OpenAPIException overload, applied to import/export
	 * failures.
	 */
	void throwRepositoryException(ImportExportException e, String msg)
			throws RepositoryException, ConnectionException {

		switch(e.getServerErrorCode()) {
		case REPOSITORY_NOT_LICENSED:
			String exMsg = MSGS.getString("repo.connection.repository_not_licensed");
			String fullMsg = getFullMessage(msg, exMsg);
			log.error(fullMsg, e);
			throw new ConnectionException(fullMsg, e);
		case INVALID_CONNECTION_INFO:
			String user = getRepositoryConfigurationUser();
			String url =  getRepositoryConfigurationUrl();
			exMsg = MSGS.getString("repo.connection.invalid_authtoken", user, url);
			fullMsg = getFullMessage(msg, exMsg);
			log.error(fullMsg, e);
			throw new ConnectionException(fullMsg, e);
		case EXPIRED_AUTH_TOKEN:
			user = getRepositoryConfigurationUser();
			url = getRepositoryConfigurationUrl();
			exMsg = MSGS.getString("repo.connection.expired_authtoken", user,
					url);
			fullMsg = getFullMessage(msg, exMsg);
			log.error(fullMsg, e);
			throw new ConnectionException(fullMsg, e);
		case NULL_AUTH_TOKEN:
			user = getRepositoryConfigurationUser();
			url =  getRepositoryConfigurationUrl();
			exMsg = MSGS.getString("repo.connection.null_authtoken", user, url);
			fullMsg = getFullMessage(msg, exMsg);
			log.error(fullMsg, e);
			throw new ConnectionException(fullMsg, e);
		case INVALID_APPLICATION_TOKEN:
			String app =  getAppToken();
			url = getRepositoryConfigurationUrl();
			exMsg = MSGS.getString("repo.connection.invalid_apptoken", app, url);
			fullMsg = getFullMessage(msg, exMsg);
			log.error(fullMsg, e);
			throw new ConnectionException(fullMsg, e);
		default:
			log.error(msg, e);
			throw new RepositoryException(msg, e.getServerErrorCode(), e.getServerMessage(),
							e.getMessageArguments(), e.getServerStackTrace(), e.getSeverity(), e);
		}
	}


	/**
	 * Classifies the failure by its cause. A refused connection or unknown host always becomes a
	 * ConnectionException. Any other cause becomes a ConnectionException if connectionOnly is set,
	 * or a RepositoryException if not. This method always throws.
	 */
	void throwRepositoryException(RemoteException e, String msg, boolean connectionOnly) throws RepositoryException, ConnectionException {
		Throwable cause = e.getCause();
		if(cause instanceof ConnectException) {
			String exMsg = MSGS.getString("repo.connection.error_while_processing");
			String fullMsg = getFullMessage(msg, exMsg);
			log.error(fullMsg, e);
			throw new ConnectionException(fullMsg, e);
		} else if(cause instanceof UnknownHostException) {
			UnknownHostException hostEx = (UnknownHostException)cause;
			// The message of an UnknownHostException is passed into the text and usually names the
			// host.
			String exMsg = MSGS.getString("repo.connection.unknown_host", hostEx.getMessage());
			String fullMsg = getFullMessage(msg, exMsg);
			log.error(fullMsg, e);
			throw new ConnectionException(fullMsg, e);
		} else {
			log.error(msg, e);
			if(connectionOnly)
				throw new ConnectionException(msg, e);
			else
				throw new RepositoryException(msg, e);
		}
	}

	/**
	 * Used outside connect, so uncategorized remote failures are reported as repository errors.
	 */
	void throwRepositoryException(RemoteException e, String msg) throws RepositoryException, ConnectionException {
		throwRepositoryException(e, msg, false);
	}

	static String getFullMessage(String contextualMessage, String underlyingMessage) {
		return contextualMessage + SEPARATOR + underlyingMessage;
	}
}
