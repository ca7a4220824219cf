package tools.install.containers;

////////////////////////////////////////////////
//
// Container for one registry line of install.ini:
// root,key,value,data
// Root 4 is the machine root.
//
////////////////////////////////////////////////

public class RegistryValue {
	private int iRoot;
	private String sName;
	private String sValue;
	private String sData;

   /****************************************
	* Constructor - splits the line into its
	* fields
	*****************************************/
	public RegistryValue(String sLine) {
		String[] asFields = sLine.split(",", 4);
		iRoot = Integer.parseInt(asFields[0].trim());
		sName = asFields.length > 1 ? asFields[1] : "";
		sValue = asFields.length > 2 ? asFields[2] : "";
		sData = asFields.length > 3 ? asFields[3] : "";
	}

	public int getRoot() {
		return iRoot;
	}

	public String getName() {
		return sName;
	}

	public String getValue() {
		return sValue;
	}

	public String getData() {
		return sData;
	}
}
