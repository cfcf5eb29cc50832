package selviVex;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Moves a node of a JTree by drag and drop onto another node of the same tree. The tree needs a
 * DefaultTreeModel. On a drop doAction is asked first; only when it returns true is the node taken
 * from its old parent and added to the node it was dropped on.
 */
public class MyNodeMoveTransferHandler extends TransferHandler
{
  private static final long serialVersionUID = 1L;

  private static final DataFlavor NODE_FLAVOR = new DataFlavor(
      DataFlavor.javaJVMLocalObjectMimeType + ";class=javax.swing.tree.MutableTreeNode", "tree node");

  public MyNodeMoveTransferHandler()
  {
    super();
  }

  /**
   * Decides whether moved may go under target and does what the move needs besides the tree
   * model. Called while moved still hangs under its old parent.
   */
  protected boolean doAction(MutableTreeNode target, MutableTreeNode moved)
  {
    return true;
  }

  public int getSourceActions(JComponent c)
  {
    return MOVE;
  }

  protected Transferable createTransferable(JComponent c)
  {
    Object node = ((JTree)c).getLastSelectedPathComponent();
    if (!(node instanceof MutableTreeNode)) return null;
    final MutableTreeNode moved = (MutableTreeNode)node;
    return new Transferable()
    {
      public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] {NODE_FLAVOR}; }
      public boolean isDataFlavorSupported(DataFlavor flavor) { return NODE_FLAVOR.equals(flavor); }
      public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
      {
        if (!isDataFlavorSupported(flavor)) throw new UnsupportedFlavorException(flavor);
        return moved;
      }
    };
  }

  public boolean canImport(TransferSupport support)
  {
    if (!support.isDrop() || !(support.getComponent() instanceof JTree)
        || !support.isDataFlavorSupported(NODE_FLAVOR)) return false;
    TreePath path = ((JTree.DropLocation)support.getDropLocation()).getPath();
    return path != null && path.getLastPathComponent() instanceof MutableTreeNode;
  }

  public boolean importData(TransferSupport support)
  {
    if (!canImport(support)) return false;
    JTree tree = (JTree)support.getComponent();
    MutableTreeNode target = (MutableTreeNode)((JTree.DropLocation)support.getDropLocation()).getPath().getLastPathComponent();
    MutableTreeNode moved;
    try
    {
      moved = (MutableTreeNode)support.getTransferable().getTransferData(NODE_FLAVOR);
    }
    catch (Exception e)
    {
      return false;
    }
    // a node cannot go under itself or under one of its own descendants
    for (TreeNode node = target; node != null; node = node.getParent())
      if (node == moved) return false;

    if (!doAction(target, moved)) return false;

    DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
    model.removeNodeFromParent(moved);
    model.insertNodeInto(moved, target, target.getChildCount());
    TreePath movedPath = new TreePath(model.getPathToRoot(moved));
    tree.scrollPathToVisible(movedPath);
    tree.setSelectionPath(movedPath);
    return true;
  }
}
