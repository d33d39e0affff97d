/*
 * Unchecked exception that uses a fixed default message when built without one.
 */
package com.hn.client.api;

public class InvalidApiResponseException extends RuntimeException {
	
	private static final long serialVersionUID = -7034897190745761139L;

	public InvalidApiResponseException() {
		super("invalid api response exception");
	}

	public InvalidApiResponseException(String detailMessage) {
		super(detailMessage);
	}
}
