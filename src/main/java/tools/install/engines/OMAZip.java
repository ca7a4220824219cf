package tools.install.engines;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

////////////////////////////////////////////////
//
// Unpacks a feature archive and records every
// folder and file that it creates in the
// install log
//
////////////////////////////////////////////////

public class OMAZip {

   /**********************************************
	* Function unzip - the function unpacks every
	* entry of the archive under sDestDir. An
	* existing file that lies in the upgrade
	* paths is kept as it is.
	**********************************************/
	public void unzip(String sZipFile, String sDestDir, InstallLog log, Vector vUpgradeFiles) throws IOException {
		OMAInstallUtils oUtils = new OMAInstallUtils(log);
		InstallGenericUtils oGeneric = new InstallGenericUtils(log);
		File fDest = new File(oUtils.convertToJavaFilePath(sDestDir));
		ZipFile zFile = new ZipFile(oUtils.convertToJavaFilePath(sZipFile));
		try {
			makeDirs(fDest, log);
			Enumeration eEntries = zFile.entries();
			while (eEntries.hasMoreElements()) {
				ZipEntry zEntry = (ZipEntry) eEntries.nextElement();
				File fCurr = new File(fDest, zEntry.getName());
				if (zEntry.isDirectory()) {
					makeDirs(fCurr, log);
					continue;
				}
				makeDirs(fCurr.getParentFile(), log);
				if (fCurr.exists() && oGeneric.isFileInUpgradePath(vUpgradeFiles, fCurr.getPath())) {
					Debug.out("OMAZip", "unzip", "Keeping upgrade file " + fCurr.getPath(), Debug.cVerbose);
					continue;
				}
				InputStream is = zFile.getInputStream(zEntry);
				FileOutputStream fos = new FileOutputStream(fCurr);
				is.transferTo(fos);
				fos.close();
				is.close();
				log.addFile(fCurr.getPath());
			}
		}
		finally {
			zFile.close();
		}
	}

   /**********************************************
	* Function makeDirs - creates the folder and
	* its missing parents, and logs each one
	**********************************************/
	private void makeDirs(File fDir, InstallLog log) throws IOException {
		if (fDir.isDirectory())
			return;
		if (fDir.getParentFile() != null)
			makeDirs(fDir.getParentFile(), log);
		if (!fDir.mkdir())
			throw new IOException("Could not create " + fDir.getPath());
		log.addDir(fDir.getPath());
	}
}
