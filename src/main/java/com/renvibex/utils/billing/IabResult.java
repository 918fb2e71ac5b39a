/*
 * Wraps an in-app billing response code with its message: isSuccess is true only for code 0,
 * isFailure is its opposite, and toString shows both.
 */
package com.renvibex.utils.billing;

/**
 * The result of an in-app billing call: a response code, 0 for success, and a message.
 */
public class IabResult {
	int mResponse;
	String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public String getMessage() {
		return mMessage;
	}

	public boolean isSuccess() {
		return mResponse == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String toString() {
		return "IabResult: " + mMessage + " (response: " + mResponse + ")";
	}
}
