/*
 * Unchecked exception whose four constructors pass the message, the cause or both straight to
 * RuntimeException, adding nothing of their own.
 */
package com.alterel.util;

public class CMFailedException extends RuntimeException {
	private static final long serialVersionUID = 1;
	
	public CMFailedException() {
		super();
	}
	
	public CMFailedException(String detailMessage) {
		super(detailMessage);
	}
	
	public CMFailedException(Throwable throwable) {
		super(throwable);
	}
	
	public CMFailedException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
