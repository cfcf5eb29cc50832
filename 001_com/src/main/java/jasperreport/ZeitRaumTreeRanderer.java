/*
 * Draws tree rows with a calendar icon when the node's user object is a PMObject and a folder icon
 * otherwise. A focused row is drawn in blue and every other row in black. Each call builds a new
 * transparent left-aligned panel.
 */
package jasperreport;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class ZeitRaumTreeRanderer implements TreeCellRenderer{
    
    private ImageIcon OpenImage = new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/folder.png"));
    private ImageIcon Zeit = new ImageIcon(this.getClass().getResource("/treeIcons/0_Kalender.gif"));
    
    
    public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean selected, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        JPanel myPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,1,1));
        myPanel.setOpaque(false);
        JLabel text = new JLabel(node.toString());
        // A null user object fails the instanceof test and gets the folder icon.
        Object PO = node.getUserObject();
        if(PO instanceof PMObject){
        	text.setIcon(Zeit);
        }else{
        	text.setIcon(OpenImage);
        }
        text.setForeground(Color.black);
        
        if (hasFocus) {
        	text.setForeground(Color.blue);
		}
        if (text != null) {
            myPanel.add(text);
        }
        return myPanel;
    }
    
}
