/*
 * Tree node for one row of T_HIERARCHY_NODE. The loading constructor reads a root by ADR_M_ID.
 * loadChildNodes fetches children by PARENT_NODE into the cache Child_Node, then rebuilds the
 * visible Swing children: it filters them by history state against the presets, inserts them
 * sorted by name and recurses into each. Child_Node keeps hidden children too, so it and the Swing
 * children can differ, and the add and remove methods update one or both. getNode_mit_outlet
 * builds a cached copy pruned to branches with outlets. get_IDS builds a quoted, parenthesised
 * list of this node's id and every cached descendant's id.
 */
package Hierarchy;

import Datenbank.DatabaseConnect;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import tools.logging.OrbLogger;

public class HierarchyNode extends DefaultMutableTreeNode
{
  static private final long serialVersionUID = 1L;

  final public static int hsActive = 0;
  final public static int hsActiveLimited = 1;
  final public static int hsInactiveHistory = 2;
  final public static int hsInactiveFuture = 3;

  /**
   * Starts as hsActive until set_History_State runs.
   */
  private int iHistoryState = 0;

  /**
   * Must be set before set_History_State or loadChildNodes run; the connection-only constructor
   * leaves it null until copy_value fills it.
   */
  protected LoadHierarchyPresets presets = null;

  private String sNodeSEQ = "";
  private String sNodeYS_objID = "";
  private String sName = "";
  private String sValidFrom = "";
  private String sValidUntil = "";

  private boolean has_outlets = false;

  /**
   * Built lazily by getNode_mit_outlet and cleared by each loadChildNodes call.
   */
  private HierarchyNode Node_mit_outlet = null;
  
  private DatabaseConnect databaseConnect = null;  
  /**
   * Stays null until the first load; holds every loaded child, including those hidden by the
   * history filter.
   */
  private List<HierarchyNode> Child_Node = null;

  /**
   * outlets_anzahl is the constant 0 here, so nodes loaded through this query start with
   * has_outlets false. Dates use style 120, so they compare correctly as strings, and an open
   * VALID_UNTIL becomes a far-future value.
   */
  private String SQL_ = "select ADR_M_ID,NAME_1, convert(varchar(10),VALID_FROM,120) VALID_FROM, case when VALID_UNTIL is null then '2099-12-31' else  convert(varchar(10),VALID_UNTIL,120) end VALID_UNTIL, " +
                        "     0 outlets_anzahl"+
                        ",SEQ     \n" +
                        " from  T_HIERARCHY_NODE   \n"+
                        " where  DISABLE is null  \n" ;
  
  public HierarchyNode(DatabaseConnect databaseConnect)
  {
      this.databaseConnect  = databaseConnect;
   }
   
  /**
   * If no row matches, an error is logged and the node keeps the given id with an empty name.
   */
  public HierarchyNode(String nodeYS_objID,LoadHierarchyPresets loadPresets,DatabaseConnect databaseConnect)
  {
    this.databaseConnect    = databaseConnect;
    
    this.sNodeYS_objID            = nodeYS_objID;
    presets               = loadPresets;
    
   String SQL_select =SQL_  +
                      " and  ADR_M_ID = '" + nodeYS_objID + "'" ;
          
 
 ResultSet rs = databaseConnect.executeQuery (SQL_select);  
 
    try
    {
      if (rs.next ())
      {
      OrbLogger.logStatus ("Lade Hierarchie mit Root-Node "+ nodeYS_objID);
      loadNodeFromQuery(rs);
      }
      else
      {
      OrbLogger.logError ("Hierarchie mit Root-Node "+ nodeYS_objID +" kann nicht geladen werden!");
      }
    }
    catch(SQLException  e)
     {
      e.printStackTrace ();
     }
    
    if (rs != null)
    {
      try
      {
        // The statement is closed through the result set before the result set itself is closed.
        rs.getStatement().close();
        rs.close();
      } catch (SQLException  e)   {}
      rs = null;
    }

  }

  private HierarchyNode(ResultSet rs,LoadHierarchyPresets loadPresets ,DatabaseConnect databaseConnect)
  {
    this.databaseConnect    = databaseConnect; 
    presets                = loadPresets;
    // Reads the current row only; SQL errors are ignored and leave the defaults.
    try { loadNodeFromQuery(rs);} catch (SQLException e) {}
  }

  private void loadNodeFromQuery(ResultSet rs) throws SQLException
  {
    sNodeYS_objID = rs.getString("ADR_M_ID");
    sName = rs.getString("NAME_1");
    sValidFrom = rs.getString("VALID_FROM");
    sValidUntil = rs.getString("VALID_UNTIL");
    sNodeSEQ = rs.getString("SEQ");
    has_outlets = rs.getInt("outlets_anzahl") > 0;
    set_History_State();
  }

  
  
  /**
   * The checks run in order. A start date after the preset date means future, and an end date
   * before it means history. Otherwise a real end date, which sorts before the 2098 threshold,
   * gives hsActiveLimited, and the far-future placeholder keeps hsActive.
   */
  public void set_History_State()
  {
    if (presets.getHierarchyDateText().compareTo (sValidFrom) < 0)
    {
     iHistoryState = hsInactiveFuture;
    }
    else if (presets.getHierarchyDateText().compareTo (sValidUntil) > 0)
    {
    iHistoryState = hsInactiveHistory;
    }
    else if (sValidUntil.compareTo ("2098-01-01") < 0)
    {
    iHistoryState = hsActiveLimited;
    }  
    else
    {
    iHistoryState = hsActive;
    }
 }

  /**
   * Returns the argument plus only the rows fetched at this level in this call. Recursive calls
   * pass 0 and their counts are dropped, so fetching 3 children returns 3, and reusing the cache
   * adds nothing.
   */
  public int loadChildNodes(int nodeCount)
  {
    HierarchyNode newChildNode = null;
    // The database is queried only when there is no cache or the presets ask for a reload;
    // otherwise the cached children are only filtered again.
    if (Child_Node == null || presets.getdb_newLoad())
    {
      if (Child_Node == null)
        Child_Node = new ArrayList<HierarchyNode>();
      else
        Child_Node.clear();
      
      String SQL_select = "select ADR_M_ID, NAME_1, convert(varchar(10),VALID_FROM,120) VALID_FROM, case when VALID_UNTIL is null then '2099-12-31' else convert(varchar(10),VALID_UNTIL,120) end VALID_UNTIL, \n"+
                          "       (select count(*)                                         " +
                          "from T_HIERARCHY_OUTLET OUTLET                          " +
                          "where OUTLET.PARENT_NODE =hn.ADR_M_ID                   " +
                          "AND   OUTLET.DISABLE IS NULL ) as outlets_anzahl"+ 
                          ",SEQ  \n"+
                          "from T_HIERARCHY_NODE hn                                  \n"+                                 
                          "where   PARENT_NODE       =  '" + getNodeYS_objID() + "'       \n" +
                          "and     DISABLE is null ";

      
      ResultSet rs = databaseConnect.executeQuery (SQL_select);  
 
      try
      {
        while (rs.next())
        {
        newChildNode = new HierarchyNode(rs,presets,databaseConnect);
        Child_Node.add(newChildNode);
        nodeCount++;     
       }
      }
      catch(SQLException  e)
      {
       e.printStackTrace ();
      }
    
    if (rs != null)
      {
      try
      {
      rs.getStatement().close();
      rs.close();
      }
      catch (SQLException  e)   {}
      rs = null;
      }
          
    }

    // The Swing children are rebuilt from scratch on every call, which also makes the pruned copy
    // stale.
    removeAllChildren();
    Node_mit_outlet = null;


    for (int i = 0; i < Child_Node.size(); i++)
    {
      newChildNode = Child_Node.get(i);
      
      boolean show_b = false;
      
      // History and future children are shown only when the presets allow them; active and limited
      // ones are always shown.
      if ( presets.doLoadInactiveData()  && newChildNode.getHistoryState() == hsInactiveHistory)
      {
      show_b = true;
      }
      else if ( presets.doLoadFutureData()  && newChildNode.getHistoryState() == hsInactiveFuture)
      {
      show_b = true;
      }
      else if (newChildNode.getHistoryState() == hsActive)
      {
      show_b = true;
      }
      else if (newChildNode.getHistoryState() == hsActiveLimited)
      {
      show_b = true;
      }
      
      if (show_b)
      {
      // Only visible children are recursed into, so hidden branches never add to has_outlets.
      newChildNode.loadChildNodes(0);

      // has_outlets is only ORed here, so once true it stays true across reloads.
      has_outlets = has_outlets || newChildNode.has_outlets;
      addChildSorted(newChildNode);
      }
    }
    return nodeCount;

  }

  
  public void addChildSorted(HierarchyNode newChildNode)
  {
    HierarchyNode aNode = null;
    boolean isInserted = false;

    // The node goes before the first child whose name is equal or greater, ignoring case. For
    // example, "beta" among "Alpha" and "Gamma" is inserted at index 1.
    for (int i = 0; i < getChildCount(); i++)
    {
      aNode = (HierarchyNode)getChildAt(i);
      if (newChildNode.getName().compareToIgnoreCase(aNode.getName()) <= 0)
      {
        insert(newChildNode, i);
        isInserted = true;
        break;
      }
    }
    if (!isInserted)
    {
      add(newChildNode);
    }
  }

  private void copy_value(HierarchyNode node)
  {
    iHistoryState = node.iHistoryState;
    presets = node.presets;
    sNodeYS_objID = node.sNodeYS_objID;
    sName = node.sName;
    sValidFrom = node.sValidFrom;
    sValidUntil = node.sValidUntil;
    has_outlets = node.has_outlets;
    // The cache list is shared by reference with the source node, while the Swing children are
    // copied deeply.
    Child_Node = node.Child_Node;
    sNodeSEQ   = node.sNodeSEQ;
    
    
    for (int i=0;i< node.getChildCount();i++)
    {
    HierarchyNode ChildNode = (HierarchyNode)node.getChildAt (i);
    HierarchyNode newChildNode = new HierarchyNode(databaseConnect);
    newChildNode.copy_value(ChildNode);
    add(newChildNode);
    }
  }

  private void remove_child_ohneOutlet()
  {
    // Walks backwards so that removing a child does not shift the children still to be visited.
    for (int i=getChildCount()-1;i>=0;i--)
    {
    HierarchyNode ChildNode = (HierarchyNode)getChildAt (i);
    if (!ChildNode.has_outlets )
          {
          remove(ChildNode );
          }
    else
    ChildNode.remove_child_ohneOutlet ();
     }
  }
  
  
  public HierarchyNode getNode_mit_outlet()
  {
    if (Node_mit_outlet == null)
    {
     // The copy is made once and reused until loadChildNodes clears it.
     Node_mit_outlet = new HierarchyNode(databaseConnect);  
     Node_mit_outlet.copy_value(this);
     Node_mit_outlet.remove_child_ohneOutlet();
     }
    
    return Node_mit_outlet;
  }
  
 public String getName()
  {
    return sName;
  }
  
  public String getNodeYS_objID ()
  {
    return  sNodeYS_objID;
  }
  
 public String getValidUntil()
  {
    return sValidUntil;
  }
  
  public String getValidFrom()
  {
    return sValidFrom;
  }
       
  public int getHistoryState()
  {
    return iHistoryState;
  }

  public String toString()
  {
    return getName();
  }

  
  /**
   * Changes only the cache, not the Swing children.
   */
  public void removeChild_Node(HierarchyNode Node)
  {
  if (Child_Node==null) return;
   Child_Node.remove (Node);
  }

  public void AddChild_Node(HierarchyNode Node)
  {
  if (Child_Node==null) Child_Node = new     ArrayList<HierarchyNode> ();   
   Child_Node.add(Node);
  }

  public void AddNewChild(String SEQ)
  {
  HierarchyNode newChildNode = null;
  
  // Uses the base query, so the new child starts without outlets. It is added both to the cache
  // and to the sorted Swing children.
  String SQL_select = SQL_  +
                      " and  SEQ = " + SEQ +" ";
  
    ResultSet rs = databaseConnect.executeQuery (SQL_select);  
 
    try
    {
      if (rs.next ())
      {
      newChildNode  = new HierarchyNode(rs,presets,databaseConnect);  
      if (Child_Node==null) Child_Node = new     ArrayList<HierarchyNode> ();     
      Child_Node.add(newChildNode);  
      addChildSorted(newChildNode);
      }
    
    }
    catch(SQLException  e)
    {
    e.printStackTrace ();
    }
    
    if (rs != null)
    {
      try
      {
        rs.getStatement().close();
        rs.close();
      } catch (SQLException  e)   {}
      rs = null;
    }
 
  }
  
/**
 * Removes the first cached child with this SEQ from both the cache and the Swing children.
 */
public void removeChild_Node(String SEQ)
  {
  if (Child_Node==null) return;
  HierarchyNode Node = null;
 
   for   (int i=0;i< Child_Node.size ();i++)
    {
    if ( Child_Node.get(i).getsNodeSEQ ().equals (SEQ) )
          {
          Node = Child_Node.get(i);
          break;
          } 
    }
 if (Node != null)
 {
   Child_Node.remove (Node);            
   remove(Node);
 }
  }

 public void setsName(String  sName)
  {
           this.sName= sName;
  }

public void setsValidFrom(String  sValidFrom)
  {
           this.sValidFrom= sValidFrom;
  }

/**
 * Depth-first pre-order over Child_Node, including hidden children and excluding this node itself.
 */
public List<String> getUnterknoten_IDS ()
{
    List<String>  ids      = new ArrayList<String> ();
 
  if  ( Child_Node !=null)
     {
        for (int i=0; i< Child_Node.size ();i++)
        {
         HierarchyNode   node = Child_Node.get(i);
         ids.add( node .getNodeYS_objID ()); 
         List<String> unter_ids =   node.getUnterknoten_IDS(); 
         for (int j=0; j< unter_ids.size ();j++) ids.add( unter_ids .get (j)); 
         
          }
         }
      else
      return  ids ;
  

return ids;
}
 


public  String get_IDS()
 {
 // For example, node A with children B and C yields ('A','B','C').
 String ids = "('" +getNodeYS_objID() + "'";
 List<String>      ids_list = getUnterknoten_IDS ();
 for (int i=0;i< ids_list .size();i++)
 {
ids +=",";
ids +="'" + ids_list .get (i)  + "'";

 }
ids +=")";

return ids;
 }


	public String getsNodeSEQ() {
		return sNodeSEQ;
	}

	/**
	 * The argument is the caller's depth, and the result is the deepest level reached in
	 * Child_Node. A leaf called with 0 returns 1; a node with one leaf child gets 1, passes it on,
	 * and returns 2.
	 */
	public int gethohe(
int hohe
)
	{

	hohe++;
	int hohe_k1 = 0;
	int hohe_k2 = 0;
	
	if  (Child_Node!=null)
		for (int i=0;i< Child_Node.size(); i++  )
		{
		hohe_k2 = Child_Node.get (i).gethohe (hohe);
		if (hohe_k2> hohe_k1) hohe_k1 = hohe_k2;
		}
	
	if (hohe_k1 > hohe) hohe = hohe_k1;
	return hohe;
	}
	


}
