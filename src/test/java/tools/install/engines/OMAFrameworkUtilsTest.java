/*
 * Tests OMAFrameworkUtils as it edits the core install's INI files, the NetWare web server script
 * and the web server config files. It also covers controlling the web server service and the lines
 * the utilities record in their InstallLog. The core path comes from registering OMACORE in the
 * temporary folder, and provider INI calls made without it throw code 17. The rule clears the
 * framework log, /etc/dellinst.cfg and /tmp/omawsd.state before each test and restores them
 * afterward. Setting the instance's iSystemType to 1 or 2 selects the Windows or NetWare branches.
 */
package tools.install.engines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;

import tools.install.containers.INIContainer;
import tools.install.containers.PathContainer;

public class OMAFrameworkUtilsTest
{
	@Rule
	public SystemFiles files = new SystemFiles("/etc/junit-framework.oil", "/etc/dellinst.cfg", "/tmp/omawsd.state");

	private static Vector list(Object... ao)
	{
		// Wraps the arguments in the raw Vector the utility methods take.
		return new Vector(Arrays.asList(ao));
	}

	private OMAFrameworkUtils utils() throws Exception
	{
		// Each call builds a fresh log named junit-framework, which writes
		// /etc/junit-framework.oil, one of the files the rule clears.
		return new OMAFrameworkUtils(new InstallLog("junit-framework"));
	}

	/** Records the core install in a temporary folder and returns that folder */
	private String core() throws Exception
	{
		String sCore = files.getRoot() + "/core";
		// Registering under OMACORE is what lets the utilities find the INI files below this
		// folder.
		new InstallGenericUtils().RegisterInstallation("OMACORE", sCore, "1.0");
		return sCore;
	}

	@Test
	public void addsClassLibraryAndJavaPathsToTheProviderIni() throws Exception
	{
		// The blank line and the [other] section must survive; the new keys are expected inside
		// [omajre], ahead of the blank line.
		String sIni = SystemFiles.write(new File(core(), "oma/ini/omprv32.ini"), "[omajre]\nomaclasspath=a.jar\n\n[other]\n");
		new InstallGenericUtils().RegisterInstallation("JRE", "/usr/junit/jre", "1");
		OMAFrameworkUtils ofu = utils();
		ofu.GenericAddClassPathToINI("/opt/junit/b.jar");
		ofu.GenericAddPathToINI("/opt/junit/lib");
		// The NW32 entry does not match this system, so the expected class path has no nw.jar.
		ofu.addClassPathToCLIIni(list(new PathContainer("/opt/junit/nw.jar,NW32")));
		ofu.addJavaPathToCLIIni();
		// omalibrarypath did not exist, so it is expected to be created with a comma before its
		// first value; omajvmpath takes the registered JRE path.
		assertEquals("[omajre]\nomaclasspath=a.jar,/opt/junit/b.jar\nomalibrarypath=,/opt/junit/lib\nomajvmpath=/usr/junit/jre\n\n[other]\n",
			SystemFiles.read(sIni));

		ofu.iSystemType = 1;
		// On type 1 the library path is expected with backslashes, appended to the existing value.
		ofu.addLibPathToCLIIni(list(new PathContainer("/opt/junit/win")));
		assertTrue(SystemFiles.read(sIni).contains("omalibrarypath=,/opt/junit/lib,\\opt\\junit\\win\n"));
	}

	@Test
	public void providerIniCallsNeedTheCoreInstallPath() throws Exception
	{
		try
		{
			// No OMACORE install is registered in this test, so the call fails with code 17.
			utils().addLibPathToCLIIni(list(new PathContainer("/opt/junit/lib")));
			fail();
		}
		catch (InstallCriticalException e)
		{
			assertEquals("17", e.getErrorCode());
		}
	}

	@Test
	public void addsEnvironmentLinesToTheWebServerScriptOnNetWare() throws Exception
	{
		// Environment lines are expected right after #ENVARIABLES and load lines at the end of the
		// #LOAD block, after the existing load java line.
		String sNcf = SystemFiles.write(new File(core(), "iws/bin/netware/omacfg.ncf"), "#ENVARIABLES\n#LOAD\nload java\n");
		OMAFrameworkUtils ofu = utils();
		ofu.iSystemType = 2;
		PathContainer pcClass = new PathContainer("SYS:/junit/x.jar,NW32");
		PathContainer pcLib = new PathContainer("SYS:/junit,NW32");
		// Each container has its own system type, set to 2 here so the NW32 designator matches.
		pcClass.iSystemType = 2;
		pcLib.iSystemType = 2;
		ofu.addEnvVariablesToWebIni(list(pcClass), list(pcLib), list("load junit.nlm"));
		// NetWare paths are expected with backslashes: the class entry as an envset that extends
		// $CLASSPATH, the library folder as a search add.
		assertEquals("#ENVARIABLES\nenvset CLASSPATH=$CLASSPATH;SYS:\\junit\\x.jar\nsearch add SYS:\\junit\n#LOAD\nload java\nload junit.nlm\n",
			SystemFiles.read(sNcf));
		// The load line is logged as an ADD with #LOAD as its section.
		assertTrue(SystemFiles.read("/etc/junit-framework.oil").contains("ADD@" + sNcf + "@#LOAD@load junit.nlm\n"));
	}

	@Test
	public void addsServletsAndAliasesToTheWebServerConfig() throws Exception
	{
		String sConfig = core() + "/iws/config";
		OMAFrameworkUtils ofu = utils();
		try
		{
			// The config folder does not exist yet, so the call is expected to fail with code 5.
			ofu.addServlets(list("servlet=a.jar"));
			fail();
		}
		catch (InstallCriticalException e)
		{
			assertEquals("5", e.getErrorCode());
		}
		// Creating the folder lets the next calls create servlets.ini and aliases.ini inside it.
		new File(sConfig).mkdirs();
		ofu.addServlets(list("servlet=a.jar"));
		ofu.addAliases(list("/junit=/opt/junit/html"));
		assertEquals("servlet=a.jar\n", SystemFiles.read(sConfig + "/servlets.ini"));
		assertEquals("/junit=/opt/junit/html\n", SystemFiles.read(sConfig + "/aliases.ini"));
		assertTrue(SystemFiles.read("/etc/junit-framework.oil").contains("ADD@" + sConfig + "/servlets.ini@(null)@servlet=a.jar\n"));
	}

	@Test
	public void startsStopsAndQueriesTheWebServerScriptOnLinux() throws Exception
	{
		OMAFrameworkUtils ofu = utils();
		try
		{
			// No IWS install is registered yet, so stopping is expected to fail with code 19.
			ofu.stopIWSService();
			fail();
		}
		catch (InstallCriticalException e)
		{
			assertEquals("19", e.getErrorCode());
		}
		File fScript = new File(files.getRoot(), "iws/bin/linux/omawsd");
		fScript.getParentFile().mkdirs();
		// Copies the omawsd script with its attributes so it stays executable, into bin/linux
		// under the folder registered as IWS next.
		Files.copy(Path.of("stubs/omawsd"), fScript.toPath(), StandardCopyOption.COPY_ATTRIBUTES);
		new InstallGenericUtils().RegisterInstallation("IWS", files.getRoot() + "/iws", "1.0");
		// Start, query and stop are expected to run through that script, with the running state
		// following each call.
		ofu.startIWSService();
		assertTrue(ofu.isIWSServerRunning());
		ofu.stopIWSService();
		assertFalse(ofu.isIWSServerRunning());
	}

	@Test
	public void controlsTheWindowsServiceAndFallsBackOnStop() throws Exception
	{
		OMAFrameworkUtils ofu = utils();
		ofu.iSystemType = 1;
		// IWSSERVICENAMENT is static, so it is saved here and put back in finally.
		String sSavedName = OMAFrameworkUtils.IWSSERVICENAMENT;
		try
		{
			OMAFrameworkUtils.IWSSERVICENAMENT = "JUnit Never Started";
			try
			{
				// OMARegistry.StopService returns -1 for a name that was never started, which is
				// expected to surface as code 19.
				ofu.stopIWSService();
				fail();
			}
			catch (InstallCriticalException e)
			{
				assertEquals("19", e.getErrorCode());
			}
			OMAFrameworkUtils.IWSSERVICENAMENT = "Server Administrator";
			ofu.startIWSService();
			assertTrue(ofu.isIWSServerRunning());
			OMAFrameworkUtils.IWSSERVICENAMENT = "JUnit Never Started";
			// With the service running, a stop under an unknown name is expected to fall back
			// instead of throwing, and the check under the real name then sees the service
			// stopped.
			ofu.stopIWSService();
			OMAFrameworkUtils.IWSSERVICENAMENT = "Server Administrator";
			assertFalse(ofu.isIWSServerRunning());
		}
		finally
		{
			OMAFrameworkUtils.IWSSERVICENAMENT = sSavedName;
		}
	}

	@Test
	public void registersCliAndProviderEntriesOnce() throws Exception
	{
		String sCli = SystemFiles.write(new File(core(), "oma/ini/omcli32.ini"), "[omajre]\nomaclasspath=a.jar\n");
		String sPrv = SystemFiles.write(new File(core(), "oma/ini/omprv32.ini"), "");
		Vector vCli = list(new INIContainer("[omcli],junit,/opt/junit/bin"), new INIContainer("[omajre],omaclasspath,,b.jar"));
		OMAFrameworkUtils ofu = utils();
		ofu.registerCLIINIFile(vCli);
		// Registering twice is expected to leave one omcli line and to append b.jar only once.
		ofu.registerCLIINIFile(vCli);
		ofu.registerPRVINIFile(list(new INIContainer("[omprv],junit,x")));
		assertEquals("[omajre]\nomaclasspath=a.jar,b.jar\n[omcli]\njunit=/opt/junit/bin\n", SystemFiles.read(sCli));
		assertEquals("[omprv]\njunit=x\n", SystemFiles.read(sPrv));
		// The append is logged with the old value a.jar and the added text ,b.jar.
		assertTrue(SystemFiles.read("/etc/junit-framework.oil").contains("APPEND@" + sCli + "@omaclasspath@a.jar@,b.jar\n"));

		Files.delete(Path.of(sCli));
		try
		{
			// With the CLI INI deleted, the same call is expected to fail with code 17.
			ofu.registerCLIINIFile(vCli);
			fail();
		}
		catch (InstallCriticalException e)
		{
			assertEquals("17", e.getErrorCode());
		}
	}

	@Test
	public void tellsWhereTheServiceLogLives() throws Exception
	{
		OMAFrameworkUtils ofu = utils();
		// The OIL path follows iSystemType: /etc/ for the type the test runs with, SYS:/ for 2,
		// and C:/Windows/ for 16.
		assertEquals("/etc/junit.oil", ofu.getOILPath("junit"));
		ofu.iSystemType = 2;
		assertEquals("SYS:/junit.oil", ofu.getOILPath("junit"));
		ofu.iSystemType = 16;
		assertEquals("C:/Windows/junit.oil", ofu.getOILPath("junit"));
	}
}
