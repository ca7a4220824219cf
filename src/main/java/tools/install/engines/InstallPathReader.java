package tools.install.engines;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import tools.install.containers.OSFile;

////////////////////////////////////////////////
//
// Reads and writes the installpath file, the
// system config file that records the path
// and the version of each installed
// application under <appName>.path and
// <appName>.version
//
////////////////////////////////////////////////

public class InstallPathReader extends OSClass {
	/*********************************************
	 * The installpath file, the same that
	 * InstallINIReader puts in the upgrade list
	 *********************************************/
	private File fPathFile;

	public InstallPathReader() {
		String sPath = "";
		if (iSystemType == OSFile.NETWARE)
			sPath = "SYS:/SYSTEM/DELLCFG.CFG";
		else if (iSystemType == OSFile.LINUX)
			sPath = "/etc/dellinst.cfg";
		else if ((iSystemType == OSFile.WIN32) || (iSystemType == OSFile.WIN64))
			sPath = new OMAInstallUtils().convertToJavaFilePath(new OMARegistry().getWindowsDir()) + "/dellinst.cfg";
		fPathFile = new File(sPath);
	}

	public void setInstallPath(String sAppName, String sPath, InstallLog log) throws InstallCriticalException {
		setEntry(sAppName + ".path", sPath, log);
	}

	public void setVersion(String sAppName, String sVersion, InstallLog log) throws InstallCriticalException {
		setEntry(sAppName + ".version", sVersion, log);
	}

   /**********************************************
	* Function getInstallPath - the function
	* returns the recorded path of the
	* application, "" when there is none
	**********************************************/
	public String getInstallPath(String sAppName) {
		try {
			return load().getProperty(sAppName + ".path", "");
		}
		catch (IOException e) {
			Debug.out("InstallPathReader", "getInstallPath", "Could not read " + fPathFile.getPath() + ": " + e.toString(), Debug.cError);
			return "";
		}
	}

	private Properties load() throws IOException {
		Properties props = new Properties();
		if (fPathFile.isFile()) {
			FileInputStream fis = new FileInputStream(fPathFile);
			props.load(fis);
			fis.close();
		}
		return props;
	}

   /**********************************************
	* Function setEntry - the function writes
	* the key, saves the file and logs the new
	* or changed entry
	**********************************************/
	private void setEntry(String sKey, String sValue, InstallLog log) throws InstallCriticalException {
		try {
			Properties props = load();
			String sOld = props.getProperty(sKey);
			props.setProperty(sKey, sValue);
			FileOutputStream fos = new FileOutputStream(fPathFile);
			props.store(fos, null);
			fos.close();
			if (log != null && sOld == null)
				log.addIniEntry(fPathFile.getPath(), sKey, sValue);
			else if (log != null && sOld.compareTo(sValue) != 0)
				log.addIniModEntry(fPathFile.getPath(), sKey, sOld, sValue);
		}
		catch (IOException e) {
			Debug.out("InstallPathReader", "setEntry", "Could not write " + fPathFile.getPath() + ": " + e.toString(), Debug.cError);
			throw new InstallCriticalException("Could not register the installation", "12", e.toString());
		}
	}
}
