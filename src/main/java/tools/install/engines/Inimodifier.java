package tools.install.engines;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

////////////////////////////////////////////////
//
// Edits a text file of sections, such as an
// ini file, in memory. A section starts at a
// line that begins with the header string,
// "[" by default, and runs to the next such
// line. flush writes the lines back.
//
////////////////////////////////////////////////

public class Inimodifier {
	private String sFile;
	private InstallLog iLog;
	private String sHeader;
	private Vector vLines = new Vector();

	public Inimodifier(String sFile) throws InstallCriticalException {
		this(sFile, null);
	}

	public Inimodifier(String sFile, InstallLog log) throws InstallCriticalException {
		this(sFile, log, "[");
	}

   /**********************************************
	* Constructor - reads the lines of the file;
	* a missing file starts empty
	**********************************************/
	public Inimodifier(String sFile, InstallLog log, String sHeader) throws InstallCriticalException {
		this.sFile = sFile;
		this.iLog = log;
		this.sHeader = sHeader;
		if (new File(sFile).isFile()) {
			try {
				BufferedReader bReader = new BufferedReader(new FileReader(sFile));
				String sLine;
				while ((sLine = bReader.readLine()) != null)
					vLines.addElement(sLine);
				bReader.close();
			}
			catch (IOException e) {
				Debug.out("Inimodifier", "Inimodifier", "Could not read " + sFile + ": " + e.toString(), Debug.cError);
				throw new InstallCriticalException("Could not read " + sFile, "17", e.toString());
			}
		}
	}

   /**********************************************
	* Function exists - tells whether the file
	* has the section sBlock
	**********************************************/
	public boolean exists(String sBlock) {
		return findBlock(sBlock) >= 0;
	}

   /**********************************************
	* Function exists - tells whether the section
	* sBlock has a sLabel= line whose value
	* contains sContent
	**********************************************/
	public boolean exists(String sBlock, String sLabel, String sContent) {
		int iBlock = findBlock(sBlock);
		int iLine = iBlock < 0 ? -1 : findLabel(iBlock, sLabel);
		return iLine >= 0 && getValue(iLine).indexOf(sContent) >= 0;
	}

   /**********************************************
	* Function appendcontent - adds the line at the
	* end of the section, or at the end of the
	* file when sBlock is ""
	**********************************************/
	public void appendcontent(String sBlock, String sLine) {
		int iEnd = vLines.size();
		if (sBlock.compareTo("") != 0) {
			int iBlock = findBlock(sBlock);
			if (iBlock < 0)
				return;
			iEnd = endOfBlock(iBlock);
		}
		vLines.insertElementAt(sLine, iEnd);
		if (iLog != null)
			iLog.addIniEntry(sFile, sBlock, sLine);
	}

   /**********************************************
	* Function modappcontent - adds sContent to
	* the end of the label's value in the section,
	* or a sLabel=sContent line at the end of the
	* section when the label is not there
	**********************************************/
	public void modappcontent(String sBlock, String sLabel, String sContent) {
		int iBlock = findBlock(sBlock);
		if (iBlock < 0)
			return;
		String sOldValue = "";
		int iLine = findLabel(iBlock, sLabel);
		if (iLine >= 0) {
			sOldValue = getValue(iLine);
			vLines.setElementAt((String) vLines.elementAt(iLine) + sContent, iLine);
		}
		else
			vLines.insertElementAt(sLabel + "=" + sContent, endOfBlock(iBlock));
		if (iLog != null)
			iLog.addIniAppendEntry(sFile, sLabel, sOldValue, sContent);
	}

   /**********************************************
	* Function flush - writes the lines back to
	* the file
	**********************************************/
	public void flush() throws InstallCriticalException {
		try {
			BufferedWriter bWriter = new BufferedWriter(new FileWriter(sFile));
			for (int i = 0; i < vLines.size(); i++) {
				bWriter.write((String) vLines.elementAt(i));
				bWriter.newLine();
			}
			bWriter.close();
		}
		catch (IOException e) {
			Debug.out("Inimodifier", "flush", "Could not write " + sFile + ": " + e.toString(), Debug.cError);
			throw new InstallCriticalException("Could not write " + sFile, "17", e.toString());
		}
	}

	private int findBlock(String sBlock) {
		for (int i = 0; i < vLines.size(); i++) {
			if (((String) vLines.elementAt(i)).trim().equalsIgnoreCase(sBlock.trim()))
				return i;
		}
		return -1;
	}

	private int endOfBlock(int iBlock) {
		int i = iBlock + 1;
		while (i < vLines.size() && !((String) vLines.elementAt(i)).startsWith(sHeader))
			i++;
		// a new line goes before the blank lines that end the section
		while (i > iBlock + 1 && ((String) vLines.elementAt(i - 1)).trim().length() == 0)
			i--;
		return i;
	}

	private int findLabel(int iBlock, String sLabel) {
		int iEnd = endOfBlock(iBlock);
		for (int i = iBlock + 1; i < iEnd; i++) {
			String sLine = (String) vLines.elementAt(i);
			int iEquals = sLine.indexOf('=');
			if (iEquals > 0 && sLine.substring(0, iEquals).trim().equalsIgnoreCase(sLabel.trim()))
				return i;
		}
		return -1;
	}

	private String getValue(int iLine) {
		String sLine = (String) vLines.elementAt(iLine);
		return sLine.substring(sLine.indexOf('=') + 1);
	}
}
