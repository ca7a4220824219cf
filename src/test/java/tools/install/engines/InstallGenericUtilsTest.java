/*
 * Tests InstallGenericUtils against real system paths: /etc/dellinst.cfg, links in /usr/lib and
 * /usr/bin, and the install log of "junit-generic", read back from /etc/junit-generic.oil. Most
 * checks read that log text to see the section each step writes to. The registry tests work under
 * root 4.
 */
package tools.install.engines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;

import tools.install.containers.PathContainer;
import tools.install.containers.RegistryValue;
import tools.install.containers.ZipFileContainer;

public class InstallGenericUtilsTest
{
	/**
	 * The key that holds the system Path and OMPATH.
	 */
	static final String ENVIRONMENT = "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment";

	@Rule
	public SystemFiles files = new SystemFiles("/etc/junit-generic.oil", "/etc/dellinst.cfg",
		"/usr/lib/libjunitlnk.so", "/usr/lib/libjunitlnk.so.1", "/usr/bin/junit-tool");

	/**
	 * Builds a Vector from the arguments; null elements are allowed, as used at 1169.
	 */
	private static Vector list(Object... ao)
	{
		return new Vector(Arrays.asList(ao));
	}

	private InstallGenericUtils utils() throws Exception
	{
		return new InstallGenericUtils(new InstallLog("junit-generic"));
	}

	private static String oil() throws Exception
	{
		return SystemFiles.read("/etc/junit-generic.oil");
	}

	@Test
	public void createsAndLogsTheMissingBaseDirectories() throws Exception
	{
		String sBase = files.getRoot().getPath();
		// The mixed separators are converted, and both missing folders are made and logged under
		// [Directories] deepest first: a/b, then a.
		utils().createBaseInstallationDirectories(sBase + "/a\\b");
		assertTrue(new File(sBase + "/a/b").isDirectory());
		assertTrue(oil().contains("[Directories]\n" + sBase + "/a/b\n" + sBase + "/a\n["));
	}

	@Test
	public void registersTheInstallPathAndReadsItBack() throws Exception
	{
		// The first call adds the path and the version. The second logs only a MODIFY of the path
		// with its old and new value, since the version is unchanged.
		utils().RegisterInstallation("OMACORE", "/opt/junit", "1.0");
		assertEquals("/opt/junit", new OMAInstallUtils().getOMACOREInstallPath());
		utils().RegisterInstallation("OMACORE", "/opt/junit2", "1.0");
		assertEquals("/opt/junit2", new OMAInstallUtils().getOMACOREInstallPath());
		assertEquals("", new OMAInstallUtils().getWebServerInstallPath());
		assertTrue(oil().contains("ADD@/etc/dellinst.cfg@OMACORE.path@/opt/junit\n"
			+ "ADD@/etc/dellinst.cfg@OMACORE.version@1.0\nMODIFY@/etc/dellinst.cfg@OMACORE.path@/opt/junit@/opt/junit2\n"));
	}

	@Test
	public void copyFilesUnpacksForThisSystemAndKeepsUpgradeFilesOnUpdate() throws Exception
	{
		File fFeature = files.newFolder("feature");
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(new File(fFeature, "f.zip")));
		zos.putNextEntry(new ZipEntry("conf/"));
		zos.putNextEntry(new ZipEntry("conf/a.ini"));
		zos.write("new".getBytes());
		zos.putNextEntry(new ZipEntry("bin/tool"));
		zos.write("tool".getBytes());
		zos.close();
		String sDest = files.getRoot() + "/inst";
		String sIni = sDest + "/conf/a.ini";
		// Only the first line is unpacked. NW32 is for another system, and JRE "1.1" does not
		// match the running java.version, so the test expects neither /nw nor /jre.
		Vector vZips = list(new ZipFileContainer("f.zip," + sDest + ",ALL"),
			new ZipFileContainer("f.zip," + sDest + "/nw,NW32"), new ZipFileContainer("f.zip," + sDest + "/jre,ALL,1.1"));
		Vector vUpgrade = list(sIni);
		InstallGenericUtils igu = utils();

		// On a fresh install (false), a.ini is written even though it is an upgrade file. Folders
		// are logged each before the folder that holds it, and the log starts with [UpgradeFiles]
		// holding the path in lower case.
		igu.copyFiles(vZips, list("/opt/junit/special"), vUpgrade, fFeature + "/", false);
		assertEquals("new", SystemFiles.read(sIni));
		assertFalse(new File(sDest + "/nw").exists() || new File(sDest + "/jre").exists());
		assertTrue(oil().contains("[SpecialDirs]\n/opt/junit/special\n[Files]\n" + sIni + "\n" + sDest + "/bin/tool\n"
			+ "[Directories]\n" + sDest + "/conf\n" + sDest + "/bin\n" + sDest + "\n"));
		assertTrue(oil().startsWith("[UpgradeFiles]\n" + sIni.toLowerCase() + "\n"));

		Files.writeString(Path.of(sIni), "kept");
		Files.writeString(Path.of(sDest, "bin/tool"), "old");
		// On an update (true), the existing upgrade file keeps "kept", while bin/tool is still
		// overwritten from the archive.
		igu.copyFiles(vZips, list(), vUpgrade, fFeature + "/", true);
		assertEquals("kept", SystemFiles.read(sIni));
		assertEquals("tool", SystemFiles.read(sDest + "/bin/tool"));
		igu.copyFiles(vZips, list(), vUpgrade, fFeature + "/", false);
		assertEquals("new", SystemFiles.read(sIni));
	}

	@Test
	public void addRegValuesCreatesTheKeyAndValueOnWin32() throws Exception
	{
		InstallGenericUtils igu = utils();
		// The type is set on the instance, so only this object acts as Win32.
		igu.iSystemType = 1;
		// The line splits into at most four fields, so the data "a,b" keeps its comma and becomes
		// the value of Name.
		igu.addRegValues(list(new RegistryValue("4,SOFTWARE\\JUnit\\Reg,Name,a,b")));
		assertEquals("a,b", new OMARegistry(4, "SOFTWARE\\JUnit\\Reg").getStringValue("Name"));
		assertTrue(oil().contains("[RegKeys]\n4@@SOFTWARE\\JUnit\\Reg\n"));
	}

	@Test
	public void systemPathGetsOmpathAndLosesItWhenEmptied() throws Exception
	{
		InstallLog log = new InstallLog("junit-generic");
		InstallGenericUtils igu = new InstallGenericUtils(log);
		igu.iSystemType = 1;
		OMARegistry reg = new OMARegistry(4, ENVIRONMENT);
		String sPath = reg.getStringValue("Path");
		// C:\Tools is already in Path before the call, and the test expects it to end up in OMPATH
		// instead.
		reg.setExpandedValue("Path", sPath + ";C:\\Tools");
		// C:/JUnit/a is converted to backslashes and its second copy is dropped. This gives OMPATH
		// "C:\JUnit\a;C:\JUnit\b;C:\Tools", with Path ending in ";%OMPATH%" in place of
		// ";C:\Tools".
		igu.addPathElementToSystem(list(new PathContainer("C:/JUnit/a"), new PathContainer("C:\\JUnit\\b"),
			new PathContainer("C:\\JUnit\\a"), new PathContainer("C:\\Tools")));
		assertEquals("C:\\JUnit\\a;C:\\JUnit\\b;C:\\Tools", reg.getStringValue("OMPATH"));
		assertEquals(sPath + ";%OMPATH%", reg.getStringValue("Path"));
		log.flush();
		assertTrue(oil().contains("[RegValues]\n4@" + ENVIRONMENT + "@OMPATH\n"));
		assertTrue(oil().contains("[PathElements]\nC:\\JUnit\\a\nC:\\JUnit\\b\nC:\\Tools\n"));

		// Elements are matched without regard to case. Once all are removed, Path returns to its
		// starting value and OMPATH is deleted, so reading it throws.
		igu.removePathElementFromSystem("c:\\junit\\a;C:\\JUnit\\b;C:\\Tools");
		assertEquals(sPath, reg.getStringValue("Path"));
		try
		{
			reg.getStringValue("OMPATH");
			fail();
		}
		catch (Exception e)
		{
		}
	}

	@Test
	public void findsFilesUnderUpgradeFilesAndFolders() throws Exception
	{
		String sDir = files.newFolder("Conf").getPath();
		// A null entry is skipped and a folder covers every file below it. A file entry matches
		// with either separator and any case, but "a.ini.bak" does not match.
		Vector vUpgrade = list(null, sDir, "/opt/JUnit/A.ini");
		InstallGenericUtils igu = new InstallGenericUtils();
		assertTrue(igu.isFileInUpgradePath(vUpgrade, sDir + "/sub/x.cfg"));
		assertTrue(igu.isFileInUpgradePath(vUpgrade, "\\opt\\junit\\a.INI"));
		assertFalse(igu.isFileInUpgradePath(vUpgrade, "/opt/junit/a.ini.bak"));
		assertFalse(igu.isFileInUpgradePath(null, "/opt/junit/a.ini"));
	}

	@Test
	public void makesTheLinksOfVersionedLibraries() throws Exception
	{
		String sLib = files.newFolder("lib").getPath();
		Files.writeString(Path.of(sLib, "libjunitlnk.so.1.2.3"), "lib");
		Files.writeString(Path.of(sLib, "libother.so.1.2.3"), "lib");
		// From the base sLib/libjunitlnk, the versioned file libjunitlnk.so.1.2.3 gets .so and
		// .so.1 links both in its folder and in /usr/lib, all logged; libother is left alone.
		utils().makeLinuxLibLinks(list(new PathContainer(sLib + "/libjunitlnk")));
		String[] asLinks = { sLib + "/libjunitlnk.so", sLib + "/libjunitlnk.so.1", "/usr/lib/libjunitlnk.so", "/usr/lib/libjunitlnk.so.1" };
		for (int i = 0; i < asLinks.length; i++)
		{
			assertEquals(Path.of(sLib, "libjunitlnk.so.1.2.3"), Files.readSymbolicLink(Path.of(asLinks[i])));
			assertTrue(oil().contains(asLinks[i] + "\n"));
		}
		assertFalse(new File(sLib, "libother.so").exists());
		try
		{
			// A base name without a folder fails with error code "26"... no: with "25".
			utils().makeLinuxLibLinks(list(new PathContainer("libjunitlnk")));
			fail();
		}
		catch (InstallCriticalException e)
		{
			assertEquals("25", e.getErrorCode());
		}
	}

	@Test
	public void linksBinariesIntoUsrBin() throws Exception
	{
		String sTool = SystemFiles.write(new File(files.getRoot(), "bin/junit-tool"), "#!/bin/sh\n");
		// The OS designator is "LX32 LX64". The link /usr/bin/junit-tool is logged under [Files],
		// and a missing file fails with "26".
		utils().makeLinuxBinLinks(list(new PathContainer(sTool + ",LX32 LX64")));
		assertEquals(Path.of(sTool), Files.readSymbolicLink(Path.of("/usr/bin/junit-tool")));
		assertTrue(oil().contains("[Files]\n/usr/bin/junit-tool\n"));
		try
		{
			utils().makeLinuxBinLinks(list(new PathContainer(files.getRoot() + "/bin/missing")));
			fail();
		}
		catch (InstallCriticalException e)
		{
			assertEquals("26", e.getErrorCode());
		}
	}

	@Test
	public void omLibPathGetsTheFoldersAndLosesThem() throws Exception
	{
		OMARegistry reg = new OMARegistry(4, InstallGenericUtils.sOMLIBPATHKEY);
		// The folders are joined with ";" and logged under [OmWindowsLibPath].
		utils().addOMLibPathToRegistry(list("C:\\JUnit\\lib1", "C:\\JUnit\\lib2"));
		assertEquals("C:\\JUnit\\lib1;C:\\JUnit\\lib2", reg.getStringValue(InstallGenericUtils.sOMLIBPATHVALUE));
		assertTrue(oil().contains("[OmWindowsLibPath]\nC:\\JUnit\\lib1\nC:\\JUnit\\lib2\n"));
		// Removal ignores case, and the value stays as an empty string instead of being deleted.
		utils().removeOMLibPathFromRegistry("C:\\JUnit\\lib1;c:\\junit\\LIB2");
		assertEquals("", reg.getStringValue(InstallGenericUtils.sOMLIBPATHVALUE));
	}
}
