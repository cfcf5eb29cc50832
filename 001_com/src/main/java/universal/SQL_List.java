/*
 * Collects SQL command strings from a settings node, in order, and lets callers add more. The JDOM
 * constructor reads the cmd attribute of every child element. The SettingNode constructor reads
 * the cmd value of each sql subnode. Both skip empty commands, and null input leaves the list
 * empty.
 */
package universal;

import java.util.ArrayList;

import org.jdom.Element;

import tools.settings.SettingNode;
import tools.settings.SettingNodeIterator;

public class SQL_List {
	private ArrayList<String> SQLElements = new ArrayList<String>();
	private String NODE_NAME = "sql";
	
	public SQL_List() {}
	
	@SuppressWarnings("unchecked")
	public SQL_List(Element mainSettingsNode) {
		if (mainSettingsNode!=null )
		{
			for(int i=0;i<mainSettingsNode.getChildren().size();i++)
			{
				Element CMD=(Element)mainSettingsNode.getChildren().get(i);
				String cmd = CMD.getAttributeValue("cmd", "");
				if (cmd!=null&&cmd.length()>0)
					SQLElements.add(cmd);	
			}
		}
		
	}

	public SQL_List(SettingNode mainSettingsNode) {

		if (mainSettingsNode!=null) {
			SettingNodeIterator fieldNodesIterator = mainSettingsNode.selectSettingSubNodes(NODE_NAME).getIterator();
			SettingNode fieldSettingNode = null;
			while (fieldNodesIterator.hasNext()) {
				fieldSettingNode = fieldNodesIterator.next();

				String cmd = fieldSettingNode.getValue("cmd", "");
				// Whitespace-only commands are also skipped here, unlike in the JDOM constructor.
				if (cmd != null && cmd.trim().length() != 0 )
					SQLElements.add(cmd);
				

			}
		}

		
	}

	public ArrayList<String> getSQL_list() {
		return SQLElements;
	}
	public void AddSQL(String cmd )
	{
		SQLElements.add(cmd);
	}
	
}
