/*
 * Holds which optional program modules are switched on, as read from the "Module" node of the
 * settings. A single private instance owns the map. readProgramModuleSettings fills it with one
 * entry for each of the seven module name constants, and isModulActivated answers queries from it,
 * so the settings must be read before the answers reflect them.
 */
package tools;

import java.util.HashMap;

import tools.settings.OrbSettings;
import tools.settings.SettingNode;

public class ProgramModules {
	public final static String MOD_HIERARCHY = "Hierarchie";
	public final static String MOD_Umbuchen_ADR = "Umbuchen_ADR";
	public final static String MOD_GFGHGP = "GFGHGP";
	public final static String MOD_Umbuchen_ART = "Umbuchen_ART";
	public final static String MOD_Direktkunden = "Direktkunden";
	public final static String MOD_Umbuchen_DK = "Umbuchen_DK";
	public final static String MOD_EXTRANET = "Extranet";
	
	private final static String SETTINGFILE_NODE_PATH = "Module";
	
	private static ProgramModules theModules = new ProgramModules();
	
	private HashMap<String,Boolean> moduleMap = new HashMap<String,Boolean>();
	
	/**
	 * Unknown names, and any name asked for before the settings were read, give false.
	 */
	public static boolean isModulActivated(String moduleName) {
		if (theModules.moduleMap.containsKey(moduleName) == true) {
			return theModules.moduleMap.get(moduleName).booleanValue();
		} else {
			return false;
		}
	}
	
	
	private ProgramModules() {
		// Nichts zu tun
	}
	
	public static void readProgramModuleSettings() {
		SettingNode mainSettingNode = OrbSettings.selectSingleSettingNode(SETTINGFILE_NODE_PATH);
		// Without the settings node the map is left as it was; each lookup passes false as its
		// default.
		if (mainSettingNode != null) {
			theModules.moduleMap.put(MOD_HIERARCHY, new Boolean(mainSettingNode.getBooleanValue(MOD_HIERARCHY,false)));
			theModules.moduleMap.put(MOD_Umbuchen_ADR, new Boolean(mainSettingNode.getBooleanValue(MOD_Umbuchen_ADR,false)));
			theModules.moduleMap.put(MOD_GFGHGP, new Boolean(mainSettingNode.getBooleanValue(MOD_GFGHGP,false)));
			theModules.moduleMap.put(MOD_Umbuchen_ART, new Boolean(mainSettingNode.getBooleanValue(MOD_Umbuchen_ART,false)));
			theModules.moduleMap.put(MOD_Direktkunden, new Boolean(mainSettingNode.getBooleanValue(MOD_Direktkunden,false)));
			theModules.moduleMap.put(MOD_Umbuchen_DK, new Boolean(mainSettingNode.getBooleanValue(MOD_Umbuchen_DK,false)));
			theModules.moduleMap.put(MOD_EXTRANET, new Boolean(mainSettingNode.getBooleanValue(MOD_EXTRANET,false)));
		}
	}
	
}
