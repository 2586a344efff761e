package com.bea.sync.plugin.aler30.rep;

import com.bea.sync.repmodel.rep.RepositoryConfiguration;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ALERRepositoryConfiguration extends RepositoryConfiguration {
	private static final String ENCODING = "UTF-8";
	private String authToken; /* stringified auth token */

	/*
	 * Returns the auth token URL encoded with UTF-8. Clients should normally use getStringifiedAuthToken().
	 */
	public String getURLEncodedAuthToken() throws UnsupportedEncodingException {
		// Encoding as UTF-8 cannot raise UnsupportedEncodingException, since every Java platform
		// supports UTF-8; a token that was never set makes the encode call fail.
		return URLEncoder.encode (authToken,ENCODING);
	}

	public String getStringifiedAuthToken() {
		return authToken;
	}

	/**
	 * Package-private, so only classes in this package can set the token.
	 */
	void setAuthToken(String authToken) {
		this.authToken = authToken;
	}
}
