/*
 * Tests InstallINIReader by writing an install INI into the rule's temporary folder, parsing it,
 * and checking what each getter returns. The reader is expected to put the install path in place
 * of <path> and the registered JRE folder in place of <javapath>. On system type 1 it also fills
 * in the Windows directory and the drive placeholders. The rule deletes /etc/dellinst.cfg before
 * each test, and the upgrade list is expected to start with that config path.
 */
package tools.install.engines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;

import tools.install.containers.INIContainer;
import tools.install.containers.OSFile;
import tools.install.containers.PathContainer;
import tools.install.containers.RegistryValue;
import tools.install.containers.ZipFileContainer;

public class InstallINIReaderTest
{
	@Rule
	public SystemFiles files = new SystemFiles("/etc/dellinst.cfg");

	@Test
	public void readsEachSectionWithPathsSubstituted() throws Exception
	{
		// Registers the JRE at /usr/junit/jre so that <javapath> in the [path] section resolves;
		// the expected env path is /usr/junit/jre/bin.
		new InstallGenericUtils().RegisterInstallation("JRE", "/usr/junit/jre", "1");
		// The [unknown] section and the blank line are expected to be skipped, and of the two
		// [version] lines the later one, 1.0, is expected to win.
		String sIni = SystemFiles.write(new File(files.getRoot(), "install.ini"),
			"; comment\n[version]\n0.9\n1.0\n[files]\nfeature.zip,<path>/x,LX32 LX64,ALL\n"
			+ "[unknown]\nnot read\n[UPGRADEFILES]\n<path>\\Conf\\A.ini\n"
			+ "[omcli]\n[omajre],omaclasspath,,<path>/lib/x.jar\n\n[linuxliblinks]\n<path>\\lib\\libx,LX32\n"
			+ "[regvalues]\n4,SOFTWARE\\JUnit,Name,a,b\n[path]\n<javapath>/bin\n");
		InstallINIReader reader = new InstallINIReader(sIni, "/opt/junit");

		assertEquals("1.0", reader.getVersion());
		ZipFileContainer zfc = (ZipFileContainer) reader.getFileList().elementAt(0);
		assertEquals("feature.zip /opt/junit/x", zfc.getName() + " " + zfc.getPath());
		// Backslashes in the upgrade entry become slashes, so <path>\Conf\A.ini turns into
		// /opt/junit/Conf/A.ini, listed after the config path.
		assertEquals("[/etc/dellinst.cfg, /opt/junit/Conf/A.ini]", reader.getUpgradeFilesList().toString());
		INIContainer ic = (INIContainer) reader.getCLIINIEntries().elementAt(0);
		// The line is expected to split at its first two commas only: block [omajre], entry
		// omaclasspath, and content ",/opt/junit/lib/x.jar", which keeps the comma left by the
		// empty field.
		assertEquals("[omajre] omaclasspath ,/opt/junit/lib/x.jar", ic.getBlock() + " " + ic.getEntry() + " " + ic.getContent());
		assertEquals("/opt/junit/lib/libx", ((PathContainer) reader.getLinuxLibLinkList().elementAt(0)).getPath());
		RegistryValue rv = (RegistryValue) reader.getRegValueList().elementAt(0);
		// Fields after the third are joined back, so "a,b" comes back whole as the data.
		assertEquals("4 SOFTWARE\\JUnit Name a,b", rv.getRoot() + " " + rv.getName() + " " + rv.getValue() + " " + rv.getData());
		assertEquals("/usr/junit/jre/bin", ((PathContainer) reader.getEnvPathList().elementAt(0)).getPath());
		// The single [files] line gives one entry; the text under [unknown] adds nothing.
		assertEquals(1, reader.getFileList().size());
	}

	@Test
	public void substitutesTheWindowsPlaceholdersOnWindows() throws Exception
	{
		String sIni = SystemFiles.write(new File(files.getRoot(), "install.ini"),
			"[specialdirs]\n<path>/bin;<winpath>;<SystemDrive>;<InstallDrive>\n");
		int iSavedType = OSFile.iSystemType;
		// The system type is a shared static, so it is saved first, set to 1 for the Windows
		// branch, and put back in finally for later tests.
		OSFile.iSystemType = 1;
		try
		{
			InstallINIReader reader = new InstallINIReader(sIni, "D:/Tools/JUnit");
			// Expected: <path> becomes D:\Tools\JUnit with backslashes while the literal /bin
			// stays, <winpath> becomes C:\Windows, <SystemDrive> C:, and <InstallDrive> the bare
			// letter D.
			assertEquals("D:\\Tools\\JUnit/bin;C:\\Windows;C:;D", reader.getSpecialDirList().elementAt(0));
			// On this type the config path is expected in lower case with forward slashes.
			assertEquals("c:/windows/dellinst.cfg", reader.getUpgradeFilesList().elementAt(0));
		}
		finally
		{
			OSFile.iSystemType = iSavedType;
		}
	}

	@Test
	public void missingIniFileThrowsIOException()
	{
		try
		{
			new InstallINIReader(files.getRoot() + "/missing.ini", "/opt/junit");
			// Reached only if the constructor returns, since a missing INI must throw IOException.
			fail();
		}
		catch (IOException e)
		{
		}
	}
}
