/*
 * Builds the selection panel for hierarchy tree nodes: the tree sits on the west and the chosen
 * list in the center. Clicks in the tree go through Hierarchy_PM. A double click adds the selected
 * node, and each click re-checks the buttons. setButtonEnabled holds the rules for adding: a
 * report must be selected, the node must not already be chosen and the report's selection limit
 * must not be reached. Every change to the chosen list is passed on through setParameter.
 */
package jasperreport;

import Hierarchy.HierarchyNode;
import Hierarchy.HierarchyTree;
import Hierarchy.Hierarchy_pln;

import java.awt.BorderLayout;
import java.awt.Dimension;

public class PM_HIERARCHY_pln extends PM_pln {
	private static final long serialVersionUID = 1L;
	private HierarchyTree hierarchyTree = null;
	/**
	 * Updated by setButtonEnabled, but only for Excel reports. While true, added objects carry the
	 * node's IDS and some nodes cannot be added.
	 */
	private boolean OUTLET_TEMP = false;
	public PM_HIERARCHY_pln(abstractReportMain reportchildfram) {
		super(reportchildfram);
		this.SELECTION_TYPE = 'Y';
		PMObjName = "企业树结点";
		add(getHierarchyTree(),BorderLayout.WEST);
		add(getPnlStepCenter(),BorderLayout.CENTER);
		setButtonEnabled();
		showdaten(false);
	}
	private HierarchyTree getHierarchyTree() {
		if (hierarchyTree == null) {
			hierarchyTree = new HierarchyTree(reportchildfram.getDatabaseConnect(),true, false, true,false,reportchildfram.getLoggedInUser());
			hierarchyTree.setPreferredSize(new Dimension(600, 500));
			hierarchyTree.setHierarchy_pln(new Hierarchy_PM());
		}
		return hierarchyTree;
	}
	private class Hierarchy_PM extends Hierarchy_pln {
		private static final long serialVersionUID = 1L;
		public void mouseClicked(int count) {
			// Any click refreshes the buttons, even when no node was added.
			if(count==2) PM_HIERARCHY_pln.this.addPMObj();
			PM_HIERARCHY_pln.this.setButtonEnabled();
		}
	}	
	protected void addPMObj(){
		HierarchyNode selectedNode = getHierarchyTree().getselectedNode();
		// Adds only when the add button, refreshed just before, allows the selected node.
		setButtonEnabled();
		if(selectedNode!=null&&getBtnAddPMObj().isEnabled()){
			PMObject newReportFilterMonat = new PMObject(SELECTION_TYPE);
			newReportFilterMonat.setId(selectedNode.getNodeYS_objID() );
			newReportFilterMonat.setName(selectedNode.getName());
			if(OUTLET_TEMP){
				newReportFilterMonat.setIDS(selectedNode.get_IDS());
				newReportFilterMonat.setOUTLET_TEMP(true);
				System.out.println(newReportFilterMonat.get_IDS());
			}
			filterPMObjList.addElement(newReportFilterMonat);
			reportchildfram.setParameter();
			setButtonEnabled();
		}	
	}	
	protected void removePMObj(){
		int minSelection = lstStepSelectedData.getSelectionModel().getMinSelectionIndex();
		// i advances only past rows that stay. After a removal the later rows and their selection
		// shift down, so the same index is checked again.
		for(int i=0;i<filterPMObjList.getSize();){
			if(lstStepSelectedData.isSelectedIndex(i))
				filterPMObjList.remove(i);
			else i++;
		}		
		// Reselects the position of the first removed row if it still exists, so the user can keep
		// removing.
		if(minSelection > -1 && minSelection < filterPMObjList.size())
			lstStepSelectedData.getSelectionModel().setSelectionInterval(minSelection, minSelection);
		reportchildfram.setParameter();
		setButtonEnabled();
	}
	public void removeAllPMObj(boolean refresh_tree) {
		while(true){
			if(filterPMObjList.size() > 0) filterPMObjList.remove(0);
			else break;
		}
		// Passing false removes the objects without calling setParameter.
		if(refresh_tree) reportchildfram.setParameter();
		setButtonEnabled();
	}
	protected void setButtonEnabled(){
		getBtnRemovePMObj().setEnabled(lstStepSelectedData.getSelectionModel().getMinSelectionIndex() > -1);
        getBtnRemoveAllPMObj().setEnabled(filterPMObjList.getSize()>0);
        HierarchyNode selectedNode = getHierarchyTree().getselectedNode();
        Object SReport = reportchildfram.getSelectedReport();
        if(SReport==null) getBtnAddPMObj().setEnabled(false);
        else{
        	// The limit stays 0 when the report has no description for this selection type, which
        	// keeps the add button disabled.
        	int maxNumberToSelect = 0;
        	if(SReport instanceof JasperYSReport){
        		JasperYSReportSelectionDesc selectionDesc = ((JasperYSReport)SReport).getSelectionDesc(SELECTION_TYPE);	
        		if(selectionDesc==null) maxNumberToSelect = 0;
        		else maxNumberToSelect = selectionDesc.maxNumberToSelect();
        	}else{
        		ExcelReport report = (ExcelReport)reportchildfram.getSelectedReport();
        		maxNumberToSelect = report.getParameter(SELECTION_TYPE).Anzahl;
        		OUTLET_TEMP = report.getParameter(SELECTION_TYPE).OUTLET_TEMP;
        	}
        	// For example, with a limit of 3 and 3 objects already chosen, 3 > 3 is false and the
        	// button is disabled.
        	getBtnAddPMObj().setEnabled(selectedNode!=null&&!hasKnoten(selectedNode.getNodeYS_objID())&&maxNumberToSelect>filterPMObjList.getSize());
        }
        // This check runs after the limit check and blocks nodes whose ID contains "9000000"
        // whatever the limit.
        if(OUTLET_TEMP&&selectedNode!=null&&selectedNode.getNodeYS_objID().contains("9000000")){
        	getBtnAddPMObj().setEnabled(false);
        }
	}
	/**
	 * Looks for an already chosen object with this ID by a linear search of the chosen list.
	 */
	private boolean hasKnoten(String YSID){
		PMObject sNode = null;
		for(int i=0;i<filterPMObjList.size();i++){
			sNode = filterPMObjList.get(i);
			if(sNode.getId().equals(YSID)) return true;
		}
		return false;
	}
}
