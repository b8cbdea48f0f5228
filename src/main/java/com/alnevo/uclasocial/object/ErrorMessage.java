package com.alnevo.uclasocial.object;

/**
 * Error code and message, set once in the constructor and only read afterwards.
 */
public class ErrorMessage {
	int errorCode;
	String errorMessage;

	public ErrorMessage(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
}
