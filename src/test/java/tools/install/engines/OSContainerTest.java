/*
 * Checks isForThisOS, which matches a container's designator field against that container's own
 * iSystemType and iArchType.
 */
package tools.install.engines;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import tools.install.containers.PathContainer;
import tools.install.containers.ZipFileContainer;

public class OSContainerTest
{
	@Test
	public void designatorMatchesEachNamedSystem()
	{
		PathContainer pc = new PathContainer("C:\\a,NT32 LX64");
		pc.iSystemType = 1;
		// With designator NT32 LX64, type 1 matches at any arch, while type 4 matches only when
		// the arch is 64.
		assertTrue(pc.isForThisOS());
		pc.iSystemType = 16;
		assertFalse(pc.isForThisOS());
		pc.iSystemType = 4;
		pc.iArchType = 64;
		assertTrue(pc.isForThisOS());
		pc.iArchType = 32;
		assertFalse(pc.isForThisOS());

		ZipFileContainer zfAll = new ZipFileContainer("a.zip,/opt,ALL");
		ZipFileContainer zfNone = new ZipFileContainer("a.zip,/opt");
		zfAll.iSystemType = 2;
		zfNone.iSystemType = 2;
		assertTrue(zfAll.isForThisOS());
		assertTrue(zfNone.isForThisOS());
		// ALL and a missing designator both match type 2, but lower case all is expected not to
		// match the current system.
		assertFalse(new ZipFileContainer("a.zip,/opt,all").isForThisOS());
	}
}
