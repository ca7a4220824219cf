package tools.install.engines;

////////////////////////////////////////////////
//
// Keeps whether the system must be rebooted
// to finish the install, for example when a
// file could only be marked for deletion at
// reboot.
//
////////////////////////////////////////////////

public class RebootNotifier {
	/*********************************************
	 * Set once a reboot is necessary
	 *********************************************/
	private static boolean bRebootNecessary = false;

	public static void setRebootNecessary() {
		bRebootNecessary = true;
	}

	public static boolean isRebootNecessary() {
		return bRebootNecessary;
	}
}
