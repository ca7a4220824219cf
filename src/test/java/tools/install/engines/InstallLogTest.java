/*
 * Tests InstallLog, which rewrites /etc/<name>.oil after each add. The file has sections for
 * upgrade files, INI edits, registry values and keys, special dirs, files, directories, path
 * elements and the Windows library path. A second log with the same name loads the file already
 * there, so an upgrade adds to what the first install recorded. A write that fails turns the
 * install state false.
 */
package tools.install.engines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;

public class InstallLogTest
{
	@Rule
	public SystemFiles files = new SystemFiles("/etc/junit-log.oil");

	@Test
	public void recordsTheInstallAndPicksItUpOnUpgrade() throws Exception
	{
		InstallLog log = new InstallLog("junit-log");
		log.addDir("/opt/junit");
		log.addDir("/opt/junit/sub");
		log.addFile("/opt/junit/sub/a");
		// Adding the same file twice is expected to leave one line in [Files].
		log.addFile("/opt/junit/sub/a");
		log.addRegKey(4, "SOFTWARE", "JUnit");
		log.addRegValue(4, "SOFTWARE\\JUnit", "Name");
		// An empty section name is written as (null) in the ADD line, as the expected text shows.
		log.addIniEntry("/opt/junit/a.ini", "", "line");
		log.addIniModEntry("/opt/junit/a.ini", "key", "old", "new");
		log.addIniModWholeLine("/opt/junit/a.ini", "key", "k=old", "k=new");
		log.addIniAppendEntry("/opt/junit/a.ini", "path", "/a", ";/b");
		log.addSpecialDirs("/opt/junit/logs");
		log.addPathElement("C:\\JUnit\\bin");
		// Upgrade file paths are expected lower cased with slashes turned forward:
		// C:\JUnit\Conf.INI becomes c:/junit/conf.ini.
		log.addUpgradeFiles("C:\\JUnit\\Conf.INI");
		Vector vLibPaths = new Vector();
		vLibPaths.addElement("C:\\JUnit\\lib");
		log.addOMWindowsLibPathElement(vLibPaths);
		assertTrue(log.getInstallState());

		// Fields are joined by @, and INI edits come out in the order ADD, APPEND, MODIFY,
		// MODIFYWHOLELINE rather than call order; /opt/junit, added first, is listed after its sub
		// folder.
		String sExpected = "[UpgradeFiles]\nc:/junit/conf.ini\n[INI]\n"
			+ "ADD@/opt/junit/a.ini@(null)@line\nAPPEND@/opt/junit/a.ini@path@/a@;/b\n"
			+ "MODIFY@/opt/junit/a.ini@key@old@new\nMODIFYWHOLELINE@/opt/junit/a.ini@key@k=old@k=new\n"
			+ "[RegValues]\n4@SOFTWARE\\JUnit@Name\n[RegKeys]\n4@SOFTWARE@JUnit\n"
			+ "[SpecialDirs]\n/opt/junit/logs\n[Files]\n/opt/junit/sub/a\n"
			+ "[Directories]\n/opt/junit/sub\n/opt/junit\n"
			+ "[PathElements]\nC:\\JUnit\\bin\n[OmWindowsLibPath]\nC:\\JUnit\\lib\n";
		assertEquals(sExpected, SystemFiles.read("/etc/junit-log.oil"));

		// Same name, so this log reads back the file written above and adds to it.
		InstallLog logUpgrade = new InstallLog("junit-log");
		logUpgrade.addDir("/opt/junit/new");
		logUpgrade.addFile("/opt/junit/new/b");
		String sUpgraded = SystemFiles.read("/etc/junit-log.oil");
		// In [Files] the new entry follows the old one; in [Directories] it goes before
		// /opt/junit, which stays last.
		assertTrue(sUpgraded.contains("[Files]\n/opt/junit/sub/a\n/opt/junit/new/b\n"));
		assertTrue(sUpgraded.contains("[Directories]\n/opt/junit/sub\n/opt/junit/new\n/opt/junit\n"));
		assertTrue(sUpgraded.contains("[PathElements]\nC:\\JUnit\\bin\n"));
	}

	@Test
	public void failedWriteMarksTheInstallFailed() throws Exception
	{
		InstallLog log = new InstallLog("junit-log");
		// Points the log at a file inside a folder that does not exist, so the write fails.
		log.fLogFile = new File(files.getRoot(), "missing/junit.oil");
		log.addFile("/opt/junit/a");
		assertFalse(log.getInstallState());
	}
}
