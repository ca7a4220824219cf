package tools.install.engines;

import java.io.InputStream;

////////////////////////////////////////////////
//
// Install helpers: placeholder substitution,
// running system commands and reading the
// install paths that RegisterInstallation
// recorded
//
////////////////////////////////////////////////

public class OMAInstallUtils extends FileManipulationUtils {

	public OMAInstallUtils() {
		super(null);
	}

	public OMAInstallUtils(InstallLog log) {
		super(log);
	}

   /**********************************************
	* Function replaceString - the function
	* replaces every <sName> of s with sValue
	**********************************************/
	public String replaceString(String s, String sName, String sValue) {
		return s.replace("<" + sName + ">", sValue);
	}

   /**********************************************
	* Function executeRuntimeCommand - the function
	* runs the command, its words separated by
	* white space, and tells whether it ended
	* with exit code 0
	**********************************************/
	public boolean executeRuntimeCommand(String sCommand) {
		return executeRuntimeCommand(sCommand.trim().split("\\s+"));
	}

   /**********************************************
	* Function executeRuntimeCommand - the function
	* runs the command, reads its output to the
	* end, waits for it and tells whether it
	* ended with exit code 0
	**********************************************/
	public boolean executeRuntimeCommand(String[] asCommand) {
		try {
			ProcessBuilder pb = new ProcessBuilder(asCommand);
			pb.redirectErrorStream(true);
			Process proc = pb.start();
			InputStream is = proc.getInputStream();
			while (is.read() != -1) {
			}
			is.close();
			int iExit = proc.waitFor();
			if (iExit != 0)
				Debug.out("OMAInstallUtils", "executeRuntimeCommand", "Command " + String.join(" ", asCommand) + " ended with " + iExit, Debug.cError);
			return iExit == 0;
		}
		catch (Exception e) {
			Debug.out("OMAInstallUtils", "executeRuntimeCommand", "Could not run " + String.join(" ", asCommand) + ": " + e.toString(), Debug.cError);
			return false;
		}
	}

   /**********************************************
	* Functions get...InstallPath - the functions
	* return the path recorded under OMACORE, IWS
	* and JRE, "" when none is recorded
	**********************************************/
	public String getOMACOREInstallPath() {
		return new InstallPathReader().getInstallPath("OMACORE");
	}

	public String getWebServerInstallPath() {
		return new InstallPathReader().getInstallPath("IWS");
	}

	public String getJavaInstallPath() {
		return new InstallPathReader().getInstallPath("JRE");
	}
}
