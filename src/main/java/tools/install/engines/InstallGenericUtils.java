package tools.install.engines;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import tools.install.containers.OSFile;
import tools.install.containers.PathContainer;
import tools.install.containers.RegistryValue;
import tools.install.containers.ZipFileContainer;

/**
 * contains utility methods that are specific to the installation process
 */

public class InstallGenericUtils extends OSClass
{
    private InstallLog     iLog;      // Installation log

    /**
     * sOMLIBPATHKEY must stay equal to "SOFTWARE\\" followed by sOMLIBPATHKEY1. The key is created
     * by that relative name under SOFTWARE but read and written by the full name.
     */
    static String          sOMLIBPATHKEY = "SOFTWARE\\Dell Computer Corporation\\OpenManage\\Shared";
    static String          sOMLIBPATHKEY1 = "Dell Computer Corporation\\OpenManage\\Shared";
    static String          sOMLIBPATHVALUE = "OmLibPath";

    /**
     * Constructor - set the log that what this class affects
     * 
     * @param l
     *            the Install Log
     */
    public InstallGenericUtils(InstallLog l)
    {
        iLog = l;
    }

    /**
     * Constructor
     * 
     */
    public InstallGenericUtils()
    {
        // Without a log, only the methods that check iLog for null can be used.
        // createBaseInstallationDirectories, copyFiles and addOMLibPathToRegistry call it
        // directly.
        iLog = null;
    }

    /**
     * Make any necessary intermediate directories
     * 
     * @param s
     *            the parent directory that contains the "real" base install
     *            directory
     * @throws InstallCriticalException
     *             will be thrown if directory creation fails
     */
    public void createBaseInstallationDirectories(String s)
        throws InstallCriticalException
    {
        File f;
        FileManipulationUtils fmu = new FileManipulationUtils(null);
        String sPath = fmu.convertToJavaFilePath(s);

        // s must contain at least one non-empty segment; otherwise nextToken throws
        // NoSuchElementException. The first segment itself is never created or logged. For
        // example, "/opt/a/b" starts at "/opt" and then creates "/opt/a" and "/opt/a/b".
        StringTokenizer stkDirs = new StringTokenizer(sPath, "/");
        String sDir = stkDirs.nextToken();

        // keep the leading slash of absolute paths

        if (sPath.startsWith("/"))
            sDir = "/" + sDir;

        while (stkDirs.hasMoreTokens())
        {
            sDir += "/" + stkDirs.nextToken();
            f = new File(sDir);

            if (!f.isDirectory())
            {
                f.mkdir();

                // Success is judged by exists() rather than by mkdir's return value.
                if (!f.exists())
                {
                    Debug.out("OMAInstallUtils",
                              "createBaseInstallationDirectories", "Failed. Dir name"
                                  + f.getPath(), Debug.cError);

                    throw new InstallCriticalException(
                                                       "Could not create base installation directories",
                                                       "10");
                }

                // Only directories that were missing are added to the log. This call needs a
                // non-null log.
                iLog.addDir(sDir);
            }
        }
    }

    /**
     * Register the installation of an application in the installpath file.
     * 
     * @param appName
     *            the name of the application installed
     * @param appPath
     *            the path of the installation
     * @param appVer
     *            the version of the application installed
     * @throws InstallCriticalException
     *             will be thrown if registration fails
     */
    public void RegisterInstallation(String appName, String appPath,
                                     String appVer)
        throws InstallCriticalException
    {
        InstallPathReader oInstallReader = new InstallPathReader();
        // The path and the version are recorded under the same appName, path first.
        oInstallReader.setInstallPath(appName, appPath, this.iLog);
        oInstallReader.setVersion(appName, appVer, this.iLog);
    }

    /**
     * Copy files from the package to the system and automatically register them
     * with the InstallLog
     * 
     * @param vUnzips
     *            the list of files to unzip
     * @param vSpecialDirs
     *            the list of special directories to register
     * @param vUpgradeFiles
     *            the list of files to upgrade
     * @param sCurrFeatureName
     *            the path prefixed to the names of the vUnzips files
     * @param bUpdate
     *            whether files must be updated or not
     * @throws InstallCriticalException
     *             will be thrown if a file cannot be unzipped
     */
    public void copyFiles(Vector vUnzips, Vector vSpecialDirs,
                          Vector vUpgradeFiles, String sCurrFeatureName,
                          boolean bUpdate)
        throws InstallCriticalException
    {
        Debug.out("OMAInstallUtils", "copyfiles", "entering function", Debug.cVerbose);
        int i;
        OMAZip oZip;

        for (i = 0; i < vUnzips.size(); i++)
        {
            ZipFileContainer zfcCurr = (ZipFileContainer) vUnzips.elementAt(i);
            // Archives for another OS or JRE are skipped without any message.
            if ((zfcCurr.isForThisOS()) && zfcCurr.isForThisJre())
            {
                int nTries;
                int retry = 5;
                boolean bSuccessfulUnzip = false;
                // Each archive gets up to 5 attempts with a 10-second pause after every failure,
                // including the last. A persistently failing archive therefore costs about 50
                // seconds before the exception.
                for (nTries = 0; (nTries < retry) && (!bSuccessfulUnzip); nTries++)
                {
                    try
                    {
                        oZip = new OMAZip();

                        // The upgrade list is passed only in update mode. A fresh install gets an
                        // empty Vector.
                        if (bUpdate)
                            oZip.unzip(sCurrFeatureName + zfcCurr.getName(),
                                       zfcCurr.getPath(), iLog, vUpgradeFiles);
                        else
                            oZip.unzip(sCurrFeatureName + zfcCurr.getName(),
                                       zfcCurr.getPath(), iLog, new Vector());
                        bSuccessfulUnzip = true;
                    }
                    catch (Exception e)
                    {
                        // Wait for 10 seconds, then retry.
                        System.out.println("Error during unzip of file "
                            + zfcCurr.getName() + " exception info = "
                            + e.getMessage() + ". Will try again in "
                            + (10) + " seconds.");

                        try
                        {
                            // An interrupt during the pause is ignored, and the retry loop
                            // continues.
                            Thread.sleep(10 * 1000 /* msecs */);
                        }
                        catch (Exception threadSleepEx)
                        {
                        }
                    }
                }

                if (bSuccessfulUnzip == false)
                {
                    Debug.out("OMAZip", "unzip", "Failed - ", Debug.cError);
                    throw new InstallCriticalException(
                                                       "Failed to unzip file "
                                                           + zfcCurr.getName(),
                                                       "22",
                                                       "Failed to open zip file "
                                                           + zfcCurr.getName());
                }
            }
        }
        Debug.out("OMAInstallUtils", "copyfiles", "Finished unzip process", Debug.cVerbose);
        // Special directories and upgrade files are logged only after every archive has unzipped.
        // A failed unzip throws before any of them are recorded.
        for (i = 0; i < vSpecialDirs.size(); i++)
        {
            iLog.addSpecialDirs((String) vSpecialDirs.elementAt(i));
        }
        Debug.out("OMAInstallUtils", "copyfiles",
                  "Finished Adding specila Directories", Debug.cVerbose);
        for (i = 0; i < vUpgradeFiles.size(); i++)
        {
            iLog.addUpgradeFiles((String) vUpgradeFiles.elementAt(i));
        }
        Debug.out("OMAInstallUtils", "copyfiles",
                  "Finished Adding upgrade files", Debug.cVerbose);
    }

    /**
     * Add registry key/values
     * 
     * @param vAddRegValues
     *            the list of reg key/values to add
     * @throws InstallCriticalException
     *             will be thrown if adding reg keys fails
     */

    public void addRegValues(Vector vAddRegValues)
        throws InstallCriticalException
    {
        // Registry values are written only when iSystemType is 1. Otherwise the call does nothing.
        if (iSystemType == OSFile.WIN32)
        {
            Debug.out("OMAInstallUtils", "addRegValues", "Entering Function",
                      Debug.cVerbose);

            int i = 0;

            while (i < vAddRegValues.size())
            {
                try
                {
                    RegistryValue rvValue = (RegistryValue) vAddRegValues.elementAt(i);
                    Debug.out("OMAInstallUtils", "addRegValues",
                              "Current Key " + rvValue.getName(), Debug.cVerbose);
                    // The key is created through an instance that holds the log. The value is then
                    // written through a separate instance built without it.
                    OMARegistry myKey = new OMARegistry(rvValue.getRoot(), "",
                                                        this.iLog);	
                    
                    myKey.createKey(rvValue.getName());
                    
					new OMARegistry(rvValue.getRoot(),rvValue.getName()).setValue(rvValue.getValue(), rvValue.getData());
                    // The index advances only after both writes succeed. The first failure ends
                    // the loop, and values already written stay in the registry.
                    i++;
                }
                catch (Exception exception)
                {
                    Debug.out("InstallGenericUtils", "addRegKeys",
                              "exception caught during reg Key addition"
                                  + exception.toString(), Debug.cError);
                    throw new InstallCriticalException("Could not add reg keys",
                                                       "14");
                }
            }
        }
    }

    /**
     * Add list of directories (as PathContainers) to the SYSTEM PATH.
     * 
     * The directories are collected in a special environment variable
     * OMPATH, which is referenced from the SYSTEM PATH as %OMPATH% and
     * can be stripped out during unInstall.
     * 
     * 1. Create the environment variable OMPATH if it does not exist yet.
     * 2. Get the SYSTEM PATH and OMPATH from the registry.
     * 3. Go through the list of Paths to add (vPathsToAdd):
     * a) remove the Path from the SYSTEM PATH
     * b) add it to OMPATH if it is not there yet
     * 4. Set OMPATH, and set the SYSTEM PATH with %OMPATH% appended
     * if it has changed.
     * 
     * \param vPathsToAdd are directories (as PathContainer) to add.
     * \throws InstallCriticalException in the case of severe failures
     *         where we cannot modify the PATH Environment Variables.
     */

    public void addPathElementToSystem(Vector vPathsToAdd)
        throws InstallCriticalException
    {
        OMAInstallUtils oUtils;
        oUtils = new OMAInstallUtils(iLog);

        int i;
        boolean bOMPathExists = false;

        // Nothing happens unless iSystemType is 1 or 16 and there is at least one path to add.
        if (((iSystemType == OSFile.WIN32) || (iSystemType == OSFile.WIN64)) && (vPathsToAdd.size() > 0))
        {

            String sOMPath;
            OMARegistry oMyOMKey;
            String sTestOMPathRegKey = "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment";

            try
            { /* Does the variable OMPATH exist? */
                oMyOMKey = new OMARegistry(4, sTestOMPathRegKey, this.iLog);
                sOMPath = oMyOMKey.getStringValue("OMPATH");
                bOMPathExists = true;
                Debug.out("InstallGenericUtils","addPathElementToSystem",
                          "OMPATH environment variable exists.", Debug.cVerbose);
            }
            catch (Exception e)
            { /* Exception caught, means OMPATH does not exist yet */
                Debug.out("InstallGenericUtils","addPathElementToSystem",
                          "OMPATH environment variable does not exist.", Debug.cVerbose);
            }

            // An empty OMPATH is created first, so the read of OMPATH in the next block cannot
            // fail for lack of the value.
            if (bOMPathExists == false)
            { /*
                * If the OMPATH does not exist, then create an empty
                * OMPATH environment variable first
                */
                try
                {
                    oMyOMKey = new OMARegistry(4, sTestOMPathRegKey, this.iLog);
                    oMyOMKey.setValue("OMPATH", "");
                    Debug.out("InstallGenericUtils","addPathElementToSystem",
                              "successfully created OMPATH environment.", Debug.cVerbose);
                }
                catch (Exception excep)
                {
                    Debug.out(
                              "InstallGenericUtils",
                              "addPathElementToSystem",
                              "Failed to create OMPATH environment variable. Exception caught during OMPATH Key creation"
                                  + excep.toString(), Debug.cError);

                    throw new InstallCriticalException(
                                                       "Could not modify System path",
                                                       "15");
                }
            }

            // We have a guarantee that OMPATH exists at this point.

            try
            {
                String sNewDir;
                String sOriginalWindowsPath;
                String sNewStringPath;
                OMARegistry oMyKey;
                PathContainer pcCurr;

                String sTestRegKey = "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment";
                oMyKey = new OMARegistry(4, sTestRegKey, this.iLog);
                sOriginalWindowsPath = oMyKey.getStringValue("Path");
                sNewStringPath = sOriginalWindowsPath;

                oMyKey = new OMARegistry(4, sTestRegKey, this.iLog);
                sOMPath = oMyKey.getStringValue("OMPATH");
                String sNewStringOMPath = sOMPath;

                for (i = 0; i < vPathsToAdd.size(); i++)
                {

                    pcCurr = (PathContainer) vPathsToAdd.elementAt(i);

                    if (pcCurr.isForThisOS())
                    {
                        sNewDir = oUtils.convertToWindowsFilePath(pcCurr.getPath());

                        // We must always remove the element from the path,
                        // because if we have duplicates, we will have
                        // to change the ordering of the path to have the most
                        // recent addition be the one favored.
                        //
                        // e.g. if I add the same dir as another installation,
                        // besides having a duplicate,
                        // I must make my path take the order that will make
                        // my application work correctly.

                        sNewStringPath = removeString(sNewStringPath, sNewDir);

                        // if sNewStringOMPath does not contain sNewDir, then
                        // append sNewDir to sNewStringOMPath.

                        if ((sNewStringOMPath + ";").indexOf(sNewDir
                            + ";") == -1)
                        {

                            if (sNewStringOMPath.length() == 0)
                            {
                                sNewStringOMPath += sNewDir;
                            }
                            else
                            {
                                sNewStringOMPath += ";" + sNewDir;
                            }

                            if (iLog != null)
                                iLog.addPathElement(sNewDir);
                        }
                    }
                }

                // At this point, we have our new, modified, OMPATH, and
                // sNewStringPath

                // We must set OMPATH now
                oMyKey.setValue("OMPATH", sNewStringOMPath);
                Debug.out("InstallGenericUtils","addPathElementToSystem", " Setting OMPATH = "
                    + sNewStringOMPath, Debug.cVerbose);

                // We must now add %OMPATH% to the back of sNewStringPath

                if (sNewStringPath.indexOf("%OMPATH%") < 0)
                {
                    sNewStringPath += ";%OMPATH%";
                }

                // Path is written when removing duplicates or appending ";%OMPATH%" changed it. A
                // removed entry of 8 characters leaves the length as it was, so the text is compared.
                if (!sNewStringPath.equals(sOriginalWindowsPath))
                {
                    oMyKey.setExpandedValue("Path", sNewStringPath);
                }
            }
            catch (Exception excep)
            {
                Debug.out("InstallGenericUtils", "addPathElementToSystem",
                          "exception caught during reg Key addition"
                              + excep.toString(), Debug.cError);

                throw new InstallCriticalException(
                                                   "Could not modify System path",
                                                   "15");
            }
        }
    }

    private String removeString(String sString, String sToRemove)
    {
        String sResult = "";
        // StringTokenizer skips empty entries, so ";;" collapses and the result can be shorter
        // than the input even when nothing matched. Callers treat any length change as a
        // modification.
        StringTokenizer stkDirs = new StringTokenizer(sString, ";");

        sToRemove = ";" + sToRemove.toLowerCase() + ";";

        while (stkDirs.hasMoreTokens())
        {
            String sOriginal = stkDirs.nextToken();
            String sEntry = sOriginal.toLowerCase();

            // Entries are compared case-insensitively and as whole entries against each entry of
            // sToRemove. For example, removing "C:\B" from "C:\A;;c:\b;D" gives "C:\A;D", and
            // removing "C:\A;D" gives "c:\b". The original casing of the kept entries
            // is preserved.
            if (sToRemove.indexOf(";" + sEntry + ";") >= 0)
            {
                Debug.out("InstallGenericUtils","removeString", "Found token " + sEntry
                    + " in string " + sString, Debug.cVerbose);
            }
            else
            {
                if (sResult.length() > 0)
                {
                    sResult += ";" + sOriginal;
                }
                else
                    sResult = sOriginal;
            }
        }

        Debug.out("InstallGenericUtils","removeString", "sResult = " + sResult, Debug.cVerbose);

        return (sResult);

    }

    /**
     * This method removes the installation path from the environment variable
     * PATH.
     * 
     * \param a contiguous string that specifies which paths to
     *  Strip out, separated by a ";"
     * \throws InstallCriticalException in the case of severe failures
     *         where we cannot modify the PATH Environment Variables.
     */

    public void removePathElementFromSystem(String sStringToRemove)
        throws InstallCriticalException
    {
        boolean bOMPathExists = false;
        String sOriginalWindowsPath;
        String sNewStringPath;
        String sOriginalOMPATH;
        String sNewStringOMPath;

        Debug.out("InstallGenericUtils","removePathElementFromSystem", "", Debug.cVerbose);
        Debug.out("InstallGenericUtils","removePathElementFromSystem",
                  " systemPathElement = " + sStringToRemove, Debug.cVerbose);

        if ((iSystemType == OSFile.WIN32)
            || (iSystemType == OSFile.WIN64))
        {
            // An empty string to remove leaves both Path and OMPATH untouched.
            if (sStringToRemove.length() > 0)
            {
                try
                {

                    OMARegistry oMyKey;
                    String sTestRegKey = "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment";
                    oMyKey = new OMARegistry(4, sTestRegKey, this.iLog);
                    sOriginalWindowsPath = oMyKey.getStringValue("Path");
                    sNewStringPath = removeString(sOriginalWindowsPath,
                                                  sStringToRemove);

                    Debug.out("InstallGenericUtils","removePathElementFromSystem",
                              "sNewStringPath = " + sNewStringPath, Debug.cVerbose);

                    // Path is written only when removeString changed its length. The OMPATH
                    // handling that follows runs whether or not Path was written.
                    if (sNewStringPath.length() != sOriginalWindowsPath.length())
                    {
                        oMyKey.setExpandedValue("Path", sNewStringPath);
                    }

                    try
                    { /* Does the variable OMPATH exist? */
                        sOriginalOMPATH = oMyKey.getStringValue("OMPATH");
                        bOMPathExists = true;
                    }
                    catch (Exception e)
                    { /* Exception caught, means OMPATH does not exist yet */
                        Debug.out("InstallGenericUtils","removePathElementFromSystem",
                                  "OMPATH environment variable does not exist.", Debug.cVerbose);
                        // Without an OMPATH value, only the Path update above has been applied.
                        return;
                    }

                    // We should not get to this point if OMPATH
                    // does not exist.
                    if (bOMPathExists != true)
                        return;

                    sNewStringOMPath = removeString(sOriginalOMPATH,
                                                    sStringToRemove);

                    Debug.out("InstallGenericUtils","removePathElementFromSystem",
                              "sNewStringOMPath = " + sNewStringOMPath, Debug.cVerbose);

                    // OMPATH did not change, so Path has already been written if needed and there
                    // is nothing more to do.
                    if (sNewStringOMPath.length() == sOriginalOMPATH.length())
                        return;

                    if (sNewStringOMPath.length() == 0)
                    {
                        // If sNewStringOMPath is empty, we would eventually want to remove OMPATH from Path env var
                        oMyKey.setValue("OMPATH", sNewStringOMPath);
                        Debug.out("InstallGenericUtils","removePathElementFromSystem",
                                  "OMPATH is empty. Remove it from the path environment variable", Debug.cVerbose);

                        // Rebase on the already-reduced Path so the length test below measures
                        // only the removal of %OMPATH%.
                        sOriginalWindowsPath = sNewStringPath;

                        Debug.out("InstallGenericUtils","removePathElementFromSystem",
                                  "Path before = " + sOriginalWindowsPath, Debug.cVerbose);
                        sNewStringPath = removeString(sOriginalWindowsPath,
                                                      "%OMPATH%");
                        Debug.out("InstallGenericUtils","removePathElementFromSystem",
                                  "Path after = " + sNewStringPath, Debug.cVerbose);

                        if (sNewStringPath.length() != sOriginalWindowsPath.length())
                        {

                            // Store the path without %OMPATH%
                            oMyKey.setExpandedValue("Path", sNewStringPath);
                        }

                        // We must delete the value named "OMPATH" from the registry
                        oMyKey.deleteValue("OMPATH");

                    }
                    else
                    {
                        oMyKey.setValue("OMPATH", sNewStringOMPath);
                    }
                }
                catch (Exception excep)
                {
                    Debug.out("InstallGenericUtils","removePathElementFromSystem",
                              "exception caught while deleting path entries "
                                  + excep.toString(), Debug.cError);

                    throw new InstallCriticalException(
                                                       "Could not modify System path",
                                                       "15");
                }
            }
        }
    }

    /**
     * Search a list of file/directories (upgradePaths) to see if the file to
     * check (filePath) is found under them
     * 
     * @param upgradePaths
     *            the list of files/directories to search under
     * @param filePath
     *            the file to check for
     * @return true if the file is found, false otherwise
     */

    public boolean isFileInUpgradePath(Vector upgradePaths, String filePath)
    {

        // A null or empty file path and a null list all return false. Null list entries are
        // skipped below.
        if (filePath == null || filePath.compareTo("") == 0
            || upgradePaths == null)
            return false;

        OMAInstallUtils oUtils = new OMAInstallUtils(null);

        // Both sides are lowercased, so matching ignores case. The directory test uses the path
        // as given, since a case-sensitive file system would not find the lowercased one.
        String sFileCheck = oUtils.convertToJavaFilePath(filePath)
            .toLowerCase();

        File fCurr = null;
        String sUpgradePath = "";

        for (int i = 0; i < upgradePaths.size(); i++)
        {
            if (upgradePaths.elementAt(i) != null)
            {
                sUpgradePath = oUtils.convertToJavaFilePath(
                                                            (String) upgradePaths.elementAt(i))
                    .toLowerCase();

                fCurr = new File(oUtils.convertToJavaFilePath((String) upgradePaths.elementAt(i)));

                if (fCurr.isDirectory())
                {
                    // A directory entry matches when its path appears anywhere in the file path. A
                    // file entry must equal the file path exactly, ignoring case.
                    if (sFileCheck.indexOf(sUpgradePath) >= 0)
                        return true;
                }
                else
                {
                    if (sFileCheck.equalsIgnoreCase(sUpgradePath))
                        return true;
                }
            }
        }

        return false;
    }

    /**
     * Create linux symbolic links to every lib in vLibsToLink
     * 
     * @param vLibsToLink
     *            the list of files to link, represented by PathContainer
     * @throws InstallCriticalException
     *             will be thrown if install fails
     */
    public void makeLinuxLibLinks(Vector vLibsToLink)
        throws InstallCriticalException
    {
        Debug.out("InstallGenericUtils","makeLinuxLibLinks", "Entering function", Debug.cVerbose);
        String libName;
        String sLibDir = "";
        String sMajorVer = "0";
        String sMinorVer = "0";
        String sMaintVer = "0";
        OMAInstallUtils oUtils = new OMAInstallUtils(null);

        for (int i = 0; i < vLibsToLink.size(); i++)
        {
            PathContainer pcCurr = (PathContainer) vLibsToLink.elementAt(i);
            String sPath = pcCurr.getPath();
            if (pcCurr.isForThisOS())
            {
                String s = oUtils.convertToJavaFilePath(sPath);
                int index;

                index = s.lastIndexOf("/");

                // Reject paths with no directory part (index -1), with a directory at the root
                // (index 0), or ending in "/". Both a directory and a base name are required.
                if (index <= 0 || index == s.length() - 1)
                {
                    throw new InstallCriticalException(
                                                       "Could not create linux lib links "
                                                           + s
                                                           + " does not exist",
                                                       "25", s);
                }

                // For example, "/opt/x/lib/libfoo" gives sLibDir "/opt/x/lib" and libName
                // "libfoo". The name is given without ".so".
                sLibDir = s.substring(0, index);
                libName = s.substring(index + 1);

                File f = new File(sLibDir);

                if (f.isDirectory())
                {

                    String sList[] = new File(sLibDir).list();

                    for (int i2 = 0; i2 < sList.length; i2++)
                    {
                        String sCurr = sList[i2];
                        StringTokenizer stTokenize = new StringTokenizer(sCurr,
                                                                         ".");

                        // only names of the form <lib>.so.<major>.<minor>.<maint>
                        if (stTokenize.countTokens() == 5)
                        {
                            Debug.out("InstallGenericUtils","makeLinuxLibLinks",
                                      "File with five tokens found: " + sCurr, Debug.cVerbose);

                            String sBaseName = stTokenize.nextToken();
                            String sLibExt = stTokenize.nextToken();
                            sMajorVer = stTokenize.nextToken();
                            sMinorVer = stTokenize.nextToken();
                            sMaintVer = stTokenize.nextToken();

						if ((sBaseName.compareTo(libName) == 0))
						{
							if (sLibExt.compareTo("so") == 0)
                            {
							  Debug.out("InstallGenericUtils","makeLinuxLibLinks", "Making the links", Debug.cVerbose);
							  // "ln -sf" overwrites. If several versions of one library are
							  // present, the last in File.list() order wins, and that order is
							  // unspecified.
							  oUtils.executeRuntimeCommand("ln -sf " + sLibDir + '/' + sBaseName + '.' + sLibExt + '.' + sMajorVer + '.' + sMinorVer + '.' + sMaintVer + ' ' + sLibDir + '/' + sBaseName + '.' + sLibExt);
							  // chmod on a symbolic link acts on its target, so each of these
							  // chmod calls changes the versioned file's mode.
							  oUtils.executeRuntimeCommand("chmod 555 " + sLibDir + '/' + sBaseName + '.' + sLibExt);
							  oUtils.executeRuntimeCommand("ln -sf " + sLibDir + '/' + sBaseName + '.' + sLibExt + '.' + sMajorVer + '.' + sMinorVer + '.' + sMaintVer + ' ' + "/usr/lib/" + sBaseName + '.' + sLibExt);
							  oUtils.executeRuntimeCommand("chmod 555 /usr/lib/" + sBaseName + '.' + sLibExt);
							  oUtils.executeRuntimeCommand("ln -sf " + sLibDir + '/' + sBaseName + '.' + sLibExt + '.' + sMajorVer + '.' + sMinorVer + '.' + sMaintVer + ' ' + sLibDir + '/' + sBaseName + '.' + sLibExt + '.' + sMajorVer);
							  oUtils.executeRuntimeCommand("chmod 555 " + sLibDir + '/' + sBaseName + '.' + sLibExt + '.' + sMajorVer);
							  oUtils.executeRuntimeCommand("ln -sf " + sLibDir + '/' + sBaseName + '.' + sLibExt + '.' + sMajorVer + '.' + sMinorVer + '.' + sMaintVer + ' ' + "/usr/lib/" + sBaseName + '.' + sLibExt + '.' + sMajorVer);
							  oUtils.executeRuntimeCommand("chmod 555 /usr/lib/" + sBaseName + '.' + sLibExt + '.' + sMajorVer);

							  // Only the four links are logged. The versioned file they point to
							  // is not added here.
							  if (iLog != null)
							  {
								  iLog.addFile(sLibDir + '/' + sBaseName + '.' + sLibExt);
								  iLog.addFile("/usr/lib/" + sBaseName + '.' + sLibExt);
								  iLog.addFile(sLibDir + '/' + sBaseName + '.' + sLibExt + '.' + sMajorVer);
								  iLog.addFile("/usr/lib/" + sBaseName + '.' + sLibExt + '.' + sMajorVer);
							  }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

   /**
    * Create linux symbolic links in the /usr/bin directory to every binary in vBinsToLink
    * 
    * @param vBinsToLink
    *            the list of binaries to link, represented by PathContainer
    * @throws InstallCriticalException
    *             will be thrown if install fails
    */
   public void makeLinuxBinLinks(Vector vBinsToLink)
      throws InstallCriticalException
   {
      Debug.out("InstallGenericUtils","makeLinuxBinLinks", "Entering function", Debug.cVerbose);
      OMAInstallUtils oUtils = new OMAInstallUtils(null);

      for (int i = 0; i < vBinsToLink.size(); i++)
      {
         PathContainer pcCurr = (PathContainer) vBinsToLink.elementAt(i);
         if (pcCurr.isForThisOS())
         {
            String s = oUtils.convertToJavaFilePath(pcCurr.getPath());
            File f = new File(s);

            // The binary must already exist as a regular file, or installation stops with code
            // "26".
            if (!f.isFile())
            {
               throw new InstallCriticalException(
                                                  "Could not create linux links "
                                                      + s
                                                      + " does not exist",
                                                  "26", s);
            }

            int index = s.lastIndexOf("/");

            // A path with no "/" can pass the isFile check above but still gets no link. It is
            // skipped without an error.
            if (index > 0 && index != s.length() - 1)
            {
               String sAfterSlash = s.substring(index + 1);
               String sDir = s.substring(0, index);

               oUtils.executeRuntimeCommand("ln -sf " + sDir + '/' + sAfterSlash
                   + " " + "/usr/bin/" + sAfterSlash);
               // Both chmod calls reach the same file, one through the link and one directly.
               oUtils.executeRuntimeCommand("chmod 555 /usr/bin/" + sAfterSlash);
               oUtils.executeRuntimeCommand("chmod 555 " + sDir + '/'
                   + sAfterSlash);

               // Only the /usr/bin link is recorded for removal.
               if (iLog != null)
                  iLog.addFile("/usr/bin/" + sAfterSlash);
            }
         }
      }
   }

   //
   // This is to create OmLibPath registry keys if they don't exist.
   private String checkAndCreateOMLibPathRegistry()
      throws InstallCriticalException
   {
      String sBackUpPath = "";
      boolean bNotExist = false;

      // Get the value from OmLibPath
      try
      {
         // Returns the existing OmLibPath value. When the value has to be created, it returns "".
         sBackUpPath = new OMARegistry(4, sOMLIBPATHKEY, null).getStringValue(sOMLIBPATHVALUE);
      }
      catch (Exception e)
      { /* Exception caught, means OmLibPath key does not exist */
         Debug.out("InstallGenericUtils","checkAndCreateOMLibPathRegistry", "Registry for OmLibPath does not exist.", Debug.cVerbose);
         bNotExist = true;
      }

      if (bNotExist)
      {
         try
         {
            // Create the key under SOFTWARE.
            OMARegistry aReg = new OMARegistry(4, "SOFTWARE", null);
            // Create the key first, because the value below is written with the full key name.
            aReg.createKey(sOMLIBPATHKEY1);

            // Now create an empty OmLibPath value.
            new OMARegistry(4, sOMLIBPATHKEY).setExpandedValue(sOMLIBPATHVALUE, "");
         }
         catch (Exception omLibPathEx)
         {
            Debug.out("InstallGenericUtils",
                      "checkAndCreateOMLibPathRegistry",
                      "Failed to create Registry for OmLibPath.", Debug.cError);

            throw new InstallCriticalException(
                                               "Could not create registry for OmLibPath",
                                               "26",
                                               "checkAndCreateOMLibPathRegistry");
         }
      }
      return sBackUpPath;
   }

   //
   // Remove the array of strings from the OMLIBPATH value. The sToRemove
   // string can be array of dirs separated by a ";" or a single directory.
   public void removeOMLibPathFromRegistry(String sToRemove)
   {
      String sBackUpPath = "";
      // Get the value from OmLibPath
      try
      {
         sBackUpPath = new OMARegistry(4, sOMLIBPATHKEY, null).getStringValue(sOMLIBPATHVALUE);
      }
      catch (Exception e)
      { /* Exception caught, means OmLibPath key does not exist */
         Debug.out("InstallGenericUtils","removeOMLibPathFromRegistry", "Registry for OmLibPath does not exist.", Debug.cVerbose);
      }

      // No value, nothing to remove
      if (sBackUpPath.length() == 0)
         return;

      // Each ;-separated entry of sToRemove is matched as one whole entry, ignoring case.
      String sNewStringPath = removeString(sBackUpPath, sToRemove);
      if (sNewStringPath.length() != sBackUpPath.length())
      {
         try
         {
            new OMARegistry(4, sOMLIBPATHKEY).setExpandedValue(sOMLIBPATHVALUE, sNewStringPath);
         }
         catch (Exception omLibPathEx)
         {
            // Failures here are only logged and not thrown, so removal continues past them.
            Debug.out("InstallGenericUtils","addOMLibPathToRegistry", "Failed to set Registry for OmLibPath.", Debug.cError);
         }
      }
   }

   //
   // Add the array of strings to the OMLIBPATH value. Create this
   // if this does not exist.
   public void addOMLibPathToRegistry(Vector vPaths)
      throws InstallCriticalException
   {
      // No value, nothing to append
      if (vPaths.size() == 0)
         return;

      // The key and value are guaranteed to exist after this call, or it throws.
      String sBackUpPath = checkAndCreateOMLibPathRegistry();

      for (int i = 0; i < vPaths.size(); i++)
      {
         // Each element is appended as its string form, separated by ";". For example, existing
         // "C:\a" plus [C:\b, C:\c] gives "C:\a;C:\b;C:\c".
         if (sBackUpPath.length() == 0)
            sBackUpPath += vPaths.elementAt(i);
         else
            sBackUpPath += ";" + vPaths.elementAt(i);
      }

      // Now add this string to OmLibPath

      try
      {
         // We must keep this path to uninstall
         iLog.addOMWindowsLibPathElement(vPaths);

         // Set the OmLibPath
         new OMARegistry(4, sOMLIBPATHKEY).setExpandedValue(sOMLIBPATHVALUE, sBackUpPath);
      }
      catch (Exception omLibPathEx)
      {
         Debug.out("InstallGenericUtils",
                   "addOMLibPathToRegistry",
                   "Failed to set Registry for OmLibPath.", Debug.cError);

         throw new InstallCriticalException(
                                            "Could not set registry for OmLibPath",
                                            "26", "addOMLibPathToRegistry");
      }
   }

}
