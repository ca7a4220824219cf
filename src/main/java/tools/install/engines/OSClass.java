package tools.install.engines;

import tools.install.containers.OSFile;

////////////////////////////////////////////////
//
// Base class for the classes that branch on
// the operating system. The system type and
// architecture are taken from the detection
// that OSFile does once for the whole run.
// System types: 1 = Win32, 2 = NetWare,
// 4 = Linux, 16 = Win64
//
////////////////////////////////////////////////

public class OSClass {
	/*********************************************
	 * System type of the running operating system
	 *********************************************/
	protected int iSystemType = OSFile.iSystemType;

	/*********************************************
	 * Architecture, 32 or 64
	 *********************************************/
	protected int iArchType = OSFile.iArchType;
}
