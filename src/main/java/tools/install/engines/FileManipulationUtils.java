package tools.install.engines;

////////////////////////////////////////////////
//
// File path helpers shared by the install
// engines. Paths are converted between the
// Java style (/) and the Windows style (\).
//
////////////////////////////////////////////////

public class FileManipulationUtils {
	/*********************************************
	 * Installation log, may be null
	 *********************************************/
	protected InstallLog iLog;

	public FileManipulationUtils(InstallLog log) {
		iLog = log;
	}

   /**********************************************
	* Function convertToJavaFilePath - the function
	* turns every \ of the path into /
	**********************************************/
	public String convertToJavaFilePath(String sPath) {
		return sPath.replace('\\', '/');
	}

   /**********************************************
	* Function convertToWindowsFilePath - the
	* function turns every / of the path into \
	**********************************************/
	public String convertToWindowsFilePath(String sPath) {
		return sPath.replace('/', '\\');
	}
}
