/*
 * Runs a whole install from the command line, taking the ini file, the install directory and the
 * feature directory as its three arguments. InstallINIReader supplies every list from the ini
 * file. InstallGenericUtils and OMAFrameworkUtils then apply those lists in turn, and both write
 * to the same InstallLog. On system types 1 and 16 the registry changes are printed afterwards,
 * and then the log path, the install state and the reboot flag. An InstallCriticalException from
 * any step prints its message and error code and ends the run with exit code 1.
 */
import java.util.Vector;

import tools.install.containers.OSFile;
import tools.install.containers.RegistryValue;
import tools.install.engines.Debug;
import tools.install.engines.InstallCriticalException;
import tools.install.engines.InstallGenericUtils;
import tools.install.engines.InstallINIReader;
import tools.install.engines.InstallLog;
import tools.install.engines.OMAFrameworkUtils;
import tools.install.engines.OMARegistry;
import tools.install.engines.RebootNotifier;

////////////////////////////////////////////////
//
// Example installer: does the installer's part
// and drives every install step of the library.
// java -cp target/classes example/Install.java
//      <install.ini> <install dir> <feature dir>
//
////////////////////////////////////////////////

public class Install {
	/**
	 * Fewer than three arguments fail here, before the try block, so they never reach the failure
	 * message below.
	 */
	public static void main(String[] args) throws Exception {
		String sIniFile = args[0];
		String sInstallDir = args[1];
		String sFeatureDir = args[2];
		try {
			Debug.init();
			InstallLog log = new InstallLog("example");
			InstallINIReader reader = new InstallINIReader(sIniFile, sInstallDir);

			InstallGenericUtils igu = new InstallGenericUtils(log);
			igu.createBaseInstallationDirectories(sInstallDir);
			// Records the install directory and the version under OMACORE; InstallGenericUtilsTest
			// shows these land in /etc/dellinst.cfg on Linux.
			igu.RegisterInstallation("OMACORE", sInstallDir, reader.getVersion());
			// The trailing "/" is needed because each archive name is appended to the feature
			// directory. With false, files in the upgrade list are overwritten; with true, an
			// existing one is kept.
			igu.copyFiles(reader.getFileList(), reader.getSpecialDirList(), reader.getUpgradeFilesList(), sFeatureDir + "/", false);
			igu.makeLinuxLibLinks(reader.getLinuxLibLinkList());
			igu.makeLinuxBinLinks(reader.getLinuxBinLinkList());
			igu.addRegValues(reader.getRegValueList());
			igu.addPathElementToSystem(reader.getSystemPathList());
			igu.addOMLibPathToRegistry(reader.getOMWindowsLibPathList());

			OMAFrameworkUtils ofu = new OMAFrameworkUtils(log);
			ofu.registerCLIINIFile(reader.getCLIINIEntries());
			ofu.registerPRVINIFile(reader.getPRVINIEntries());
			ofu.addClassPathToCLIIni(reader.getClassPathList());
			ofu.addLibPathToCLIIni(reader.getEnvPathList());
			ofu.addServlets(reader.getServletList());
			ofu.addAliases(reader.getAliasesList());

			/*******************************************
			 * The registry is kept in memory for the
			 * run, so its changes are printed here
			 *******************************************/
			if (OSFile.iSystemType == 1 || OSFile.iSystemType == 16) {
				// Prints each registry value from the ini, then OMPATH and Path, which
				// addPathElementToSystem may have changed.
				Vector vRegValues = reader.getRegValueList();
				for (int i = 0; i < vRegValues.size(); i++) {
					RegistryValue rv = (RegistryValue) vRegValues.elementAt(i);
					printRegValue(rv.getRoot(), rv.getName(), rv.getValue());
				}
				// Root 4 is the machine root.
				printRegValue(4, "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment", "OMPATH");
				printRegValue(4, "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment", "Path");
			}
			System.out.println("Install log: " + ofu.getOILPath("example"));
			System.out.println("Install state: " + log.getInstallState());
			System.out.println("Reboot necessary: " + RebootNotifier.isRebootNecessary());
		}
		catch (InstallCriticalException e) {
			System.out.println("Install failed: " + e.getMessage() + " (error " + e.getErrorCode() + ")");
			System.exit(1);
		}
	}

	/**
	 * Opens the key under the root and reads the named value. A missing value makes getStringValue
	 * throw, and main declares Exception for that case.
	 */
	private static void printRegValue(int iRoot, String sKey, String sName) throws Exception {
		System.out.println("Registry " + iRoot + "\\" + sKey + "\\" + sName + " = " + new OMARegistry(iRoot, sKey).getStringValue(sName));
	}
}
