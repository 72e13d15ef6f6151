/*
 * Holds the outcome of one form check, a pass/fail flag plus an error message, and is built only
 * through the static setResult factories.
 */
package ui;

public class FormValidationResult {
	private boolean m_result = false;
	private String m_errMsg = "";
	
	private FormValidationResult(boolean result, String errMsg) {
		this.m_result = result;
		this.m_errMsg = errMsg;
	}
	
	public static FormValidationResult setResult(boolean result, String errorMsg) {
		return new FormValidationResult(result, errorMsg);
	}
	
	public static FormValidationResult setResult(boolean result) {
		// The one-argument form stores a null message, not the empty string the field starts with,
		// so callers reading getErrorMessage must allow for null.
		return new FormValidationResult(result, null);
	}
	
	public boolean getResult() {
		return m_result;
	}
	
	public String getErrorMessage() {
		return m_errMsg;
	}
}
