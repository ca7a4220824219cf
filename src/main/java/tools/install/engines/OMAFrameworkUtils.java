/*
 * Updates installation configuration files and controls the embedded web server service, choosing
 * what to do from the inherited iSystemType and iArchType. The path methods get the install root
 * from a fresh OMAInstallUtils and pick the 32- or 64-bit provider ini. They append each path that
 * applies to this OS to a key in the [omajre] block, then flush. The GenericAdd pair also calls
 * addEnvVariablesToWebIni, which only changes anything on NETWARE. The service methods use
 * OMARegistry on Windows and the daemon script on LINUX, and the register methods merge
 * INIContainer entries through modifyINIFile. Failures are raised as InstallCriticalException,
 * most of them with a code string.
 */
package tools.install.engines;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import tools.install.containers.INIContainer;
import tools.install.containers.OSFile;
import tools.install.containers.PathContainer;

/**
 * Each method builds its own OMAInstallUtils helper, so install paths are looked up again on every
 * call. The only instance state is the log given to the constructor.
 */
public class OMAFrameworkUtils
    extends OSClass
{
    /**
     * Passed to most OMAInstallUtils helpers and to several Inimodifier instances.
     * registerCLIINIFile and registerPRVINIFile give their helper null instead, getOILPath uses
     * the no-argument constructor, and the provider-ini Inimodifiers are built without it.
     */
    private InstallLog iLog;

    /**
     * The service name and description are passed together to each OMARegistry call in the Windows
     * service methods. They are public static and not final, so those methods read whatever value
     * they hold at call time.
     */
    public static String IWSSERVICENAMENT = "Secure Port Server";
    public static String IWSSERVICEDESCRIPTIONNT = "Secure Port Server";
    /**
     * The Linux daemon name, joined to the web server path to build the start and stop commands.
     */
    public static String IWSDAEMONNAMELX = "omawsd";

    public OMAFrameworkUtils( InstallLog log )
    {
        super(  );
        iLog = log;
    }

    /**
     * Wraps one path as a library path and writes it to the provider ini's omalibrarypath key. It
     * then calls the web-config update with empty class-path and load vectors, so on NETWARE only
     * a 'search add' line is appended.
     */
    public void GenericAddPathToINI( String winPath )
        throws InstallCriticalException
    {
        Vector classPaths = new Vector(  );
        Vector libPaths = new Vector(  );
        Vector loadVars = new Vector(  );

        libPaths.addElement( new PathContainer( winPath ) );

        addLibPathToCLIIni( libPaths );

        addEnvVariablesToWebIni( classPaths, libPaths, loadVars );
    }

    /**
     * The class-path counterpart of GenericAddPathToINI. The path goes to omaclasspath, and on
     * NETWARE the web config gets one 'envset CLASSPATH' line.
     */
    public void GenericAddClassPathToINI( String classPath )
        throws InstallCriticalException
    {
        Vector classPaths = new Vector(  );
        Vector libPaths = new Vector(  );
        Vector loadVars = new Vector(  );

        classPaths.addElement( new PathContainer( classPath ) );

        addClassPathToCLIIni( classPaths );

        addEnvVariablesToWebIni( classPaths, libPaths, loadVars );
    }

    /**
     * Appends each PathContainer in sourcePaths to the omaclasspath key of [omajre], giving each
     * its own modappcontent call. Every value starts with a comma, so two paths a and b produce
     * ',' plus converted a and ',' plus converted b. An empty vector still opens and flushes the
     * file.
     */
    public void addClassPathToCLIIni( Vector sourcePaths )
        throws InstallCriticalException
    {
        OMAInstallUtils ofu = new OMAInstallUtils( iLog );
        Inimodifier ini = null;
        String sOpenManagePath = ofu.getOMACOREInstallPath(  );
        // A null root would turn the ini path into 'null/oma/ini/...', and an empty root would
        // start it at '/oma'. Both are rejected with code 17 before any Inimodifier is created.
        if( ( sOpenManagePath == null ) || ( sOpenManagePath.length(  ) == 0 ) )
        {
            Debug.out( "OMAFrameworkUtils", "addClassPathToCLIIni", "sOpenManagePath == 0", Debug.cError );
            throw new InstallCriticalException(
                "Could not retrieve OpenManagePath while adding path to ini files",
                "17" );
        }
        // 64 bit provider ini for system type 16 or 64 bit architecture
        if( iSystemType != OSFile.WIN64 && iArchType != OSFile.BIT64 )
        {
            ini = new Inimodifier( sOpenManagePath + "/oma/ini/omprv32.ini" );
        }
        else
        {
            ini = new Inimodifier( sOpenManagePath + "/oma/ini/omprv64.ini" );
        }

        for( int i = 0; i < sourcePaths.size(  ); i++ )
        {
            PathContainer path = (PathContainer)sourcePaths.elementAt( i );

            // Entries whose PathContainer says they are not for this OS are skipped silently
            // rather than raising an error.
            if( path.isForThisOS(  ) == false )
            {
                continue;
            }
            // WIN32, WIN64 and NETWARE all use convertToWindowsFilePath; LINUX uses
            // convertToJavaFilePath. For any other system type, every path falls through all three
            // branches and nothing is written.
            if( iSystemType == OSFile.WIN32 || iSystemType == OSFile.WIN64 )
            {
                String osPath = ofu.convertToWindowsFilePath( path.getPath(  ) );
                ini.modappcontent( "[omajre]", "omaclasspath",
                                   "," + osPath );
            }
            else if( iSystemType == OSFile.NETWARE )
            {
                String osPath = ofu.convertToWindowsFilePath( path.getPath(  ) );
                ini.modappcontent( "[omajre]", "omaclasspath",
                                   "," + osPath );
            }
            else if( iSystemType == OSFile.LINUX )
            {
                String osPath = ofu.convertToJavaFilePath( path.getPath(  ) );
                ini.modappcontent( "[omajre]", "omaclasspath",
                                   "," + osPath );
            }
        }
        // Reached only after every element has been handled. An element that is not a
        // PathContainer throws ClassCastException at the cast, and this flush is then skipped.
        ini.flush(  );
    }

    /**
     * Follows the same steps as addClassPathToCLIIni, with the same file choice and error code 17,
     * but writes to the omalibrarypath key instead.
     */
    public void addLibPathToCLIIni( Vector sourcePaths )
        throws InstallCriticalException
    {
        OMAInstallUtils ofu = new OMAInstallUtils( iLog );
        Inimodifier ini = null;
        String sOpenManagePath = ofu.getOMACOREInstallPath(  );
        if( ( sOpenManagePath == null ) || ( sOpenManagePath.length(  ) == 0 ) )
        {
            Debug.out( "OMAFrameworkUtils", "addClassPathToCLIIni", "sOpenManagePath == 0", Debug.cError );
            throw new InstallCriticalException(
                "Could not retrieve OpenManagePath while adding path to ini files",
                "17" );
        }
        if( iSystemType != OSFile.WIN64 && iArchType != OSFile.BIT64 )
        {
            ini = new Inimodifier( sOpenManagePath + "/oma/ini/omprv32.ini" );
        }
        else
        {
            ini = new Inimodifier( sOpenManagePath + "/oma/ini/omprv64.ini" );
        }

        for( int i = 0; i < sourcePaths.size(  ); i++ )
        {
            PathContainer path = (PathContainer)sourcePaths.elementAt( i );

            if( path.isForThisOS(  ) == false )
            {
                continue;
            }
            if( iSystemType == OSFile.WIN32 || iSystemType == OSFile.WIN64 )
            {
                String osPath = ofu.convertToWindowsFilePath( path.getPath(  ) );
                ini.modappcontent( "[omajre]", "omalibrarypath",
                                   "," + osPath );
            }
            else if( iSystemType == OSFile.NETWARE )
            {
                String osPath = ofu.convertToWindowsFilePath( path.getPath(  ) );
                ini.modappcontent( "[omajre]", "omalibrarypath",
                                   "," + osPath );
            }
            else if( iSystemType == OSFile.LINUX )
            {
                String osPath = ofu.convertToJavaFilePath( path.getPath(  ) );
                ini.modappcontent( "[omajre]", "omalibrarypath",
                                   "," + osPath );
            }
        }
        ini.flush(  );
    }

    /**
     * Sets omajvmpath in [omajre] of the provider ini. It requires a non-empty JRE path and a
     * non-null install root. The exception thrown here has no code string, unlike the other
     * failures in this class.
     */
    public void addJavaPathToCLIIni(  )
        throws InstallCriticalException
    {
        OMAInstallUtils ofu = new OMAInstallUtils( iLog );
        Inimodifier ini = null;
        String sOpenManagePath = ofu.getOMACOREInstallPath(  );
        String sJreInstallPath = ofu.getJavaInstallPath(  );
        if( ( sJreInstallPath == null ) || ( sJreInstallPath.length(  ) == 0 )
            || ( sOpenManagePath == null ) )
        {
            Debug.out( "OMAFrameworkUtils", "addJavaPathToCLIIni",
                       "sOpenManageInstallPath || sJreInstallPath: sOMA: " + sOpenManagePath +
                       " sJRE: " + sJreInstallPath, Debug.cError );
            throw new InstallCriticalException( "Could not retrieve JAVA while adding path to ini files" );
        }
        if( iSystemType != OSFile.WIN64 && iArchType != OSFile.BIT64 )
        {
            ini = new Inimodifier( sOpenManagePath + "/oma/ini/omprv32.ini" );
        }
        else
        {
            ini = new Inimodifier( sOpenManagePath + "/oma/ini/omprv64.ini" );
        }

        // System type 2 uses a fixed JVM location
        if( iSystemType == OSFile.NETWARE )
        {
            ini.modappcontent( "[omajre]", "omajvmpath",
                               "SYS:\\JAVA" );
        }
        else
        {
            // The JRE path is written with no OS path conversion and no leading comma, unlike the
            // list keys written by the path methods.
            ini.modappcontent( "[omajre]", "omajvmpath",
                               sJreInstallPath );
        }
        ini.flush(  );
    }

    /**
     * Only NETWARE does any work here: WIN32, WIN64 and LINUX hit the empty branch, and other
     * types match neither branch. On NETWARE it opens omacfg.ncf with '#' as the third Inimodifier
     * argument and appends lines after the '#ENVARIABLES' and '#LOAD' markers, then flushes.
     */
    public void addEnvVariablesToWebIni( Vector classPath, Vector libPath, Vector loadVariables )
        throws InstallCriticalException
    {
        OMAInstallUtils ofu = new OMAInstallUtils( iLog );
        if( iSystemType == OSFile.WIN32 || iSystemType == OSFile.WIN64 ||
            iSystemType == OSFile.LINUX )
        {}
        else if( iSystemType == OSFile.NETWARE )
        {
            Debug.out( "OMAFrameworkUtils", "addEnvVariablesToWebIni", "Starting NETWARE modification", Debug.cVerbose );
            Debug.out( "OMAFrameworkUtils", "addEnvVariablesToWebIni",
                       "File Path =" + ofu.getOMACOREInstallPath(  ) + "/iws/bin/netware/omacfg.ncf", Debug.cVerbose );
            Inimodifier ini = new Inimodifier( ofu.getOMACOREInstallPath(  ) + "/iws/bin/netware/omacfg.ncf", iLog, "#" );

            for( int i = 0; i < classPath.size(  ); i++ )
            {
                PathContainer path = (PathContainer)classPath.elementAt( i );

                if( path.isForThisOS(  ) == false )
                {
                    continue;
                }
                String osPath = ofu.convertToWindowsFilePath( path.getPath(  ) );
                // Builds a line that extends the existing variable instead of replacing it. For
                // example, class path P becomes 'envset CLASSPATH=$CLASSPATH;' followed by the
                // converted P.
                String pathStr = "envset CLASSPATH=$CLASSPATH;" + osPath;
                ini.appendcontent( "#ENVARIABLES", pathStr );
            }
            for( int i = 0; i < libPath.size(  ); i++ )
            {
                PathContainer path = (PathContainer)libPath.elementAt( i );

                if( path.isForThisOS(  ) == false )
                {
                    continue;
                }
                String osPath = ofu.convertToWindowsFilePath( path.getPath(  ) );
                // Each library path for this OS becomes its own 'search add' line under the same
                // '#ENVARIABLES' marker as the class paths.
                String pathStr = "search add " + osPath;
                ini.appendcontent( "#ENVARIABLES", pathStr );
            }
            for( int i = 0; i < loadVariables.size(  ); i++ )
            {
                // Load entries must be Strings. They are appended exactly as given, with no OS
                // filter and no path conversion, unlike the two path vectors.
                String loadStr = (String)loadVariables.elementAt( i );
                ini.appendcontent( "#LOAD", loadStr );
            }

            ini.flush(  );
        }
    }

    /**
     * Appends each string in entries as a line of config/servlets.ini under the web server root.
     * When the web server path is null or empty, the root falls back to the core install path plus
     * '/iws'. An empty vector opens no file.
     */
    public void addServlets( Vector entries )
        throws InstallCriticalException
    {
        OMAInstallUtils ofu = new OMAInstallUtils( iLog );
        String iwsPath = ofu.getWebServerInstallPath(  );
        if( iwsPath == null || iwsPath.length(  ) == 0 )
        {
            iwsPath = ofu.getOMACOREInstallPath(  ) + "/iws";
        }

        if( entries.size(  ) > 0 )
        {
            try
            {
                Inimodifier ini = new Inimodifier( iwsPath + "/config/servlets.ini",
                                                   iLog );
                for( int i = 0; i < entries.size(  ); i++ )
                {
                    ini.appendcontent( "", (String)entries.elementAt( i ) );
                }
                ini.flush(  );
            }
            catch( Exception e )
            {
                // Any exception in the block is logged, then replaced by InstallCriticalException
                // code 5. That includes a ClassCastException from a non-String element and any
                // failure on flush, and the original exception is not chained.
                Debug.out( "OMAFrameworkUtils", "addServlets",
                           "exception caught during ini flush: " + e.toString(  ), Debug.cError );
                throw new InstallCriticalException( "Could not add servlets",
                                                    "5" );
            }
        }
    }

    /**
     * Does the same as addServlets, but against config/aliases.ini, with the same fallback root
     * and the same error code 5.
     */
    public void addAliases( Vector entries )
        throws InstallCriticalException
    {
        OMAInstallUtils ofu = new OMAInstallUtils( iLog );
        String iwsPath = ofu.getWebServerInstallPath(  );
        if( iwsPath == null || iwsPath.length(  ) == 0 )
        {
            iwsPath = ofu.getOMACOREInstallPath(  ) + "/iws";
        }
        if( entries.size(  ) > 0 )
        {
            try
            {
                Inimodifier ini = new Inimodifier( iwsPath + "/config/aliases.ini",
                                                   iLog );
                for( int i = 0; i < entries.size(  ); i++ )
                {
                    ini.appendcontent( "", (String)entries.elementAt( i ) );
                }
                ini.flush(  );
            }
            catch( Exception e )
            {
                Debug.out( "OMAFrameworkUtils", "addAliases",
                           "exception caught during ini flush: " + e.toString(  ), Debug.cError );
                throw new InstallCriticalException( "Could not add Aliases",
                                                    "5" );
            }
        }
    }

    /**
     * Starts the web server according to the OS. On Windows a StartService result of -1 counts as
     * failure; on LINUX the daemon script is run with 'start'. Both failures map to code 18, and
     * other system types return without doing anything.
     */
    public void startIWSService(  )
        throws InstallCriticalException
    {
        OMAInstallUtils ofu = new OMAInstallUtils( iLog );
        String iwsPath = "";

        if( iSystemType == OSFile.WIN32 || iSystemType == OSFile.WIN64 )
        {
            OMARegistry nt = new OMARegistry(  );
            if( nt.StartService( IWSSERVICENAMENT, IWSSERVICEDESCRIPTIONNT, false ) == -1 )
            {
                throw new InstallCriticalException( "Could not start IWS Service",
                                                    "18" );
            }
        }

        else if( iSystemType == OSFile.LINUX )
        {
            // The whole command is built as one string. For example, web server root R gives
            // 'R/bin/linux/omawsd start', and executeRuntimeCommand returns false on failure.
            iwsPath = ofu.getWebServerInstallPath(  ) + "/bin/linux/" + IWSDAEMONNAMELX + " start";
            if( !ofu.executeRuntimeCommand( iwsPath ) )
            {
                Debug.out( "OMAFrameworkUtils", "startIWSService", "executeRuntimeCommand failed",
                           Debug.cError );
                throw new InstallCriticalException( "Could not start iws service",
                                                    "18" );
            }
        }
    }

    /**
     * The stop counterpart of startIWSService, using code 19 and a 'stop' argument for the daemon
     * script.
     */
    public void stopIWSService(  )
        throws InstallCriticalException
    {
        OMAInstallUtils ofu = new OMAInstallUtils( iLog );
        String iwsPath = "";

        if( iSystemType == OSFile.WIN32 || iSystemType == OSFile.WIN64 )
        {
            OMARegistry nt = new OMARegistry(  );
            if( nt.StopService( IWSSERVICENAMENT, IWSSERVICEDESCRIPTIONNT, false, false ) == -1 )
            {
                // If stopping the first service returns -1, a service named 'Server Administrator'
                // is tried next. The method throws code 19 only when both attempts return -1.
                if( nt.StopService( "Server Administrator", "Server Administrator", false, false ) ==
                    -1 )
                {
                    throw new InstallCriticalException( "Could not stop IWS Service",
                                                        "19" );
                }
            }
        }
        else if( iSystemType == OSFile.LINUX )
        {
            iwsPath = ofu.getWebServerInstallPath(  ) + "/bin/linux/" + IWSDAEMONNAMELX + " stop";
            if( !ofu.executeRuntimeCommand( iwsPath ) )
            {
                Debug.out( "OMAFrameworkUtils", "stopIWSService", "executeRuntimeCommand failed" );
                throw new InstallCriticalException( "Could not stop IWS service",
                                                    "19" );
            }
        }
    }

    /**
     * Returns true only when one of the checks finds the server running; it throws nothing.
     * Systems other than Windows and LINUX always get false.
     */
    public boolean isIWSServerRunning(  )
    {
        boolean iwsrunning = false;
        if( iSystemType == OSFile.WIN32 || iSystemType == OSFile.WIN64 )
        {
            OMARegistry nt = new OMARegistry(  );
            int state =
                nt.GetServiceStatus( IWSSERVICENAMENT, IWSSERVICEDESCRIPTIONNT, false );

            // Status values 1 and 3 mean the service is not running
            if( state != 1 &&
                state != 3 )
                {
                    // Any state other than 1 or 3, including values not otherwise expected, is
                    // treated as running.
                    iwsrunning = true;
                }
        }
        // Runs 'omawsd status' by its bare name, unlike start and stop, which use the full script
        // path. Its standard output is read line by line until the end of the stream.
        if( iSystemType == OSFile.LINUX )
        {
            InputStream is = null;
            InputStreamReader isr = null;
            BufferedReader br = null;
            try
            {
                String[] command = new String[2];
                command[0] = "omawsd";
                command[1] = "status";
                String line;

                Process proc = Runtime.getRuntime(  ).exec( command );
                is = proc.getInputStream(  );
                isr = new InputStreamReader( is );
                br = new BufferedReader( isr );

                while( ( line = br.readLine(  ) ) != null )
                {
                    // Any output line containing the substring 'running' sets the flag, and the
                    // loop keeps reading to the end. The process exit code is not checked.
                    if( line.indexOf( "running" ) >= 0 )
                    {
                        iwsrunning = true;
                    }
                }
            }
            catch( IOException e )
            {
                // The IOException is logged and not rethrown, so the method returns whatever had
                // been found before the failure.
                Debug.out( "OMAFrameworkUtils", "isIWSServerRunning",
                           "caught IOException while calling status command on web server",
                           Debug.cError );
            }
            finally
            {
                try
                {
                    // Each reader is null-checked because exec or stream setup may throw before
                    // later variables are assigned. Closing br first is enough for the wrapped
                    // streams, and the extra closes follow after it.
                    if( br != null )
                        br.close(  );
                    if( isr != null )
                        isr.close(  );
                    if( is != null )
                        is.close(  );
                }
                catch( IOException e )
                {
                    Debug.out( "OMAFrameworkUtils", "isIWSServerRunning",
                               "caught IOException while calling status command on web server",
                               Debug.cError );
                }
            }
        }
        return iwsrunning;
    }

    /**
     * For each INIContainer, the block line is appended when exists(block) is false. modappcontent
     * is then called for the label and content unless exists reports that exact triple already. An
     * empty vector skips opening the file, and a non-INIContainer element throws
     * ClassCastException before flush.
     */
    private void modifyINIFile( Vector entries, String iniFile )
        throws InstallCriticalException
    {
        if( entries.size(  ) > 0 )
        {
            Inimodifier ini = new Inimodifier( iniFile, iLog );

            for( int i = 0; i < entries.size(  ); i++ )
            {
                INIContainer entry = (INIContainer)entries.elementAt( i );
                String block = entry.getBlock(  );
                String label = entry.getEntry(  );
                String appContent = entry.getContent(  );

                if( !ini.exists( block ) )
                {
                    ini.appendcontent( "", block );
                }

                if( !ini.exists( block, label, appContent ) )
                {
                    ini.modappcontent( block, label, appContent );
                }
            }
            ini.flush(  );
        }
    }

    public void registerCLIINIFile( Vector entries )
        throws InstallCriticalException
    {
        Debug.out( "OMAFrameworkUtils", "registerCLIINIFile", "Entering Function", Debug.cTraceCoreLow );
        // This helper gets a null log, not iLog.
        OMAInstallUtils ofu = new OMAInstallUtils( null );
        // The 32-bit file is the default and is replaced when the system is WIN64 or the
        // architecture is BIT64; either one alone is enough to switch.
        String cliINI = ofu.getOMACOREInstallPath(  ) + "/oma/ini/omcli32.ini";

        // Check for 64 bit
        if( iSystemType == OSFile.WIN64 || iArchType == OSFile.BIT64 )
        {
            cliINI = ofu.getOMACOREInstallPath(  ) + "/oma/ini/omcli64.ini";
        }
        // check to determine if the files exist
        OSFile cliFILE = new OSFile( cliINI );
        // The target must already be a regular file; otherwise code 17 is thrown. This check runs
        // even when entries is empty, so calling this method with no entries still fails if the
        // file is absent.
        if( !cliFILE.isFile(  ) )
        {
            Debug.out( "OMAFrameworkUtils", "registerCLIINIFile",
                       "omcli file is not on system: " + cliINI, Debug.cError );
            throw new InstallCriticalException(
                "Error while registering installation CLI ini entries. CLI ini file not found",
                "17" );
        }

        // we have the file proceed
        modifyINIFile( entries, cliINI );
    }

    /**
     * The provider-ini counterpart of registerCLIINIFile. It uses the same 64-bit rule, the same
     * null log for its helper, the same existence check with code 17, and modifyINIFile to merge
     * the entries.
     */
    public void registerPRVINIFile( Vector entries )
        throws InstallCriticalException
    {
        Debug.out( "OMAFrameworkUtils", "registerPRVINIFile", "Entering Function", Debug.cTraceCoreLow );
        OMAInstallUtils ofu = new OMAInstallUtils( null );
        String prvINI = ofu.getOMACOREInstallPath(  ) + "/oma/ini/omprv32.ini";

        // Check for 64bit
        if( iSystemType == OSFile.WIN64 || iArchType == OSFile.BIT64 )
        {
            prvINI = ofu.getOMACOREInstallPath(  ) + "/oma/ini/omprv64.ini";
        }
        // check to determine if the files exist
        OSFile prvFILE = new OSFile( prvINI );
        if( !prvFILE.isFile(  ) )
        {
            Debug.out( "OMAFrameworkUtils", "registerPRVINIFile",
                       "omprv file is not on system: " + prvINI, Debug.cError );
            throw new InstallCriticalException(
                "Error while registering installation CLI ini entries. CLI ini file not found",
                "17" );
        }

        // we have the file proceed
        modifyINIFile( entries, prvINI );
    }

    /**
     * Builds a per-OS path of the form directory, slash, serviceName plus '.oil'. For example, on
     * LINUX serviceName 'abc' gives '/etc/abc.oil', and on NETWARE it gives 'SYS:/abc.oil'.
     * Unrecognised system types return the empty string.
     */
    public String getOILPath( String serviceName )
    {
        String oilPath = "";

        if( iSystemType == OSFile.WIN32 || iSystemType == OSFile.WIN64 )
        {
            OMARegistry nt = new OMARegistry(  );
            // The Windows directory from OMARegistry goes through convertToJavaFilePath before the
            // '/' separator and file name are appended.
            String windir = new OMAInstallUtils(  ).convertToJavaFilePath( nt.getWindowsDir(  ) );
            oilPath = windir + "/" + serviceName + ".oil";
        }
        else if( iSystemType == OSFile.NETWARE )
        {
            oilPath = "SYS:/" + serviceName + ".oil";
        }
        else if( iSystemType == OSFile.LINUX )
        {
            oilPath = "/etc/" + serviceName + ".oil";
        }

        return oilPath;
    }
}
