/*
 * Draws each tree node as a transparent panel holding one label with the node's text and an icon
 * picked from the node's user object. A node whose user object is not a PMObject gets the open
 * icon. A PMObject with id "-1" gets the login or help icon, depending on whether its child count
 * reaches getminAnzah(). Any other PMObject gets the report icon.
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

public class PMTreeRanderer implements TreeCellRenderer{

	/**
	 * The four icons are loaded once per renderer from classpath resources and shared by every row
	 * it draws.
	 */
	private ImageIcon OpenImage=new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Open16.gif"));
	private ImageIcon AbfImage=new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Help16.gif"));
	private ImageIcon OkImage=new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Login16.gif"));
	private ImageIcon ParameterImage=new ImageIcon(getClass().getResource("/treeIcons/Report.png"));
	
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		DefaultMutableTreeNode node=(DefaultMutableTreeNode)value;
		JPanel myPanel=new JPanel(new FlowLayout(FlowLayout.LEFT,1,1));
		myPanel.setOpaque(false);
		JLabel text=new JLabel(node.toString());
		Object PO=node.getUserObject();
		if (PO instanceof PMObject){
			if (((PMObject)PO).getId()=="-1"){
				// Example: with getminAnzah() of 2, a node with 2 or more children shows OkImage,
				// and one with 0 or 1 child shows AbfImage.
				if (node.getChildCount()>=((PMObject)PO).getminAnzah()){
					text.setIcon(OkImage);
				}else{
					text.setIcon(AbfImage);
				}
			}else{
				text.setIcon(ParameterImage);
			}
		}else{
			text.setIcon(OpenImage);
		}
		text.setForeground(Color.black);
		// The focused row's text is blue and all other rows are black.
		if (hasFocus) {
			text.setForeground(Color.blue);
		}
		if (text != null) {
			myPanel.add(text);
		}
		return myPanel;
	}

}
