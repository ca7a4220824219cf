package tools.install.containers;

import java.io.File;

////////////////////////////////////////////////
//
// STAND-IN for NetWare's file attribute support,
// so that the NetWare branch of OSFile runs on
// any system: fixAttrib makes the file writable
// through java.io.File.
//
////////////////////////////////////////////////

public class NetwareFileSupport {
	private static NetwareFileSupport nfsInstance = new NetwareFileSupport();

	public static NetwareFileSupport getInstance() {
		return nfsInstance;
	}

	public void fixAttrib(String sPath) {
		new File(sPath).setWritable(true);
	}
}
