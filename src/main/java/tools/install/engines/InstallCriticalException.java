package tools.install.engines;

////////////////////////////////////////////////
//
// Exception thrown when an install step fails
// and the install can not go on. It carries
// an error code and, where one is given, a
// detail text for the installer to report.
//
////////////////////////////////////////////////

public class InstallCriticalException extends Exception {
	/*********************************************
	 * Error code of the failed step
	 *********************************************/
	private String sErrorCode;

	/*********************************************
	 * Detail text of the failure
	 *********************************************/
	private String sDetail;

	public InstallCriticalException(String sMessage) {
		this(sMessage, "", "");
	}

	public InstallCriticalException(String sMessage, String sErrorCode) {
		this(sMessage, sErrorCode, "");
	}

	public InstallCriticalException(String sMessage, String sErrorCode, String sDetail) {
		super(sMessage);
		this.sErrorCode = sErrorCode;
		this.sDetail = sDetail;
	}

	public String getErrorCode() {
		return sErrorCode;
	}

	public String getDetail() {
		return sDetail;
	}
}
