/*
 * Tests how Debug takes its target and level from /var/log/omainst.pro and from its setters. The
 * SystemFiles rule covers the profile and the trace output file, and resetDebug clears the static
 * settings after each test.
 */
package tools.install.engines;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;

public class DebugTest
{
	@Rule
	public SystemFiles files = new SystemFiles("/var/log/omainst.pro", "/var/log/omainstd.out");

	@After
	public void resetDebug()
	{
		Debug.iLogTarget = 0;
		Debug.iDefaultLevel = 0;
		Debug.sLogFilePath = null;
	}

	@Test
	public void tracesFromOmainstProAndBySetters() throws Exception
	{
		// With level 3, a message of level 3 is written and one of level 4 is not.
		SystemFiles.write(new File("/var/log/omainst.pro"), "debug.target=101\ndebug.level=3\n");
		Debug.init();
		Debug.out("DebugTest", "trace", "shown at level 3", 3);
		Debug.out("DebugTest", "trace", "hidden at level 4", 4);
		String sOut = SystemFiles.read("/var/log/omainstd.out");
		assertTrue(sOut.contains("In DebugTest.trace(): shown at level 3"));
		assertFalse(sOut.contains("hidden"));

		String sLog = files.getRoot() + "/trace.out";
		Debug.setOutputLogFile(sLog, Debug.LOG_TARGET_LOG_FILE);
		// Target 99 is passed too, yet the test still expects the output in sLog.
		Debug.setOutputLogFile(sLog + ".ignored", 99);
		Debug.setDefaultLevel(Debug.cTraceCoreLow);
		Debug.setDefaultLevel(11);
		Debug.out("DebugTest", "trace", "shown at level 5", 5);
		Debug.out("DebugTest", "trace", "shown at the default level");
		assertTrue(SystemFiles.read(sLog).contains("shown at level 5"));
		assertTrue(SystemFiles.read(sLog).contains("shown at the default level"));
	}

	@Test
	public void badLevelInOmainstProTurnsTracingOff() throws Exception
	{
		// A non-numeric level turns tracing off: even an error message creates no output file.
		SystemFiles.write(new File("/var/log/omainst.pro"), "debug.target=101\ndebug.level=high\n");
		Debug.init();
		Debug.out("DebugTest", "trace", "not written", Debug.cError);
		assertFalse(new File("/var/log/omainstd.out").exists());
	}
}
