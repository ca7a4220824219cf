package tools.install.containers;

////////////////////////////////////////////////
//
// Container for one ini entry line of install.ini:
// block,entry,content
// The block is the section header with its
// brackets; the content, the rest of the line,
// may itself start with a comma.
//
////////////////////////////////////////////////

public class INIContainer {
	private String sBlock;
	private String sEntry;
	private String sContent;

   /****************************************
	* Constructor - splits the line into its
	* fields
	*****************************************/
	public INIContainer(String sLine) {
		String[] asFields = sLine.split(",", 3);
		sBlock = asFields[0];
		sEntry = asFields.length > 1 ? asFields[1] : "";
		sContent = asFields.length > 2 ? asFields[2] : "";
	}

	public String getBlock() {
		return sBlock;
	}

	public String getEntry() {
		return sEntry;
	}

	public String getContent() {
		return sContent;
	}
}
