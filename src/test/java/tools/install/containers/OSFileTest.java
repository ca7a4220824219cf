/*
 * Tests OSFile on a temporary folder: deletion, mode changes, setReadable, delete on reboot and
 * renaming. Some tests set the static OSFile.iSystemType to act as NetWare (2) or Win32 (1), and
 * restoreSystemType puts back the saved value after each test.
 */
package tools.install.containers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tools.install.engines.InstallCriticalException;
import tools.install.engines.RebootNotifier;

public class OSFileTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * JUnit makes a new instance for each test, so this holds the system type from before the
	 * test.
	 */
	private int iSavedType = OSFile.iSystemType;

	@After
	public void restoreSystemType()
	{
		OSFile.iSystemType = iSavedType;
	}

	/**
	 * Gives the mode as text, for example "rwxr-xr-x"; it needs a POSIX file system.
	 */
	private static String mode(File f) throws IOException
	{
		return PosixFilePermissions.toString(Files.getPosixFilePermissions(f.toPath()));
	}

	@Test
	public void deleteRemovesAReadOnlyFileAndFailsOnWhatStays() throws Exception
	{
		File f = tmp.newFile("readonly");
		// chmod(4, 4, 4) gives r--r--r--, so delete must also remove a read-only file.
		new OSFile(f.getPath()).chmod(4, 4, 4);
		assertTrue(new OSFile(f.getPath()).delete());
		assertFalse(f.exists());

		File fFull = tmp.newFolder("full");
		new File(fFull, "x").createNewFile();
		// A folder that still holds a file stays, and delete returns false.
		assertFalse(new OSFile(fFull.getPath()).delete());
		assertTrue(fFull.exists());
	}

	@Test
	public void chmodAndSetReadableSetTheMode() throws Exception
	{
		OSFile f = new OSFile(tmp.newFile("mode").getPath());
		// 7,5,5 gives rwxr-xr-x, "a-w" drops write for all, and setReadable gives back only the
		// owner's write.
		f.chmod(7, 5, 5);
		assertEquals("rwxr-xr-x", mode(f));
		f.chmod("a-w");
		assertEquals("r-xr-xr-x", mode(f));
		f.setReadable();
		assertEquals("rwxr-xr-x", mode(f));
	}

	@Test
	public void setReadableOnNetWareAndWindows() throws Exception
	{
		OSFile f = new OSFile(tmp.newFile("attrib").getPath());
		int[] aiTypes = { 2, 1 };
		for (int i = 0; i < aiTypes.length; i++)
		{
			// Each pass starts again from r--r--r--, and the type is restored before the mode is
			// checked.
			f.chmod(4, 4, 4);
			OSFile.iSystemType = aiTypes[i];
			f.setReadable();
			OSFile.iSystemType = iSavedType;
			assertEquals("rw-r--r--", mode(f));
		}
	}

	@Test
	public void chmodOfAMissingFileThrows()
	{
		try
		{
			// A missing file makes chmod throw with error code "11".
			new OSFile(tmp.getRoot() + "/missing").chmod("u+w");
			fail();
		}
		catch (InstallCriticalException e)
		{
			assertEquals("11", e.getErrorCode());
		}
	}

	@Test
	public void deleteOnRebootMarksOnWindowsOnly() throws Exception
	{
		OSFile f = new OSFile(tmp.newFile("busy").getPath());
		// Expected false on the saved system type. On type 1 a missing file gives false, while an
		// existing one is marked and sets the static reboot flag for the rest of the run.
		assertFalse(f.deleteOnReboot());
		OSFile.iSystemType = 1;
		assertFalse(new OSFile(tmp.getRoot() + "/missing").deleteOnReboot());
		assertTrue(f.deleteOnReboot());
		assertTrue(RebootNotifier.isRebootNecessary());
	}

	@Test
	public void renameToMovesTheFileAndMakesItWritableOnNetWare() throws Exception
	{
		OSFile f = new OSFile(tmp.newFile("old").getPath());
		OSFile fNew = new OSFile(tmp.getRoot() + "/new");
		assertTrue(f.renameTo(fNew));
		assertTrue(fNew.exists() && !f.exists());

		// On NetWare the rename also makes the read-only file writable: r--r--r-- becomes
		// rw-r--r--.
		fNew.chmod(4, 4, 4);
		OSFile.iSystemType = 2;
		assertTrue(fNew.renameTo(f));
		OSFile.iSystemType = iSavedType;
		assertEquals("rw-r--r--", mode(f));
	}
}
