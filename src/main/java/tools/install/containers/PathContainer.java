package tools.install.containers;

////////////////////////////////////////////////
//
// Container for one path line of install.ini:
// path[,OS]
//
////////////////////////////////////////////////

public class PathContainer extends OSContainer {
	/************************************
	 * The path of the line
	 ************************************/
	private String sPath;

   /****************************************
	* Constructor - splits the line into the
	* path and the OS designator
	*****************************************/
	public PathContainer(String sLine) {
		String[] asFields = sLine.split(",", 2);
		sPath = asFields[0];
		setOS(asFields.length > 1 ? asFields[1] : "");
	}

	public String getPath() {
		return sPath;
	}
}
