package Hierarchy;

import Datenbank.DatabaseConnect;
import Datenbank.User;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DropMode;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * The company tree: the nodes of T_HIERARCHY_NODE below the active node without a parent,
 * loaded as valid today. The flags: loadInactiveData also shows nodes whose validity has ended,
 * loadFutureData nodes whose validity has not begun; onlyNodesWithOutlets shows only the nodes
 * that have outlets (T_HIERARCHY_OUTLET) in or below them; moveNodes lets the user move a node
 * under another one by drag and drop, which is written to the database as the given user.
 */
public class HierarchyTree extends JScrollPane
{
  private static final long serialVersionUID = 1L;

  private JTree         tree          = new JTree(new DefaultTreeModel(null));
  private Hierarchy_pln hierarchy_pln = null;

  public HierarchyTree(DatabaseConnect databaseConnect, boolean loadInactiveData, boolean loadFutureData,
                       boolean onlyNodesWithOutlets, boolean moveNodes, User loggedInUser)
  {
    super();
    String rootId = databaseConnect.GetQueryString("select ADR_M_ID from T_HIERARCHY_NODE "
                                                   + " where PARENT_NODE is null and DISABLE is null order by SEQ");
    if (rootId != null && rootId.length() > 0)
    {
      HierarchyNode root = new HierarchyNode(rootId, new LoadHierarchyPresets(loadInactiveData, loadFutureData), databaseConnect);
      root.loadChildNodes(0);
      tree.setModel(new DefaultTreeModel(onlyNodesWithOutlets ? root.getNode_mit_outlet() : root));
    }
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    if (moveNodes)
    {
      tree.setDragEnabled(true);
      tree.setDropMode(DropMode.ON);
      tree.setTransferHandler(new HierarchieNodeMoveTransferHandler(databaseConnect, loggedInUser));
    }
    tree.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        if (hierarchy_pln != null) hierarchy_pln.mouseClicked(e.getClickCount());
      }
    });
    setViewportView(tree);
  }

  public void setHierarchy_pln(Hierarchy_pln hierarchy_pln)
  {
    this.hierarchy_pln = hierarchy_pln;
  }

  /** The selected node, or null when none is selected. */
  public HierarchyNode getselectedNode()
  {
    Object node = tree.getLastSelectedPathComponent();
    return node instanceof HierarchyNode ? (HierarchyNode)node : null;
  }
}
