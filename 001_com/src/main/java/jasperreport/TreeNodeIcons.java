/*
 * Draws tree rows with a leaf or branch icon and red text on focus. A focused leaf gets a
 * different icon. When a label contains the search text, ignoring case, it is drawn in bold italic
 * blue and its row path is recorded. The list fills only as rows are painted, so it holds only
 * matches drawn since the last setSearchText. Callers set the text, let the tree repaint, then
 * read the list, which is the live internal list.
 */
package jasperreport;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

public class TreeNodeIcons implements TreeCellRenderer{
    
	private ImageIcon AbfImage = new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/YsHmIcon.gif"));
	private ImageIcon AbfImage2 = new ImageIcon(this.getClass().getResource("/treeIcons/YsHmIcon2.gif"));
    private ImageIcon OpenImage = new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/folder_add.png"));
    
	private String searchText = "";
    /**
     * Kept without duplicates through indexOf, which relies on TreePath equality.
     */
    private List<TreePath> TreePath_list = new ArrayList<TreePath>();
    private Font font = new Font("Helvetica", Font.BOLD | Font.ITALIC, 12);
    
    public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean selected, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        JPanel myPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,1,1));
        myPanel.setOpaque(false);
        JLabel text = new JLabel(node.toString());
        if(node.getChildCount() == 0){
        	text.setIcon(AbfImage2);
        }else{
        	text.setIcon(OpenImage);
        }
        text.setForeground(Color.black);
        
        if (hasFocus) {
        	text.setForeground(Color.red);
        	if(node.getChildCount() == 0){
            	text.setIcon(AbfImage);
            }
		}
        if (text != null) {
        	
        	// A blank search text turns highlighting and path collection off.
        	if(searchText.trim().length()>0 && text.getText().toLowerCase().contains(searchText.toLowerCase() )){
        		text.setFont(font);
        		text.setForeground(Color.BLUE);
        		
        		// getPathForRow returns null for a row outside the visible range, so such a match
        		// is highlighted but not recorded.
        		TreePath path = tree.getPathForRow(row);
        		
        		if(path != null && TreePath_list.indexOf(path)<0){
        			TreePath_list.add(path);
        		}
        	}
        	
            myPanel.add(text);
        }
        return myPanel;
    }
    
    /**
     * Clearing here drops paths gathered for the previous search text.
     */
    public void setSearchText(String text){
    	TreePath_list.clear();
    	searchText = text;
    }
    
    public List<TreePath> getTreePath_list(){
    	return TreePath_list;
    }
    
}
