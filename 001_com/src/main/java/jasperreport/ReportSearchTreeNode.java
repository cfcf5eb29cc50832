/*
 * Builds a navigation tree from a filled Jasper report: each element whose key is the prefix plus
 * a level number becomes a node that remembers the zero-based page it appeared on. Each node hangs
 * under the nearest shallower level that is still open. The static root holds the tree from the
 * latest scan, so scanReportSearchInformations must run before the getters return a tree.
 * Searching returns a pruned copy in which a matching node keeps its whole subtree and a
 * non-matching node survives only as a path to a match.
 */
package jasperreport;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import tools.logging.OrbLogger;


public class ReportSearchTreeNode extends DefaultMutableTreeNode {
	private static final long serialVersionUID = 1L;
	public static final String KEY_PREFIX = "AUSWAHL_";

	/**
	 * Shared by all callers and replaced on every scan, so it always reflects the report scanned
	 * last.
	 */
	private static ReportSearchTreeNode rootNode = null;

	public static ReportSearchTreeNode getRootNode() {
		return rootNode;
	}

	/**
	 * A blank search returns the live tree itself, not a copy; otherwise the text is lowercased
	 * once and the result may be null when nothing matches.
	 */
	public static ReportSearchTreeNode getRootNodeSearch(String SearchStr) {
		if(SearchStr.trim().length()==0) return rootNode;
		return NodeSearch(rootNode,SearchStr.toLowerCase());
	}
	
	/**
	 * Returns a new node or null; matching is a case-insensitive substring test on the node's own
	 * key, so a hit on a parent copies all its children without testing them.
	 */
	private static ReportSearchTreeNode NodeSearch(ReportSearchTreeNode Node,String SearchStr) {
		if(Node.getSearchKey().toLowerCase().contains(SearchStr)){
			return copyNode(Node);
		}else{
			// The non-matching node is copied without children and kept only if at least one child
			// branch produced a match.
			ReportSearchTreeNode ReturnNode = new ReportSearchTreeNode(Node.getSearchKey(),Node.getPageIndex());
			for (int i = 0; i < Node.getChildCount(); i++) {
				ReportSearchTreeNode ChildNode = NodeSearch((ReportSearchTreeNode)Node.getChildAt(i),SearchStr);
				if(ChildNode!=null) ReturnNode.add(ChildNode);
			}
			
			if(ReturnNode.getChildCount()>0 ){
				return ReturnNode;
			} 
		}
		return null;
	}
	
	private static ReportSearchTreeNode copyNode(ReportSearchTreeNode Node) {
		ReportSearchTreeNode ReturnNode = new ReportSearchTreeNode(Node.getSearchKey(),Node.getPageIndex());
		for (int i = 0; i < Node.getChildCount(); i++) {
			ReturnNode.add(copyNode((ReportSearchTreeNode)Node.getChildAt(i)));
		}
		return ReturnNode;
	}
	
	
	public static boolean scanReportSearchInformations(JasperPrint reportData){
		boolean foundSearchInfos = false;
		// Maps each level to the node most recently opened at that level; level 0 starts as the
		// root.
		HashMap<Integer,ReportSearchTreeNode> currentNodesMap = new HashMap<Integer,ReportSearchTreeNode>(); 
		ReportSearchTreeNode aTreeNode = null;
		JRPrintPage aPage = null;
		int pageIndex = 0;
		Iterator<net.sf.jasperreports.engine.JRPrintElement> elementIterator = null;
		JRPrintElement anElement = null;
		String aKey = null;
		Integer keyLevel = null;
		String keyValue = "";
		
		rootNode = new ReportSearchTreeNode("报表索引",0);
		currentNodesMap.put(new Integer(0), getRootNode());
		Iterator<net.sf.jasperreports.engine.JRPrintPage> pagesIterator = reportData.getPages().iterator();
		while(pagesIterator.hasNext()) {
			aPage = pagesIterator.next();
			elementIterator = aPage.getElements().iterator();
			while(elementIterator.hasNext()) {
				anElement = elementIterator.next();
				aKey = anElement.getKey();
				if(
					aKey != null   && 
					aKey.length()>KEY_PREFIX.length() && 
					aKey.substring(0,KEY_PREFIX.length()).equalsIgnoreCase(KEY_PREFIX)
				) {
					// The text after the prefix must be an integer, e.g. "AUSWAHL_2" gives level
					// 2; any other suffix makes the parse throw NumberFormatException and ends the
					// scan.
					keyLevel = new Integer(aKey.substring(KEY_PREFIX.length()));
					if(anElement instanceof JRPrintText) {
						keyValue = ((JRPrintText) anElement).getFullText();
					}
					else {
						OrbLogger.logWarning("报表索引建（Auswahl）的数据类型未知: " + anElement.getClass().getName());
						continue;
					}
					// The same text, ignoring case, at a level already open is treated as a repeat
					// and skipped, so the node keeps the page of its first occurrence.
					if(currentNodesMap.containsKey(keyLevel)) {
						aTreeNode = currentNodesMap.get(keyLevel);
						if(!aTreeNode.getSearchKey().equalsIgnoreCase(keyValue)) {
							aTreeNode = new ReportSearchTreeNode(keyValue,pageIndex);
						}
						else {
							aTreeNode = null;
						}
					}
					else {
						aTreeNode = new ReportSearchTreeNode(keyValue,pageIndex);       					
					}
					if(aTreeNode != null) {
						// Walks down from the level just above to find the nearest open parent,
						// e.g. a level-3 entry with only levels 0 and 1 open hangs under level 1.
						// A level-0 entry finds no parent, is not attached, yet replaces the root
						// as the open level-0 node.
						for(int i=keyLevel.intValue()-1;i>=0;i--) {
							Integer parentLevel = new Integer(i);
							if(currentNodesMap.containsKey(parentLevel)) {
								ReportSearchTreeNode parentTreeNode = currentNodesMap.get(parentLevel);
								parentTreeNode.add(aTreeNode);
								foundSearchInfos = true;
								break;
							}
						}
						currentNodesMap.put(keyLevel,aTreeNode);
						// Closes every deeper level so later entries cannot attach under stale
						// nodes, e.g. with levels 0 to 3 open a new level-1 node removes 2 and 3.
						// The maximum key is recomputed on each pass.
						for(Integer i=new Integer(keyLevel.intValue() + 1 );i.intValue() <= Collections.max(currentNodesMap.keySet()).intValue();i=new Integer(i.intValue() + 1)) {
							currentNodesMap.remove(i);        					
						}
					}
				}
			}
			pageIndex++;        	
		}
		// True only if at least one node was attached under a parent.
		return foundSearchInfos;
	}

	String sSearchKey = "";
	int iPageIndex = 0;

	public ReportSearchTreeNode(String searchKey, int pageIndex) {
		sSearchKey = searchKey;
		iPageIndex = pageIndex;
	}

	public String getSearchKey() {
		return sSearchKey; 
	}

	public int getPageIndex() {
		return iPageIndex;
	}

	public String toString() {
		return sSearchKey;
	}
}
