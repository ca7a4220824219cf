package tools.install.engines;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import tools.install.containers.INIContainer;
import tools.install.containers.OSFile;
import tools.install.containers.PathContainer;
import tools.install.containers.RegistryValue;
import tools.install.containers.ZipFileContainer;

/** Class to read the install.ini file
* Includes a method to replace the path variable 
* with the real install path
*
*
*/

public class InstallINIReader extends OSClass
{
		/**
		 * The getters below return these same objects rather than copies, so a caller that changes
		 * a returned Vector changes this reader's lists.
		 */
		private File fINIFile;
		private String sInstallPath;
		private String sVersion;
		private Vector vFileList = new Vector();
		private Vector vRegValueList = new Vector();
		private Vector vServletList = new Vector();
		private Vector vAliasesList = new Vector();
		private Vector vClassPathList = new Vector();
		private Vector vEnvPathList = new Vector();
		private Vector vSpecialDirList = new Vector();
		private Vector vNetwareStartFileList  = new Vector();
		private Vector vNetwareStopFileList   = new Vector();
	    private Vector vOMCLIEntryList = new Vector();
	    private Vector vOMPRVEntryList = new Vector();
	    private Vector vSystemPathList = new Vector();
		private Vector vUpgradeFilesList = new Vector();
		private Vector vLibLinkList = new Vector();
		private Vector vBinLinkList = new Vector();
		private Vector vPreserveFileList = new Vector();
		private Vector vOMWindowsLibPath = new Vector();
		
		//Static values for reading the install.ini file
		static int FILESECTION=1;
		/**
		 * Section codes only need to be distinct from each other. In init, -1 means the current
		 * line is outside any recognised section.
		 */
		static int REGSECTION=2;
		static int SERVLETSECTION=3;
		static int CLASSPATHSECTION=4;
		static int ENVPATHSECTION=5;
		static int ALIASESSECTION=6;
		static int SPECIALDIRSECTION=7;
		static int VERSIONSECTION=8;
		static int NETWARESTARTSECTION=9;
		static int NETWARESTOPSECTION=10;
		static int OMCLISECTION=11;
		static int OMPRVSECTION=12;
		static int SYSTEMPATHSECTION=13;
		static int UPGRADESECTION=14;
		static int BINLINKSECTION=15;
		static int LIBLINKSECTION=16;
		static int PRESERVEFILESECTION=17;
		static int OMWINDOWSLIBPATHSECTION=18;
		


/**
* Constuctor for InstallINIReader
* @param sIniFilePath - path to install.ini file
* @param sPath - The path to replace the variable with
*/
		public InstallINIReader(String sIniFilePath,String sPath) throws IOException
		{
				// Left empty for system types other than 1, 2, 4 and 16, so those types get no
				// system config entry in the upgrade list.
				String sSystemIniPath = "";
				
				//Check for system dependant dellinst.cfg
				if (iSystemType == OSFile.NETWARE)
				{
					sSystemIniPath = "SYS:/SYSTEM/DELLCFG.CFG";
				}else if(iSystemType == OSFile.LINUX)
				{
					sSystemIniPath = "/etc/dellinst.cfg";
				}else if ((iSystemType == OSFile.WIN32) || (iSystemType == OSFile.WIN64))
				{
							// On types 1 and 16 the config file is looked up in the Windows
							// directory that OMARegistry reports.
							OMARegistry oReg = new OMARegistry();
							sSystemIniPath = oReg.getWindowsDir() + "\\dellinst.cfg";
				}
				//Primary dellinst.cfg to add to the upgrade files list
				if(sSystemIniPath != "")
				{
						OMAInstallUtils oTmpUtils = new OMAInstallUtils();
						Debug.out("InstallINIReader","InstallINIReader", "Adding element to upgrade list: " + oTmpUtils.convertToJavaFilePath(sSystemIniPath).toLowerCase(), Debug.cVerbose);
						// This entry is added before init runs, so it always comes first in the
						// upgrade list. It is stored as a lower-case Java-style path.
						vUpgradeFilesList.addElement(oTmpUtils.convertToJavaFilePath(sSystemIniPath).toLowerCase());
	
				}
				
				
				
				// Stays empty if the file has no data line under [version].
				sVersion = "";
				sInstallPath = sPath;
				fINIFile = new File(sIniFilePath);
				// A missing path or a directory ends construction with an IOException that has no
				// message. By then only the seeded upgrade entry has been added.
				if (fINIFile.isFile())
				{
					init(sInstallPath);
				}
				else
				{
						throw new IOException();
				}
		}

/**
* getFileList - Method to return the filelist vector
* @return Vector - The vector of files
*/
		public Vector getFileList()
		{
				return vFileList;
		}

/**
* getRegValueList - Method to return the Registry valuelist vector
* @return Vector - The vector of reg values
*/
		public Vector getRegValueList()
		{
				return vRegValueList;
		}

/**
* getServletList - Method to return the servlet list vector
* @return Vector - The vector of servlets
*/
		public Vector getServletList()
		{
				return vServletList;
		}

/**
* getAliasesList - Method to return the aliaeses list vector
* @return Vector - The vector of aliases
*/
		public Vector getAliasesList()
		{
				return vAliasesList;
		}
/**
* getClassPathlist - Method to return the class path vector
* @return Vector - The vector of classpath values
*/
		public Vector getClassPathList()
		{
				return vClassPathList;
		}

/**
* getEnvPathList - Method to return the Evironment Path list vector
* @return Vector - The vector of enviroment path values
*/
		public Vector getEnvPathList()
		{
				return vEnvPathList;
		}

/**
* getSpecialDirList - Method to return the list of special directories
* @return Vector - The vector directory names
*/		
		public Vector getSpecialDirList()
		{
				return vSpecialDirList;
		}

/**
* getNovellStartList - Method to return the list of startup commands for Novell servers
* @return Vector - The vector of commands
*/		
		public Vector getNovellStartList()
		{
				return vNetwareStartFileList;
		}	


/**
* getNovellStopList - Method to return the list of stop commands for Novell servers
* @return Vector - The vector of commands
*/		
		public Vector getNovellStopList()
		{
				return vNetwareStopFileList;
		}	

/**
* getCLIINIEntries - Method to return the list of entries from the [omcli] section
* @return Vector - The vector of entries
*/		
		public Vector getCLIINIEntries()
		{
			return vOMCLIEntryList;
		}

/**
* getPRVINIEntries - Method to return the list of entries from the [omprv] section
* @return Vector - The vector of entries
*/		
		public Vector getPRVINIEntries()
		{
			return vOMPRVEntryList;
		}
/**
* getVersion - Method to return the version from the install.ini file
* @return String - The version information
*/
		public String getVersion()
		{
				return sVersion;
		}
	
/**
* getSystemPathList - Method to return the list containg the elements
*                                                to add to the system path
* @return Vector - The vector of paths
*/		
		public Vector getSystemPathList()
		{
			return vSystemPathList;
		}	
	
/**
* getUpgradeFilesList - Method to return the list of upgrade files used by 
*                       the install
* @return Vector - The vector of paths
*/			
		public Vector getUpgradeFilesList()
		{
			return vUpgradeFilesList;
		}
		
/**
* getLinuxLibLinkList - Method to return the list of library links that need to be created
* @return Vector - The vector of paths
*/					
		public Vector getLinuxLibLinkList()
		{
			return vLibLinkList;
		}

/**
* getLinuxBinLinkList - Method to return the list of binary links that need to be created
* @return Vector - The vector of paths
*/			
		public Vector getLinuxBinLinkList()
		{
			return vBinLinkList;
		}

/**
* getPreserveFileList - Method to return the list of files that need to be preserved
* @return Vector - The vector of paths
*/
		public Vector getPreserveFileList()
		{
				return vPreserveFileList;
		}
			
	    public Vector getOMWindowsLibPathList()

	    {
		return vOMWindowsLibPath;
	    }
	
/**
* init - Method to initilize the decalaration this will excute when the InstaklINIReader class is inistialized
* @param String sInstallPath - the install path to substitute for the path variable
* @return none
*/
		private void init(String sInstallPath)throws IOException
		{
				// Starts non-null so the loop runs until readLine returns null at end of file.
				String sTmp = "0";
				String sParsedString = "";
				// While this is -1, data lines are still substituted but are then dropped. This
				// covers lines before the first header and lines under an unknown header.
				int iSection = -1;
				OMAInstallUtils iTool = new OMAInstallUtils(null);

				//Open the iniFile
				FileReader fReader = new FileReader(fINIFile);
				BufferedReader bReader = new BufferedReader(fReader);
				
				//Read from the install.ini file
				while( sTmp != null)
				{
							sTmp = bReader.readLine();
							if ( sTmp != null)
							{		
									//Identify the section
									if (sTmp.toLowerCase().compareTo("[files]") == 0)
									{
											iSection = FILESECTION;
									}
									else if (sTmp.toLowerCase().compareTo("[regvalues]") == 0)
									{
											iSection = REGSECTION;
									}
									else if (sTmp.toLowerCase().compareTo("[servlets]") == 0)
									{
											iSection = SERVLETSECTION;	
									}
									else if (sTmp.toLowerCase().compareTo("[aliases]") == 0)
									{
											iSection = ALIASESSECTION;
									}
									else if (sTmp.toLowerCase().compareTo("[classpath]") == 0)
									{
											iSection = CLASSPATHSECTION;
									}
									else if (sTmp.toLowerCase().compareTo("[path]") == 0)
									{
											iSection = ENVPATHSECTION;
									}
									else if (sTmp.toLowerCase().compareTo("[specialdirs]") == 0)
									{
											iSection = SPECIALDIRSECTION;
									}
									else if (sTmp.toLowerCase().compareTo("[version]") == 0)
									{
											iSection = VERSIONSECTION;
									}
									else if (sTmp.toLowerCase().compareTo("[netwarestart]") == 0)
									{
											iSection = NETWARESTARTSECTION;
									}
									else if (sTmp.toLowerCase().compareTo("[netwarestop]") == 0)
									{
											iSection = NETWARESTOPSECTION;
									}
								    else if (sTmp.toLowerCase().compareTo("[omcli]") == 0)
								    {
								    		iSection = OMCLISECTION;
								    }
								    else if (sTmp.toLowerCase().compareTo("[omprv]") == 0)
								    {
								    		iSection = OMPRVSECTION;
								    }
								    else if (sTmp.toLowerCase().compareTo("[systempath]") == 0)
								    {
									    iSection = SYSTEMPATHSECTION;
								    }
									else if (sTmp.toLowerCase().compareTo("[upgradefiles]") == 0)
									{
										iSection = UPGRADESECTION;
									}
									else if (sTmp.toLowerCase().compareTo("[linuxliblinks]") == 0)
									{
										iSection = LIBLINKSECTION;
									}
									else if (sTmp.toLowerCase().compareTo("[linuxbinlinks]") == 0)
									{
										iSection = BINLINKSECTION;
									}
									else if (sTmp.toLowerCase().compareTo("[preservefiles]") == 0)
									{
											iSection = PRESERVEFILESECTION;
									}
									else if (sTmp.toLowerCase().compareTo("[omwindowslibpath]") == 0)
									{
											iSection = OMWINDOWSLIBPATHSECTION;
									}else if ((sTmp.startsWith("[") == true) && (sTmp.endsWith("]") == true))
									{
											// An unrecognised bracketed header turns off
											// collection until the next known header. Only lines
											// starting with ';' count as comments, and blank or
											// all-space lines are skipped.
											iSection = -1;	
									}
									else if ((sTmp.startsWith(";")) || (sTmp.trim().compareTo("") == 0))
									{
										//Skip comments and blank lines
									}else 
									{	
										//Replase the path variable with the String object sPath
										if(iSystemType == OSFile.LINUX)
										{
											// On type 4 both substitutions run on every data line,
											// using the install path exactly as given.
											sTmp = iTool.replaceString(sTmp,"path",sInstallPath);
											sTmp = iTool.replaceString(sTmp,"javapath",   	iTool.getJavaInstallPath());
										}
										else
										{
											// On other types each placeholder is replaced only
											// when it is present, and the value put in is
											// converted to a Windows-style path.
											if( (sTmp.indexOf("<path>")) >=  0 )
											{
												sTmp = iTool.replaceString(sTmp,"path",iTool.convertToWindowsFilePath(sInstallPath));
											}
											if((sTmp.indexOf("<javapath>")) >= 0)
											{
												sTmp = iTool.replaceString(sTmp, "javapath",iTool.convertToWindowsFilePath(iTool.getJavaInstallPath()));
											}
											// <winpath>, <SystemDrive> and <InstallDrive> are only
											// replaced on types 1 and 16. On other types they stay
											// in the line unchanged.
											if((sTmp.indexOf("<winpath>")) >= 0 && (iSystemType == OSFile.WIN32 || iSystemType == OSFile.WIN64))
											{
												sTmp = iTool.replaceString(sTmp, "winpath", iTool.convertToWindowsFilePath(new OMARegistry().getWindowsDir()));
											}
											if((sTmp.indexOf("<SystemDrive>")) >= 0 && (iSystemType == OSFile.WIN32 || iSystemType == OSFile.WIN64))
											{
												sTmp = iTool.replaceString(sTmp, "SystemDrive", iTool.convertToWindowsFilePath(new OMARegistry().getEnv("SystemDrive")));
											}
											// The length check keeps substring(0,1) from throwing
											// on an empty install path. Example: "C:\Tools\X"
											// gives "C".
											if((sTmp.indexOf("<InstallDrive>")) >= 0  && (iSystemType == OSFile.WIN32 || iSystemType == OSFile.WIN64) && (sInstallPath.length() > 0))
											{
												sTmp = iTool.replaceString(sTmp, "InstallDrive", iTool.convertToWindowsFilePath(sInstallPath.substring(0,1)));
											}
										}
											// Substitution is done at this point. Each section
											// below decides how the text is wrapped or converted.
											sParsedString = sTmp;
											if(iSection == FILESECTION)
											{
												// The whole line, after substitution, is passed to
												// the container constructor.
												vFileList.addElement(new ZipFileContainer(sParsedString));
											}
											else if(iSection == REGSECTION)
											{
												vRegValueList.addElement(new RegistryValue(sParsedString));
											}
											else if(iSection == SERVLETSECTION)
											{
												vServletList.addElement(sParsedString);
											}
											else if(iSection == ALIASESSECTION)
											{
												vAliasesList.addElement(sParsedString);
											}
											else if(iSection == CLASSPATHSECTION)
											{	
												vClassPathList.addElement(new PathContainer(sParsedString));
											}
											else if(iSection == ENVPATHSECTION)
											{
												vEnvPathList.addElement(new PathContainer(sParsedString));
											}
											else if(iSection == SPECIALDIRSECTION)
											{
												vSpecialDirList.addElement(sParsedString);
											}
											else if(iSection == VERSIONSECTION)
											{
												// Each data line under [version] overwrites the
												// previous one, so the last line wins.
												sVersion = sParsedString;								
											}
											else if( iSection == NETWARESTARTSECTION)
											{
													vNetwareStartFileList.addElement(sParsedString);
											}
											else if( iSection == NETWARESTOPSECTION)
											{
													vNetwareStopFileList.addElement(sParsedString);
											}						
											else if( iSection == OMCLISECTION)
											{
													vOMCLIEntryList.addElement(new INIContainer(sParsedString));
											}
											else if( iSection == OMPRVSECTION)
											{
													vOMPRVEntryList.addElement(new INIContainer(sParsedString));
											}
								 			else if ( iSection == SYSTEMPATHSECTION)
								 			{
									 		vSystemPathList.addElement(new PathContainer(sParsedString));
								 			}
								            else if(iSection == UPGRADESECTION)
								 			{
								 				//Convert to a java path, keeping its case so that
								 				//a folder is still found on a case-sensitive system
								 				Debug.out("InstallINIReader","init", "Adding element to upgrade list: " + iTool.convertToJavaFilePath(sParsedString),Debug.cVerbose);
												vUpgradeFilesList.addElement(iTool.convertToJavaFilePath(sParsedString));

								 			}
								 			else if(iSection == LIBLINKSECTION)
								 			{
								 				//Convert to a java path
												vLibLinkList.addElement(new PathContainer(iTool.convertToJavaFilePath(sParsedString)));

								 			}
								 			else if (iSection == BINLINKSECTION)
								 			{
								 				//Convert to a java path
												vBinLinkList.addElement(new PathContainer(iTool.convertToJavaFilePath(sParsedString)));

								 			}else if(iSection == PRESERVEFILESECTION)
									   		{
									 			// Convert to a java path
												vPreserveFileList.addElement(iTool.convertToJavaFilePath(sParsedString));
									   		}else if(iSection == OMWINDOWSLIBPATHSECTION)
									   		{
									 			// Convert to a windows path
												vOMWindowsLibPath.addElement(iTool.convertToWindowsFilePath(sParsedString));
									   		}
								 }//else
						}//if != null	
				}//while != null
				// Closing the BufferedReader also closes the FileReader underneath it.
				bReader.close();
		}//method

}//class
