package org.belmetor.stimedemo.sys;

/**
 * A custom exception class for services.
 */
public final class ServiceException extends Exception {
	/**
	 * The message is passed unchanged to Exception.
	 */
	public ServiceException(String message) {
		super(message);
	}
}
