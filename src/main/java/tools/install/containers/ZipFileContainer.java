package tools.install.containers;

////////////////////////////////////////////////
//
// Container for one archive line of install.ini:
// archive,destination[,OS[,JRE]]
//
////////////////////////////////////////////////

public class ZipFileContainer extends OSContainer {
	/************************************
	 * Archive file name, the folder it
	 * unpacks into and the JRE version
	 * it is meant for
	 ************************************/
	private String sName;
	private String sPath;
	private String sJre;

   /****************************************
	* Constructor - splits the line into its
	* fields
	*****************************************/
	public ZipFileContainer(String sLine) {
		String[] asFields = sLine.split(",", 4);
		sName = asFields[0];
		sPath = asFields.length > 1 ? asFields[1] : "";
		setOS(asFields.length > 2 ? asFields[2] : "");
		sJre = asFields.length > 3 ? asFields[3] : "";
	}

	public String getName() {
		return sName;
	}

	public String getPath() {
		return sPath;
	}

   /****************************************
	* Function isForThisJre - the function
	* tells whether the archive is meant for
	* the running JVM: an empty or "ALL" JRE
	* field matches every version, any other
	* value the versions that start with it
	*****************************************/
	public boolean isForThisJre() {
		return sJre.compareTo("") == 0 || sJre.compareTo("ALL") == 0
			|| System.getProperty("java.version").startsWith(sJre);
	}
}
