package tools.install.engines;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

////////////////////////////////////////////////
//
// STAND-IN for the Windows registry and service
// manager, so that the Windows branches of the
// engines run on any system. The registry keys,
// their string values and the service table are
// kept in memory for the run; nothing reaches a
// real registry or service.
//
////////////////////////////////////////////////

public class OMARegistry {
	/*********************************************
	 * Keys by "<root>\<lower case path>", each a
	 * map of lower case value names to values
	 *********************************************/
	private static HashMap hKeys = new HashMap();

	/*********************************************
	 * Service status by service name
	 *********************************************/
	private static HashMap hServices = new HashMap();

	/*********************************************
	 * Files marked for deletion at reboot
	 *********************************************/
	private static Vector vRebootDeletes = new Vector();

	static {
		HashMap hEnvironment = new HashMap();
		Iterator it = System.getenv().entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry e = (Map.Entry) it.next();
			hEnvironment.put(((String) e.getKey()).toLowerCase(), e.getValue());
		}
		hKeys.put(keyName(4, "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment"), hEnvironment);
	}

	private int iRoot;
	private String sKey;
	private InstallLog iLog;

	public OMARegistry() {
		this(0, "", null);
	}

	public OMARegistry(int iRoot, String sKey) {
		this(iRoot, sKey, null);
	}

	public OMARegistry(int iRoot, String sKey, InstallLog log) {
		this.iRoot = iRoot;
		this.sKey = sKey;
		this.iLog = log;
	}

	private static String keyName(int iRoot, String sKey) {
		return iRoot + "\\" + sKey.toLowerCase();
	}

   /**********************************************
	* Function getEnv - the environment variable,
	* its name compared ignoring case, "" when it
	* is not set
	**********************************************/
	public String getEnv(String sName) {
		Iterator it = System.getenv().entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry e = (Map.Entry) it.next();
			if (((String) e.getKey()).equalsIgnoreCase(sName))
				return (String) e.getValue();
		}
		return "";
	}

	public String getWindowsDir() {
		return getEnv("windir");
	}

	public void createKey(String sSubKey) {
		String sPath = sKey.compareTo("") == 0 ? sSubKey : sKey + "\\" + sSubKey;
		if (!hKeys.containsKey(keyName(iRoot, sPath)))
			hKeys.put(keyName(iRoot, sPath), new HashMap());
		if (iLog != null)
			iLog.addRegKey(iRoot, sKey, sSubKey);
	}

	private HashMap getKey() throws Exception {
		HashMap hValues = (HashMap) hKeys.get(keyName(iRoot, sKey));
		if (hValues == null)
			throw new Exception("Registry key not found: " + iRoot + "\\" + sKey);
		return hValues;
	}

	public String getStringValue(String sName) throws Exception {
		String sValue = (String) getKey().get(sName.toLowerCase());
		if (sValue == null)
			throw new Exception("Registry value not found: " + sKey + "\\" + sName);
		return sValue;
	}

	public void setValue(String sName, String sValue) throws Exception {
		HashMap hValues = getKey();
		if (hValues.put(sName.toLowerCase(), sValue) == null && iLog != null)
			iLog.addRegValue(iRoot, sKey, sName);
	}

	public void setExpandedValue(String sName, String sValue) throws Exception {
		setValue(sName, sValue);
	}

	public void deleteValue(String sName) throws Exception {
		getKey().remove(sName.toLowerCase());
	}

	public void makeFileWritable(String sPath) {
		new File(sPath).setWritable(true);
	}

	public int markFileForDelete(String sPath) {
		if (!new File(sPath).exists())
			return 0;
		vRebootDeletes.addElement(sPath);
		return 1;
	}

	public int StartService(String sName, String sDescription, boolean bWait) {
		hServices.put(sName, Integer.valueOf(4));
		return 0;
	}

	public int StopService(String sName, String sDescription, boolean bWait, boolean bDependents) {
		if (!hServices.containsKey(sName))
			return -1;
		hServices.put(sName, Integer.valueOf(1));
		return 0;
	}

	public int GetServiceStatus(String sName, String sDescription, boolean bWait) {
		Integer iStatus = (Integer) hServices.get(sName);
		return iStatus == null ? 1 : iStatus.intValue();
	}
}
