package tools.install.engines;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;

import tools.install.containers.OSFile;

////////////////////////////////////////////////
//
// Collection of debug and tracing support
// functions. Output may be to the console or 
// a file. Output levels are define here.
//
// Output target and default level are read from
// a property file called omainst.pro in an
// OS specific directory.
//
////////////////////////////////////////////////

public class Debug {
	
	/******************************************************************
	 * Destinations for logging statements. They are:
	 * 1. logging_target -- Specifies where the logging statements 
	 * will be sent.  logging_target can have any of the following 
	 * values:
   	 * 	
   	 * 		logging_target = 100  (debug information is not written 
   	 * 								anywhere)
   	 * 		logging_target = 101 (debug information is written to the 
   	 * 								log file)
   	 * 		logging_target = 102 (debug information is written to 
   	 * 								the system console)
   	 * 		logging_target = 103 (debug information is written to the 
   	 * 								system console and the log file)
   	 * 
   	 * 2. logging_level -- The level that we allow debugging information.
   	 * 		NOTE: A logging level of 0 means that debug information will 
   	 * 		not be output.  
   	 * 
   	 * 3.  log_file -- The location of the log file.
     ******************************************************************/
	// logging_target values
	public static int LOG_TARGET_NONE = 100;
  	public static int LOG_TARGET_LOG_FILE = 101; 
  	public static int LOG_TARGET_SYSTEM_OUT = 102;
  	public static int LOG_TARGET_BOTH = 103;

  	// logging_level values
  	public static final int cOff                        = 0;
	public static final int cError                      = 1;
  	public static final int cWarning                    = 2;
  	public static final int cInformation                = 3;
  	public static final int cVerbose                    = 4;
  	public static final int cTraceCoreLow               = 5;
  	public static final int cTraceApplicationLow        = 6;
  	public static final int cTraceCoreHigh              = 7;
  	public static final int cTraceApplicationHigh       = 8;
  	public static final int cDebug                      = 9;
  	public static final int cLast                       = 10;
	
  /***************************************
   * Default debug level
   ***************************************/
   static int iDefaultLevel;
  
  /***************************************
   * Log output target
   ***************************************/
   static int iLogTarget;
   
   /***************************************
   * File Output Stream
   ***************************************/
   static FileOutputStream fos;
  
  /***************************************
   * Log File
   ***************************************/
   static String sLogFilePath;
   
   /***************************************
   * init method - Initializes the static 
   * debug variables from file
   ***************************************/
   public static void init() {
   	/**************************************
   	 * Initializes variables
   	 **************************************/
   	iLogTarget = LOG_TARGET_NONE;
   	// Before init runs, target and level are both 0. After it runs they start as NONE and cOff. In
   	// either state out writes nothing until a nonzero level and a target other than NONE are set.
   	iDefaultLevel = cOff;
   	String sBuffer = "";
   	String sPropertyFilePath = "";
   	String sDebugDir = "";
   	File f;
   	
   	/**************************************************
	 * Determines what OS we're running to find properties
	 * file and default debug out, where to write to file
	 **************************************************/
 	sBuffer = System.getProperty("os.name");
 	
 	// An unrecognised OS leaves the directory empty, so the files resolve to "/omainst.pro" and
 	// "/omainstd.out".
 	if (sBuffer.startsWith("Windows")) {
 		OMARegistry reg = new OMARegistry();
 		sDebugDir = reg.getWindowsDir();
	}
 	else if (sBuffer.startsWith("Linux")) {
 		sDebugDir = "/var/log";
	}
	else if (sBuffer.startsWith("NetWare")) {
		sDebugDir = "SYS:/SYSTEM";
	}
	
	sPropertyFilePath = sDebugDir+"/omainst.pro";
    sLogFilePath = sDebugDir+"/omainstd.out";
    // Using OSFile here loads that class if needed, which runs its OS detection first.
    f = new OSFile(sPropertyFilePath);
    if (f.isFile()) {
    	try {  
	    	/*****************************************************
	    	 * Opens a filestream on the properties file.
	    	 *****************************************************/
	    	FileInputStream fis = new FileInputStream(f);
	    	
	    	
	    	/*****************************************************
	    	 * Initializes a properties object using the FileInputStream
	    	 * as the input.
	    	 *****************************************************/
	    	Properties props = new Properties();
	    	props.load(fis);
	    	
	    	/******************************************************
	    	 * Loads the values into the class static variables
	    	 ******************************************************/
	    	fis.close();
	    	// A missing key yields null, which parseInt rejects with NumberFormatException. If
	    	// debug.target parses but debug.level fails, the target is kept while the level stays
	    	// cOff, so nothing is logged. Values read here are not range checked the way the
	    	// setters check them.
	    	iLogTarget = Integer.parseInt(props.getProperty("debug.target"));
			iDefaultLevel = Integer.parseInt(props.getProperty("debug.level"));
    	}
    	catch (IOException e) {
    		System.out.println("IOException during debug init");
    	}
    	catch (NumberFormatException nfe) {
    		System.out.println("NumberFormatException during debug init.");
    	}
    }
   }
  /********************************************
   * out -- writes debug trace statements 
   * appropriate for the debug level and channel 
   * and outputs the specified object and message
   * to the specified output target if the 
   * loggingLevel parameter is less than than or
   * equal to the current logging state
   ********************************************/
  public static void out(String objectName, String methodName, String sMessage, int iParamLoggingLevel) {
	  /*******************************************
	   * Local variables
	   *******************************************/
	  String sMessageToLog;
	  
	  /*******************************************
       * Checks to make sure the parameter
       * logging level is < or = to the current
	   * logging level. If not, the message will
	   * be ignored
       *******************************************/
	  if((iParamLoggingLevel <= iDefaultLevel) && 
	  	 (iLogTarget != LOG_TARGET_NONE) && 
		 (iDefaultLevel != cOff)) {
	    /*******************************************
	     * Initializes message string
	     *******************************************/
		sMessageToLog = new Date()+": In "+objectName+"."+methodName+"(): "+sMessage+'\n'+'\r';
		
		/*******************************************
		 * Checks to see if we will log to a file
		 *******************************************/
		if ((iLogTarget == LOG_TARGET_LOG_FILE) || 
	      (iLogTarget == LOG_TARGET_BOTH)) {
	      try {
			  	/*******************************************
	     		 * Logs an event to a file using a filestream
	     		 *******************************************/	
			  	fos = new FileOutputStream(sLogFilePath, true);	  	
	      		// The file is reopened in append mode and closed on every call, so no handle is
	      		// held between messages. Bytes use the platform default charset, and each entry
	      		// ends with "\n\r".
	      		fos.write(sMessageToLog.getBytes());
	      		fos.flush();
	      		fos.close();
	      } catch (IOException e) {
	        	System.out.println("Debug.logFileWriteError: "+e.toString());
	      }
	    }
	
	    /*******************************************
		 * Checks to see if we will log to System.out
		 *******************************************/
		if ((iLogTarget == LOG_TARGET_SYSTEM_OUT) || 
	      (iLogTarget == LOG_TARGET_BOTH)) {
	        // println adds its own line separator after the "\n\r" already in the message.
	        System.out.println(sMessageToLog);
	    }
    }
  }
  /********************************************
   * Function out -- same as the out function
   * except it presumes a default value for the 
   * parameter supplied
   ********************************************/
  public static void out(String objectName, String methodName, String sMessage) {
  	// Using the current default level as the message level means this form passes the level test
  	// whenever logging is on at any nonzero level.
  	Debug.out(objectName, methodName, sMessage, iDefaultLevel);
  }
  /********************************************
   * setDefaultLevel -- sets the current debug
   * level if it is within the valid range
   ********************************************/
  public static void setDefaultLevel(int iLogLevel) {
  	// cLast, 10, is accepted as a level. Values outside 0 to 10 are ignored without any message.
  	if ((iLogLevel >= cOff) && (iLogLevel <= cLast))
  		iDefaultLevel = iLogLevel;
  }
   /********************************************
   * setOutputLogFile -- changes where the debug
   * statements are written to
   ********************************************/
  public static void setOutputLogFile(String logFilePath, int outputTarget) {
  	// An out-of-range target leaves both the target and the log file path unchanged.
  	if ((outputTarget >= LOG_TARGET_NONE) && (outputTarget <= LOG_TARGET_BOTH)) {
  		iLogTarget = outputTarget;
  		sLogFilePath = logFilePath;
  	}
  }
}
