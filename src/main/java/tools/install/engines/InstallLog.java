package tools.install.engines;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import tools.install.containers.OSFile;
import tools.install.containers.SortedList;

/**
* Class to create the log file describing what has
* been installed and the system state before install
*
* Read from the oil file during the unistall process
*/

public class InstallLog 	extends OSClass
{
	/**
	 * The path is fixed by system type in the constructor. flush rewrites this file in full each
	 * time.
	 */
	File fLogFile;

	/**
	 * Each list maps to one section of the log file. Entries are kept as plain strings, in the
	 * form they are written.
	 */
	Vector vFileList = new Vector();
	Vector vPathElements = new Vector();
	SortedList slDirList = new SortedList();
	SortedList slRegKeyList = new SortedList();
	SortedList slINIList;
	SortedList slSpecialDirList;
	Vector vRegValueList = new Vector();
	Vector vUpgradeFileList;
	Vector vOMWindowsLibPath;
	/**
	 * Set to true by the constructor. Only SetInstalltoFailed sets it false, and nothing sets it
	 * back.
	 */
	boolean bInstallState ;
														

	//Values for identifying section
	static int FILESECTION = 1;
	static int DIRSECTION = 2;
	static int REGVALUESECTION = 3;
	static int REGKEYSECTION = 4;
	static int INISECTION = 5;
	static int SPECIALDIRSECTION = 6;
	static int UPGRADEFILESECTION = 7;
	static int PATHELEMENTSECTION = 8;
	static int OMWINDOWSLIBPATHSECTION = 9;
	/**
	 * Joins the fields of one entry. Example: addRegValue(3, "Software\\A", "B") gives
	 * "3@Software\\A@B".
	 */
	static String DELIMITER = "@";

/** Constructor to create a Log for new instalations
* @param sName - The name of the file without extention
* @throws IOException if filecannot be opened
*/
		public InstallLog(String sName)throws IOException
		{
			// These must exist before initZipLog runs, because it fills them.
			slINIList = new SortedList();
			slSpecialDirList = new SortedList();
			vUpgradeFileList = new Vector();
			vOMWindowsLibPath = new Vector();
			bInstallState = true;
			
			String sPath = "";
			//System dependant log paths
			if ((iSystemType == OSFile.WIN32) || (iSystemType == OSFile.WIN64 ))

			{
							OMARegistry oReg = new OMARegistry();

							//Use the Java File path
							sPath = new OMAInstallUtils().convertToJavaFilePath(oReg.getWindowsDir());
							// The result is the converted Windows directory followed by "/" + name
							// + ".oil".
							sPath = sPath + "/" + sName + ".oil";
			}
			else if (iSystemType == OSFile.NETWARE)
			{

				sPath = "SYS:/" + sName + ".oil"; 

			}
			else if (iSystemType == OSFile.LINUX)
			{
				sPath = "/etc/" + sName + ".oil";
			}
			
			//Create a file pointer to the passed file
			//file may exist if upgrading
			fLogFile = new File(sPath);
			// An existing log is loaded first, so new entries add to what an earlier run recorded
			// instead of replacing it.
			if ( fLogFile.exists())
			{
					initZipLog();
			}
			
		}

/** flush Method to write to the logfile
 *
 */
public void flush()
{
	//Declare local variables and initalize them to null
	FileWriter fWriter = null;
	BufferedWriter bWriter = null;
	
	// Each call rebuilds the whole file from memory, so the file always matches the current lists.
	// The cost of every add therefore grows with the size of the log.
	try
	{
		// Delete the old contents of the log
		fLogFile.delete();
		//Create the new logfile
		fWriter = new FileWriter(fLogFile);
		bWriter = new BufferedWriter(fWriter);
		
		//Write out the Upgrade files section
		bWriter.write("[UpgradeFiles]");
		bWriter.newLine();
		for( int i = 0; i < vUpgradeFileList.size(); i++)
		{
			OMAInstallUtils iTool = new OMAInstallUtils(null);
			//Convert the file paths to java style paths
			bWriter.write(iTool.convertToJavaFilePath((String)vUpgradeFileList.elementAt(i)).toLowerCase());
			bWriter.newLine();
		}

		
		//Write out the INI file list
		bWriter.write("[INI]");
		bWriter.newLine();
		for(int i = 0; i < slINIList.size(); i++)
		{
			bWriter.write( (String)slINIList.elementAt(i));
			bWriter.newLine();
		}
		

		//Write out the regvalues
		bWriter.write("[RegValues]");
		bWriter.newLine();
		for (int i = 0; i < vRegValueList.size(); i++)
		{
			bWriter.write((String) vRegValueList.elementAt(i));
			bWriter.newLine();
		}
		
		//Write out the regkeys
		bWriter.write("[RegKeys]");
		bWriter.newLine();
		for (int i = 0; i < slRegKeyList.size(); i++)
		{
			bWriter.write((String) slRegKeyList.elementAt(i));
			bWriter.newLine();
		}
		
		//Write out the special dirs
		bWriter.write("[SpecialDirs]");
		bWriter.newLine();
		for(int i = 0 ; i < slSpecialDirList.size(); i++)
		{
			bWriter.write((String)slSpecialDirList.elementAt(i));
			bWriter.newLine();
		}

		//Write out the file name list
		bWriter.write("[Files]");
		bWriter.newLine();
		for ( int i = 0 ; i < vFileList.size(); i++)
		{
			bWriter.write((String)vFileList.elementAt(i));
			bWriter.newLine();
		}
		//Write the directory list
		bWriter.write("[Directories]");
		bWriter.newLine();
		for (int i = 0 ; i < slDirList.size(); i ++)
		{
			bWriter.write((String)slDirList.elementAt(i));
			bWriter.newLine();
		}
		
		// Section names must match initZipLog exactly, because it compares them case-sensitively.
		// The order of sections does not matter when reading.
		bWriter.write("[PathElements]");
		bWriter.newLine();
		for (int i=0; i < vPathElements.size(); i++)
		{
			bWriter.write((String)vPathElements.elementAt(i));
			bWriter.newLine();
		}
		
		bWriter.write("[OmWindowsLibPath]");
		bWriter.newLine();
		for (int i=0; i < vOMWindowsLibPath.size(); i++)
		{
			bWriter.write((String)vOMWindowsLibPath.elementAt(i));
			bWriter.newLine();
		}
		
		//Close the stream
		bWriter.flush();
		bWriter.close();

	}
	catch( IOException e)
	{
			Debug.out("InstallLog","flush","Error While flushing Install Log File: " + e.toString(),Debug.cError);
			// Write errors are not thrown to the caller. They show up only through
			// getInstallState.
			SetInstalltoFailed();
	}
	finally
	{
		//Release the file on the error path too
		try
		{
			if (fWriter != null)
				fWriter.close();
		}
		catch (IOException e)
		{
		}
	}
}

/**
 * Add a filename to the install log
 * 
 * @param sFileName
 *            - the full path of the file
 */
public void addFile(String sFileName)
{
	// A duplicate file name is skipped, but the log is still rewritten.
	if( (vFileList.contains(sFileName)) == false) 
	{
		//Vector does not contain the entry so add it
		vFileList.addElement(sFileName);
	}
	flush();
}

/**
 * Add a dirname to the install log
 * 
 * @param sDirName
 *            - The full path to the directory
 */
public void addDir(String sDirName)
{
	slDirList.addToListR(sDirName);
	flush();
}

/**
 * Add a Registry Value add to the install log
 * 
 * @param iRootKey
 *            - The ID of the root key
 * @param sKeyPath
 *            - The full path of the key
 * @param sValueName
 *            The name of the value add
 */
public void addRegValue(int iRootKey, String sKeyPath, String sValueName)
{
	String sElement = String.valueOf(iRootKey) + DELIMITER + sKeyPath + DELIMITER +
			sValueName;
	// Registry values are not checked for duplicates, so a repeated call adds a second entry.
	vRegValueList.addElement(sElement);
	flush();
}
public void addRegKey(int iRootKey, String sKeyPath, String sKeyName)
{
	String sElement = String.valueOf(iRootKey) + DELIMITER + sKeyPath + DELIMITER + sKeyName;
	// Only a new key causes the file to be rewritten.
	if (slRegKeyList.contains(sElement) == false)
	{
		slRegKeyList.addToList(sElement);
		flush();
	}
}
/**
 * Add an ini file entry to the install log
 * 
 * @param sIniFile
 *            - The full path to the ini file
 * @param sKey
 *            - The key in the section of the ini
 * @param sValue
 *            - The entry added to the key
 */
public void addIniEntry(String sIniFile, String sKey, String sValue)
{
	//If sKey is NULL(one line entry) then change it to (null) for datacheking
	if (sKey == null || sKey.compareTo("") == 0)
	{
		sKey = "(null)";	
	}
	String sEntry = "ADD" + DELIMITER + sIniFile + DELIMITER + sKey + DELIMITER + sValue;
	if (slINIList.contains(sEntry) == false)
	{
		slINIList.addToList(sEntry);
		flush();
	}
}
/**
 * Add an ini file entry to the install log
 * 
 * @param sIniFile
 *            - The full path to the ini file
 * @param sKey
 *            - The key in the section of the ini
 * @param sOldValue
 *            The value in the file prior to modification
 * @param sNewValue
 *            The value entered into the file
 */
public void addIniModEntry(String sIniFile, String sKey, String sOldValue, String sNewValue)
{
	//If sKey is NULL(one line entry) then change it to (null) for datacheking
	if (sKey == null || sKey.compareTo("") == 0)
	{
		sKey = "(null)";	
	}

	// Layout is MODIFY@file@key@old@new, with both the old and the new value kept.
	String sEntry = "MODIFY" + DELIMITER + sIniFile + DELIMITER + sKey + DELIMITER + sOldValue +
			DELIMITER + sNewValue;
	if (slINIList.contains(sEntry) == false)
	{
		slINIList.addToList(sEntry);
		flush();
	}
}

/**
 * Add an ini modification entry to the install log
 * 
 * @param sIniFile
 *            - The full path to the ini file
 * @param sKey
 *            - The key in the section of the ini
 * @param sOldValue
 *            The value in the file prior to modification
 * @param sNewValue
 *            The value entered into the file
 */
public void addIniModWholeLine(String sIniFile, String sKey, String sOldValue, String sNewValue)
{
	//If sKey is NULL(one line entry) then change it to (null) for datacheking
	if (sKey == null || sKey.compareTo("") == 0)
	{
		sKey = "(null)";	
	}

	// Same layout as MODIFY; only the tag differs.
	String sEntry = "MODIFYWHOLELINE" + DELIMITER + sIniFile + DELIMITER + sKey + DELIMITER + sOldValue +
			DELIMITER + sNewValue;
	if (slINIList.contains(sEntry) == false)
	{
		slINIList.addToList(sEntry);
		flush();
	}
}


/**
 * Add an ini file entry to the install log
 * 
 * @param sIniFile
 *            - The full path to the ini file
 * @param sKey
 *            - The key in the section of the ini
 * @param sValue
 *            The value in the file prior to modification
 * @param sAppendValue
 *            The value added to the current value
 */
public void addIniAppendEntry(String sIniFile, String sKey, String sValue, String sAppendValue)
{
	//If sKey is NULL(one line entry) then change it to (null) for datacheking
	if (sKey == null || sKey.compareTo("") == 0)
	{
		sKey = "(null)";	
	}

	String sEntry = "APPEND" + DELIMITER + sIniFile + DELIMITER + sKey + DELIMITER + sValue +
			DELIMITER + sAppendValue;
	if (slINIList.contains(sEntry) == false)
	{
		slINIList.addToList(sEntry);
		flush();
	}
}
/**
 * add special directory to the list
 * 
 * @param sDirName
 */
public void addSpecialDirs(String sDirName)
{
	// Neither this method nor addPathElement calls flush. Their entries reach the file at the next
	// add call that does flush.
	if (slSpecialDirList.contains(sDirName) == false)
	{
		slSpecialDirList.addToList(sDirName);
	}
}

/**
 * Method to add Path elements to the uninstall log
 * 
 * @param sPathValue
 *            - the element to add to the log
 */
public void addPathElement(String sPathValue)
{
	//Avoid duplicates
	if (vPathElements.contains(sPathValue) == false)
	{
		vPathElements.addElement(sPathValue);
	}	
}

/**
 * Add elements to the Windows library Path list
 * @param vElements - A vector of elements to add to the uninstall log file
 */
public void addOMWindowsLibPathElement(Vector vElements)
{
	for(int i = 0; i < vElements.size(); i++)
	{
		if(vOMWindowsLibPath.contains(vElements.elementAt(i)) == false)
		{
			vOMWindowsLibPath.addElement(vElements.elementAt(i));
		}
	}
	// The file is rewritten once for the whole batch, not once per element.
	flush();
}

/*
 * method to add upgrade files to the uninstall log file
 * @param sFilePath - The full path of the file on a windows or Linux system
 */
public void addUpgradeFiles(String sFilePath)
{
	OMAInstallUtils iTool = new OMAInstallUtils(null);
	//Convert to java path string and store in lower case for later comparasson
	String sTmp = iTool.convertToJavaFilePath(sFilePath).toLowerCase();
	
	//If the list does not contain the file then add the file
	if(vUpgradeFileList.contains(sTmp) == false )
	{
		// Stored in lower case, so paths that differ only in case count as one entry.
		vUpgradeFileList.addElement(sTmp);
	}
	flush();
}


public void SetInstalltoFailed()
{
bInstallState = false;	
}

public boolean getInstallState()
{
return bInstallState;
}
/**
 * method to initilize the data structures from the unistall log file
 * 
 * @throws IOException
 */
private void initZipLog() throws IOException
{
	String sTmp = "0";
	// Stays -1 until the first header, so lines before it match no section and are ignored.
	int iSection = -1;

	//Declare the reader objects to a null state
	BufferedReader bReader = null;
	FileReader fReader = null;

	// Section headers are matched case-sensitively, exactly as flush writes them. Lines starting
	// with ';' are skipped.
	fReader = new FileReader(fLogFile);
	bReader = new BufferedReader(fReader);

	//Read through the file until the end, and close it on a read error too
	try
	{
	while (sTmp != null)
	{

		sTmp = bReader.readLine();

			if (sTmp != null)
			{
				//Identify the section
				if( sTmp.compareTo("[Files]") == 0)
				{
					iSection = FILESECTION;
				}else if (sTmp.compareTo("[Directories]") == 0)
				{
					iSection = DIRSECTION;
				}else if (sTmp.compareTo("[RegValues]") == 0)
				{
					iSection = REGVALUESECTION;
				}else if (sTmp.compareTo("[RegKeys]") == 0)
				{
					iSection = REGKEYSECTION;
				}else if (sTmp.compareTo("[INI]") == 0)
				{
					iSection = INISECTION;
				}else if(sTmp.compareTo("[SpecialDirs]") == 0)
				{
					iSection = SPECIALDIRSECTION;
				}else if (sTmp.compareTo("[UpgradeFiles]") == 0)
				{
					iSection = UPGRADEFILESECTION;
				}else if ( sTmp.compareTo("[PathElements]") == 0)
				{
					iSection = PATHELEMENTSECTION;
				}else if (sTmp.compareTo("[OmWindowsLibPath]") == 0)
				{
					iSection = OMWINDOWSLIBPATHSECTION;
				}else if ( !(sTmp.startsWith(";")) )//Check for a comment line
				{
					//add the elements to the proper declaration depending on the section
					if(iSection == FILESECTION)
					{
						vFileList.addElement(sTmp);
					}
					if (iSection == DIRSECTION)
					{
						slDirList.addToListR(sTmp);
					}else if (iSection == REGVALUESECTION)
					{
						vRegValueList.addElement(sTmp);
					}else if (iSection == REGKEYSECTION)
					{
						slRegKeyList.addToListR(sTmp);
					}else if (iSection == INISECTION)
					{
						// INI and special-dir entries are restored with addElement in file order,
						// not through addToList.
						slINIList.addElement(sTmp);
					}else if (iSection == SPECIALDIRSECTION)
					{
						slSpecialDirList.addElement(sTmp);
					}else if (iSection == UPGRADEFILESECTION)
					{
						vUpgradeFileList.addElement(sTmp);
					}else if (iSection == PATHELEMENTSECTION)
					{
						vPathElements.addElement(sTmp);
					}else if(iSection == OMWINDOWSLIBPATHSECTION)
					{
						vOMWindowsLibPath.addElement(sTmp);
					}
				}

			}
	}
	}
	finally
	{
		bReader.close();
	}
}
}
