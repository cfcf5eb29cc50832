/*
 * Handles a drag-and-drop move of one hierarchy tree node under another. doAction first checks the
 * move: the depth limit, that the target is not already the node's parent, and that the target is
 * not inside the moved subtree. It then asks the user to confirm. HierachieNodeMove logs an
 * Action, rewrites the node's PARENT_NODE row and, on success, moves the node between the parents'
 * cached child lists. The connection and user given to the constructor are used for the log and
 * the update.
 */
package Hierarchy;

import Datenbank.Action;
import Datenbank.DatabaseConnect;
import Datenbank.User;

import javax.swing.JOptionPane;
import javax.swing.tree.MutableTreeNode;

import selviVex.MyNodeMoveTransferHandler;

public class HierarchieNodeMoveTransferHandler extends MyNodeMoveTransferHandler
{
  private static final long     serialVersionUID      = 1L;

  private DatabaseConnect        databaseConnect = null;
  private User                   loggedInUser    = null;
  
  public HierarchieNodeMoveTransferHandler(DatabaseConnect databaseConnect,User loggedInUser )
  {
    this.databaseConnect = databaseConnect; 
    this.loggedInUser    = loggedInUser;
    
   }
 
  
  protected boolean doAction(MutableTreeNode treeNode,MutableTreeNode moveNode)
  {
  // getLevel counts the target's distance from the root, and gethohe(0) gives the moved subtree's
  // height counting itself as 1. For example, a target at level 6 plus a height of 3 gives 9 and
  // is rejected, while level 5 plus 3 is allowed.
  if (  ((HierarchyNode)treeNode ).getLevel()   +  ((HierarchyNode)moveNode ).gethohe (0) > 8)
      {
      JOptionPane.showMessageDialog(null, "企业树深度不能大于9.");
      return false;
      }
  
    MutableTreeNode treeNode_Parent = (MutableTreeNode)treeNode.getParent();
    MutableTreeNode moveNode_Parent = (MutableTreeNode)moveNode.getParent();
    // A node dropped onto its current parent needs no move.
    if (moveNode_Parent!= null && moveNode_Parent.equals(treeNode )) return false;
    
    // If the moved node is found among the target's ancestors, the drop would put a node under its
    // own descendant and make a cycle.
    while (treeNode_Parent != null) 
    {
      if (treeNode_Parent.equals(moveNode)) return false;
      treeNode_Parent = (MutableTreeNode)treeNode_Parent.getParent();
    }

    
    if (!moveNode.equals(treeNode)  &&  JOptionPane.showConfirmDialog (null
                                                                      , "你确定,<" + moveNode + ">要移到 <" + treeNode + ">之下吗？"
                                                                      , "安全提醒", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE)  == JOptionPane.YES_OPTION )
    {
     return HierachieNodeMove(treeNode,moveNode);
    }   
    else
    return false;
    
  }
  

  private boolean HierachieNodeMove (MutableTreeNode treeNode, MutableTreeNode moveNode)
  {
   
  // Nodes that are not HierarchyNode are accepted without any database work.
  if  (!(treeNode instanceof HierarchyNode) ||  !(moveNode   instanceof HierarchyNode)  )   return true;
  
  MutableTreeNode moveNode_Parent = (MutableTreeNode)moveNode.getParent();
  String new_Parent_id = ((HierarchyNode)treeNode).getNodeYS_objID ();
  String SEQ =  ((HierarchyNode)moveNode).getsNodeSEQ ();    
  String update_sql ;
  boolean move_erfolg = false;
 
  
  
  try
  {  
  // The Action is created first so that its id can be stored in ENABLE and last_cert.
  Action action = new Action(databaseConnect); 
  action.createAction ("NodeMove", loggedInUser.getSysid() , 
                        " Old Parent : " + ((HierarchyNode)moveNode_Parent).getNodeYS_objID()+ ", " +
                        "new Parent : " +  new_Parent_id );

  update_sql =  " update T_HIERARCHY_NODE set PARENT_NODE = '" +   new_Parent_id  + "', " +
                        " ENABLE      = " + action.getId() + ", " +
                        " last_cert   = " + action.getId()  +
                        "  where   SEQ           =  " + SEQ ;
  move_erfolg =   databaseConnect.execute (update_sql ); 
  } 
  catch(Exception e)
  { e.printStackTrace(); 
  // Any exception, including one from creating the action or casting the old parent, reports
  // failure and leaves both cached lists unchanged.
  move_erfolg = false;
  }    
  
  // Only the cached Child_Node lists are changed here; neither call touches the Swing children.
  if (move_erfolg) if (moveNode_Parent instanceof HierarchyNode)
    {
  ((HierarchyNode)moveNode_Parent).removeChild_Node ((HierarchyNode)moveNode);
  ((HierarchyNode)treeNode).AddChild_Node ((HierarchyNode)moveNode);
    }
  
  return  move_erfolg;
  }
  

  
  
  
  
  
  
  
  
  
  
  
}
