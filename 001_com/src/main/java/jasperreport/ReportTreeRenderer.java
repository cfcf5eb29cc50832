/*
 * Draws each tree row as a transparent left-aligned panel holding a label with the node's text. A
 * ReportTreeNode also gets its own icon, which is swapped for its focus icon when the row has
 * focus. A focused row is drawn in blue and every other row in black, and each call builds a new
 * panel.
 */
package jasperreport;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class ReportTreeRenderer implements TreeCellRenderer{
	
	  public Component getTreeCellRendererComponent(JTree tree, Object value,
			  boolean selected, boolean expanded, boolean leaf, int row,
			  boolean hasFocus) {
		  // Every value must be a DefaultMutableTreeNode, otherwise the cast throws
		  // ClassCastException.
		  DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		  JPanel myPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,1,1));
		  myPanel.setOpaque(false);
				
		  // For a ReportTreeNode this toString may load the report the first time the row is
		  // drawn.
		  JLabel text = new JLabel(node.toString());
		  if(node instanceof ReportTreeNode) {
			  text.setIcon( ((ReportTreeNode) node).getIcon()   );         
		  }
		  text.setForeground(Color.black);
		  
		  if (hasFocus) {
			  if(node instanceof ReportTreeNode) {
				  text.setIcon( ((ReportTreeNode) node).getFocusIcon()   );         
			  }
			  text.setForeground(Color.blue);
		  }	
				
		  if(text != null) {
			  myPanel.add(text);
		  }			
		  return myPanel;
	  }
}
