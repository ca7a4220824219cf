package tools.install.engines;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.rules.TemporaryFolder;

/**
 * Test rule: a temporary folder, and the system files that a test writes, removed before the test
 * and put back as they were after it.
 */
public class SystemFiles extends TemporaryFolder
{
	private String[] asPaths;
	private byte[][] abSaved;

	public SystemFiles(String... asPaths)
	{
		this.asPaths = asPaths;
		abSaved = new byte[asPaths.length][];
	}

	protected void before() throws Throwable
	{
		super.before();
		for (int i = 0; i < asPaths.length; i++)
		{
			Path p = Path.of(asPaths[i]);
			abSaved[i] = Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
			Files.deleteIfExists(p);
		}
	}

	protected void after()
	{
		try
		{
			for (int i = 0; i < asPaths.length; i++)
			{
				Files.deleteIfExists(Path.of(asPaths[i]));
				if (abSaved[i] != null)
					Files.write(Path.of(asPaths[i]), abSaved[i]);
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
		super.after();
	}

	public static String read(String sPath) throws IOException
	{
		return Files.readString(Path.of(sPath));
	}

	public static String write(File f, String sText) throws IOException
	{
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), sText);
		return f.getPath();
	}
}
