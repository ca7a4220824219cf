package tools.install.containers;

import java.io.File;

import tools.install.engines.Debug;
import tools.install.engines.InstallCriticalException;
import tools.install.engines.OMAInstallUtils;
import tools.install.engines.OMARegistry;
import tools.install.engines.RebootNotifier;

////////////////////////////////////////////////
//
// Class which extends the file class
// with members that deleted the designated
// file on reboot.
// Also performs other file operations 
// specific to the different operating
// systems. This class should be used
// anytime a File object is created
//
////////////////////////////////////////////////


public class OSFile extends File {
	/*********************************************
	 * Initialize operating system types
	 *********************************************/
	 public static int WIN32;
	 /**
	  * The static block below sets these to single bits, 1, 2, 4, 8 and 16. These are the same
	  * system type numbers listed in the isForThisOS comment.
	  */
	 public static int NETWARE;
	 public static int LINUX;
	 static int UNKNOWN;
	 public static int WIN64;
	 
	/*********************************************
	 * Variable to hold which operating system
	 * we are currently running on. This variable
	 * is static so that is can be shared by all
	 * instances of this class.
	 *********************************************/ 
	 public static int iSystemType;
	 public static int iArchType;
	 
	 /**
	  * 0x20 and 0x40 equal 32 and 64, the same numbers that iArchType holds.
	  */
	 public static final int BIT32 = 0x20;
	 public static final int BIT64 = 0x40;

	/*********************************************
	 * Static initializer method:
	 * Initializes system type and architecture
	 * of the running operating system
	 *********************************************/ 
	 static {
		/**********************************************
		 * Variables to hold the operating system name
		 * and the processor architecture
		 **********************************************/	
	 	String sTestString;
		String sBuffer;
		
		WIN32 = 0x0001;
		NETWARE = 0x0002;
		LINUX = 0x0004;
		UNKNOWN = 0x0008;
		WIN64 = 0x0010;
		
		/************************************************
		 * Gets the operating system name
		 ************************************************/
		sTestString = System.getProperty("os.name");
		/************************************************
		 * Checks to see what os is running
		 ************************************************/
		if (sTestString.equalsIgnoreCase("Windows 98")) {
			// The exact "Windows 98" test must come before the startsWith("Windows") branch, which
			// reads PROCESSOR_ARCHITECTURE through OMARegistry.
			iSystemType = WIN32;
			iArchType = BIT32;
		}
		else if (sTestString.startsWith("Windows")) {
			OMARegistry reg = new OMARegistry();
  		 	sBuffer = reg.getEnv("PROCESSOR_ARCHITECTURE");
  		 	// Any value other than exactly "x86" is treated as 64-bit Windows.
  		 	if(sBuffer.compareTo("x86") == 0) { // we're win 32
  		 		iSystemType = WIN32;
  		 		iArchType = BIT32;
  		 	}
  		 	else {
  		 		iSystemType = WIN64;
  		 		iArchType = BIT64;
  		 	}
		}
		else if (sTestString.startsWith("NetWare")) {
			iArchType = BIT32;
			iSystemType = NETWARE;
		}
		else if (sTestString.startsWith("Linux")) {
			iSystemType = LINUX;
			iArchType = BIT32;
			// Linux defaults to 32-bit and becomes 64 only when os.arch starts with "ia64", so a
			// value such as "amd64" stays 32. An unknown OS leaves iArchType at 0.
			sTestString = System.getProperty("os.arch");
			if (sTestString != null) {
				if (sTestString.startsWith("ia64"))
					iArchType = BIT64;
			}
		}
		else
			iSystemType = UNKNOWN;
	 } 
	/*********************************************
	 * Constructor
	 *********************************************/ 
	 public OSFile(String filePath) {
	 	super(filePath);
	 } 
	 
   /**********************************************
	* Function delete - the function
	* makes the file writable, calls file's
	* delete and waits briefly for the file
	* to disappear
	**********************************************/ 
	public boolean delete() {
		boolean bDeleteFlag = true;
		Debug.out("OSFile", "delete","Entering delete method FileName "+this.getPath(), Debug.cTraceCoreLow);
		/***********************************************
		 * Make the file non-read only, then attempt to 
		 * delete this file
		 ***********************************************/
		this.setReadable();
		// The result of File.delete is ignored. Success is judged only by whether the file still
		// exists after the wait below.
		super.delete();
		/*************************************************
		 * sleep up to .3 seconds
		 *************************************************/
		int count = 0;
		// Polls at most three times, 100 ms apart, so the wait is about 300 ms at worst. An
		// interrupt is logged and the loop keeps counting. A file that never existed returns true.
		while (count < 3 && this.exists()) {
			try {
				Thread.sleep(100);
			}
			catch (InterruptedException e) {
				Debug.out("OSFile","delete","Caught InterruptedException with waiting for file to delete: "+e.toString());
			}
			count++;
		}
		
		if (this.exists()) {
			bDeleteFlag = false;
			Debug.out("OSFile","delete","File was not deleted",Debug.cTraceCoreLow);
		}
			
		Debug.out("OSFile","delete","Finished Delete",Debug.cTraceCoreLow);
		return bDeleteFlag;
	}
	 
   /**********************************************
	* Function deleteOnReboot - the function
	* marks this file to be deleted upon reboot
	**********************************************/ 
	 public boolean deleteOnReboot() {
	 	boolean bReturnVal = false;
    	OMARegistry omaReg = null;
    	/**************************************************
    	 * Only check the rename upon reboot option for 
    	 * delete if it is WIN32 or WIN64
    	 **************************************************/
    	if(iSystemType == WIN32 || iSystemType == WIN64) {
    		Debug.out("OSFile", "delete" ,"Deleting upon reboot: "+getPath(), Debug.cError);
    		omaReg = new OMARegistry();
	    	// Only a return of 1 counts as success, and only then is the reboot flag raised. On
	    	// systems other than WIN32 or WIN64 this returns false without marking anything.
	    	if(omaReg.markFileForDelete(getPath()) != 1)
		    	Debug.out("OSFile", "delete" ,"Deleting upon reboot failed: "+getPath(), Debug.cError);
		    else {
		    	bReturnVal = true;
		    	RebootNotifier.setRebootNecessary();
		    }
		}
		
		return bReturnVal;
	}
	
   /**********************************************
	* Function renameTo - the function
	* performs renameTo for os specific 
	* operations, then calls the super function again
	**********************************************/ 
	public boolean renameTo(OSFile fileDest) {
		/***********************************************************
		 * Check to see if this is netware, if so, this file needs
		 * to be set to writeable
		 ***********************************************************/
		if (iSystemType == NETWARE)
			this.setReadable();
			
		// This overloads File.renameTo(File) rather than overriding it. A call through a File
		// reference goes to File.renameTo and skips the NetWare attribute step.
		return super.renameTo(fileDest);
	}
	
   /**********************************************
	* Function setReadable - the function
	* performs the actions necessary to make this
	* file writable
	**********************************************/ 
	public void setReadable() {
		OMARegistry omaReg;
		
		if (iSystemType == NETWARE) {
  			NetwareFileSupport nfs = NetwareFileSupport.getInstance();
  			nfs.fixAttrib(getPath());
  		}
  		else if (iSystemType == WIN32 || iSystemType == WIN64) {
  			omaReg = new OMARegistry();
  			omaReg.makeFileWritable(getPath());
  		}
  		else if (iSystemType == LINUX) {
  			try {
  				// A failed chmod is logged and swallowed, so setReadable never throws. On UNKNOWN
  				// systems it does nothing.
  				chmod("u+w");
  			}
  			catch (InstallCriticalException ce) {
  				Debug.out("OSFILE","setReadable", "InstallCriticalExceptionCaught while modifying file", Debug.cError);
  			}
  		}
	}
	
   /**
	* Function chmod - the function changes permssions on a file
	* by running the chmod command line utility
	* through OMAInstallUtils, created with a null argument.
	**/ 
	public void chmod(String mode) throws InstallCriticalException {
		Debug.out("OSFile","chmod","entering function",Debug.cVerbose);
        OMAInstallUtils u = new OMAInstallUtils(null);
        // The command is built as three separate entries, so mode must be one mode argument
        // such as "u+w". A false result from executeRuntimeCommand throws InstallCriticalException
        // with code "11".
        String[] acmd = new String[3];
        acmd[0] = "chmod";
        acmd[1] = mode;
        acmd[2] = getPath();
        Debug.out("OSFile","chmod","Command array"+acmd[0]+" "+acmd[1]+" "+acmd[2],Debug.cVerbose);
        if(!u.executeRuntimeCommand(acmd)) {
        	Debug.out("OSFile","chmod","executeRuntimeCommand falied",Debug.cError);
        	throw new InstallCriticalException("Could not perform a chmod command", "11");
        }
	}
	
   /**
	* Function chmod - the function changes permssions on a file
	* by running the chmod command line utility
	* through OMAInstallUtils, created with a null argument.
	* See unix documentation for utility
	**/ 
	public void chmod(int user, int group, int other) throws InstallCriticalException {
		Debug.out("OSFile","chmod","entering function",Debug.cVerbose);
        OMAInstallUtils u = new OMAInstallUtils(null);
        String[] acmd = new String[3];
        acmd[0] = "chmod";
        // The three values are joined as decimal strings, so (7, 5, 5) gives "755". Any value
        // above 7 adds extra digits and no longer forms one octal digit per class.
        acmd[1] = Integer.toString(user)+Integer.toString(group)+Integer.toString(other);
        acmd[2] = getPath();
        Debug.out("OSFile","chmod","Command array"+acmd[0]+" "+acmd[1]+" "+acmd[2],Debug.cVerbose);
        if(!u.executeRuntimeCommand(acmd)) {
        	Debug.out("OSFile","chmod","executeRuntimeCommand falied",Debug.cError);
        	throw new InstallCriticalException("Could not perform a chmod command", "11");
        }
	}
	
  
}
