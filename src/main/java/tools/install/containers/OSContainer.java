package tools.install.containers;

import tools.install.engines.OSClass;

////////////////////////////////////////////////
//
// Container class for objects that contain
// system specific information
//
////////////////////////////////////////////////

public class OSContainer extends OSClass {
	/************************************
	 * String variable which tells what OS
	 * this is installable on
	 ************************************/
	protected String sOSDesignator = "";
 
   /****************************************
	* Function isForThisOS  - the function
	* examines the contents of the OS 
	* designator and compares it with the
	* system type and architecture from the
	* OSClass class
	* System types: 1 = Win32, 2 = NetWare,
	* 4 = Linux, 16 = Win64
	*****************************************/ 
	public boolean isForThisOS() {
		// The designator is searched for tokens, so one string such as "NT32 LX64" can match
		// several systems. Only the Linux tokens also check iArchType. "ALL" and the empty string
		// match every system, compared exactly and case sensitive.
		if (sOSDesignator.indexOf("NT32") != -1 && this.iSystemType == OSFile.WIN32)
		    return true;
		else if (sOSDesignator.indexOf("NT64") != -1 && this.iSystemType == OSFile.WIN64) 
			return true;
		else if (sOSDesignator.indexOf("NW32") != -1 && this.iSystemType == OSFile.NETWARE)
			return true;
		else if (sOSDesignator.indexOf("LX32") != -1 && this.iSystemType == OSFile.LINUX && this.iArchType == OSFile.BIT32) 
			return true;
		else if (sOSDesignator.indexOf("LX64") != -1 && this.iSystemType == OSFile.LINUX && this.iArchType == OSFile.BIT64)
			return true;
		else if (sOSDesignator.compareTo("ALL") == 0 || sOSDesignator.compareTo("") == 0)
			return true;
		else
			return false;
	
	}
  
  
   /****************************************
	* Function getOS - the function
	* returns the sOSDesignator
	* variable
	*****************************************/ 
	public String getOS() {
		return this.sOSDesignator;
	}
  
   /****************************************
	* Function setOS - the function
	* sets the sOSDesignator
	*****************************************/ 
	public void setOS(String sOS) {
		// A null value here makes isForThisOS throw a NullPointerException, because indexOf is
		// called on it.
		sOSDesignator = sOS;
	}
  
 }
