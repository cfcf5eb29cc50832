/*
 * Builds a two-list picker panel: the left table lists the available objects of one selection
 * type, the right list holds the chosen ones, and the middle buttons move items between them. Rows
 * live in two parallel stores, PMObjList and the tableData array shown through MyTableModel, which
 * addPMObj keeps index-aligned while moving rows into filterPMObjList. The constructor only sets
 * the layout, so SELECTION_TYPE and PMObjName must be set before PMIni builds the panels and loads
 * rows through showdaten. The three buttons in the north strip reload the rows, either limited by
 * the parent's WHERE text or unfiltered, or run filter_PMObject, and each action ends with the
 * parent's setParameter or a refresh of button states.
 */
package jasperreport;

import com.borland.jbcl.layout.VerticalFlowLayout;

import component.JTableMerkenSize;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class PM_pln extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Parent frame; it supplies the icons, the selected report, the WHERE text and the
	 * setParameter callback.
	 */
	protected abstractReportMain reportchildfram;
	protected JPanel pnlStepLeft;
	protected JScrollPane scpPMObjList;

	protected JLabel lblStepRight;
	protected JPanel pnlStepCenter;
	protected JPanel pnlStepMiddle;
	protected JPanel pnlStepRight;

	protected JButton btnAddPMObj;
	protected JButton btnRemovePMObj;
	protected JButton btnRemoveAllPMObj;

	protected JScrollPane scpStepSelectedData;
	protected JList<PMObject> lstStepSelectedData;

	protected String tableHeader[] = null;
	protected Object tableData[][] = null;
	protected MyTableModel tableModel = null;
	protected JTableMerkenSize lstPMObjList;
	/**
	 * Available objects; addPMObj assumes index i here matches row i of tableData, since it
	 * removes both with the same index.
	 */
	protected DefaultListModel<PMObject> PMObjList = new DefaultListModel<PMObject>();
	/**
	 * Chosen objects; it is also the model of lstStepSelectedData, so changes show in the
	 * right-hand list directly.
	 */
	protected DefaultListModel<PMObject> filterPMObjList = new DefaultListModel<PMObject>();

	
	protected JPanel pnlStepsuchen = null;

	protected JPanel pnlNorth;
	protected JButton btntrue;
	/**
	 * True when the last load used the WHERE-limited query; starts true so that the first
	 * showdaten(false) from PMIni is not skipped.
	 */
	protected boolean suchenabh = true;
	protected JPanel pnlricht;
	protected JButton btnfalse;
	protected JButton btnleer;

	protected String standard_SQL = "";
	/**
	 * Key passed to PMObject.getStandardSQL, getWHERE and the report's selection lookups.
	 */
	protected char SELECTION_TYPE = 'A';
	
	protected String SelectSQL = "";
	protected String PMObjName = "";
	
	public PM_pln(abstractReportMain reportchildfram) {
		super();
		setLayout(new BorderLayout(0, 0));
		setSize(new Dimension(902, 700));
		this.reportchildfram = reportchildfram;
	}

	/**
	 * Must run after construction and after SELECTION_TYPE and PMObjName are set. standard_SQL is
	 * read before showdaten, which depends on it. The centre panel is added before showdaten so
	 * that lstStepSelectedData exists when setButtonEnabled runs.
	 */
	protected void PMIni() {
		standard_SQL = PMObject.getStandardSQL(SELECTION_TYPE);

		add(getpnlStepLeft(), BorderLayout.WEST);
		add(getPnlStepCenter(), BorderLayout.CENTER);
		
		showdaten(false);
	}

	protected JPanel getpnlStepLeft() {
		
		if (pnlStepLeft == null) {
			pnlStepLeft = new JPanel();
			pnlStepLeft.setLayout(new BorderLayout(0, 0));
			pnlStepLeft.setPreferredSize(new Dimension(750,500));
			pnlStepLeft.add(getScpPMObjList(), BorderLayout.CENTER);
			pnlStepLeft.add(getPnlNorth(), BorderLayout.NORTH);
		}
		return pnlStepLeft;
	}

	protected JPanel getpnlStepsuchen() {
		
		if (pnlStepsuchen == null) {
			pnlStepsuchen = new JPanel();
			pnlStepsuchen.setLayout(new BorderLayout(0, 0));
			
			// PMObjName is read only when the label is first built, so later changes to it are not
			// shown.
			JLabel lblStep = new JLabel("可选的" + PMObjName);
			lblStep.setFont(new Font("Dialog", Font.PLAIN, 11));
			pnlStepsuchen.add(lblStep, BorderLayout.WEST);
		}
		return pnlStepsuchen;
	}
	
	
	
	protected JScrollPane getScpPMObjList() {
		if (scpPMObjList == null) {
			scpPMObjList = new JScrollPane();
			scpPMObjList.setViewportView(getLstPMObjList());
		}
		return scpPMObjList;
	}

	protected JTableMerkenSize getLstPMObjList() {
		if (lstPMObjList == null) {
			lstPMObjList = new JTableMerkenSize();
			lstPMObjList.getTableHeader().setReorderingAllowed(false);
			lstPMObjList.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

			
			lstPMObjList.setShowGrid(true);
			
			// A double click adds the selected rows; every mouse event on the table refreshes the
			// button states.
			lstPMObjList.addMouseListener(new MouseListener() {
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						addPMObj();
					}
					setButtonEnabled();
				}
				public void mouseEntered(java.awt.event.MouseEvent arg0) {
					setButtonEnabled();
				}
				public void mouseExited(java.awt.event.MouseEvent arg0) {
					setButtonEnabled();
				}
				public void mousePressed(java.awt.event.MouseEvent arg0) {
					setButtonEnabled();
				}
				public void mouseReleased(java.awt.event.MouseEvent arg0) {
					setButtonEnabled();
				}
			});
		}
		return lstPMObjList;
	}
	
	/**
	 * Replaces the model on each call instead of editing the old one, so the table always shows
	 * the current tableData. The listener copies cell edits back into tableData, which keeps that
	 * array the source for the next rebuild.
	 */
	protected void renewTableData() {
		tableModel = new MyTableModel(tableData, tableHeader);
		tableModel.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				int row = e.getFirstRow();
				int column = e.getColumn();
				
				Object data = ((MyTableModel)e.getSource()).getValueAt(row, column);
				
				tableData[row][column] = data;
			}
		});
		
		getLstPMObjList().setModel(tableModel);
		
		setTablePreferredWidth();
		
		setButtonEnabled();
	}
	
	protected void setTablePreferredWidth() {
	}
	
	/**
	 * Edit rights come from setTableHeader, which returns false in this class, so no cell is
	 * editable here.
	 */
	protected class MyTableModel extends DefaultTableModel {

		private static final long serialVersionUID = 1L;

		public MyTableModel(Object[][] data, String[] temp) {
			super(data, temp);
		}
		
		@Override
		public boolean isCellEditable(int row, int column) {
			return setTableHeader(row, column);
		}
	} // MyTableModel
	
	
	
	protected void readAllPMObjs() {
	}
	
	protected void readAllPMObjs2() {
	}
	
	/**
	 * Linear scan that compares ids with equals; returns true if any entry in the list has the
	 * same id as o.
	 */
	protected boolean suchPMObject(PMObject o, DefaultListModel<PMObject> List) {
		for (int i = 0; i < List.size(); i++) {
			PMObject o1 = List.get(i);
			if (o1.getId().equals(o.getId())) {
				return true;
			}
		}
		return false;
	}
	
	protected void filter_PMObject() {
	}
	
	/**
	 * Both strings are lower-cased and filter is compiled as a regular expression, so this is a
	 * case-insensitive find anywhere in matcher, not a whole-string match.
	 */
	protected boolean PatternCopile(String filter, String matcher) {
		
		Pattern p = Pattern.compile(filter.toLowerCase());
		Matcher m = p.matcher(matcher.toLowerCase());
		return m.find();
	}
	
	protected boolean setTableHeader(int row, int column) {
		return false;
	}

	protected JPanel getPnlStepCenter() {
		if (pnlStepCenter == null) {
			pnlStepCenter = new JPanel();
			pnlStepCenter.setLayout(new GridLayout(0, 2));
			pnlStepCenter.add(getPnlStepMiddle(), null);
			pnlStepCenter.add(getPnlStepRight());
		}
		return pnlStepCenter;
	}

	protected JPanel getPnlStepMiddle() {
		if (pnlStepMiddle == null) {
			pnlStepMiddle = new JPanel();
			VerticalFlowLayout vflStep5Middle = new VerticalFlowLayout();
			vflStep5Middle.setAlignment(VerticalFlowLayout.MIDDLE);
			vflStep5Middle.setHgap(0);
			vflStep5Middle.setVgap(20);
			pnlStepMiddle.setLayout(vflStep5Middle);
			pnlStepMiddle.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
			pnlStepMiddle.add(getBtnAddPMObj());
			pnlStepMiddle.add(getBtnRemovePMObj());
			pnlStepMiddle.add(getBtnRemoveAllPMObj());
		}
		return pnlStepMiddle;
	}

	protected JPanel getPnlStepRight() {
		if (pnlStepRight == null) {
			pnlStepRight = new JPanel();
			pnlStepRight.setLayout(new BorderLayout(0, 0));
			pnlStepRight.add(getLblStepRight(), BorderLayout.NORTH);
			pnlStepRight.add(getScpStepSelectedData(), BorderLayout.CENTER);
		}
		return pnlStepRight;
	}

	protected JButton getBtnAddPMObj() {
		if (btnAddPMObj == null) {
			btnAddPMObj = new JButton("选择");
			btnAddPMObj.setIcon(reportchildfram.getICON_Forward());
			btnAddPMObj.setToolTipText("为该报表选择参数");
			btnAddPMObj.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent arg0) {
					addPMObj();
				}
			});
		}
		return btnAddPMObj;
	}

	/**
	 * Linear scan of the selected row indices; addPMObj calls it once per table row.
	 */
	protected boolean isSelectedIndex(int[] SelectedRows, int index) {
		for (int i = 0; i < SelectedRows.length; i++) {
			if (SelectedRows[i] == index) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The limit comes from the selected report's selection description or Excel parameter. It is 0
	 * when a Jasper report has no description for this type, in which case nothing is added.
	 */
	protected void addPMObj() {
		int maxNumberToSelect = 0;
		
		Object SReport = reportchildfram.getSelectedReport();
		if (SReport != null && SReport instanceof JasperYSReport) {
			JasperYSReportSelectionDesc selectionDescPMObj = ((JasperYSReport)SReport).getSelectionDesc(SELECTION_TYPE);
    		
    		maxNumberToSelect = selectionDescPMObj == null ? 0 : selectionDescPMObj.maxNumberToSelect();
    		((JasperYSReport)SReport).setList(SELECTION_TYPE, getfilterPMObjList());
		} else if (SReport != null) {
			maxNumberToSelect = ((ExcelReport)reportchildfram.getSelectedReport()).getParameter(SELECTION_TYPE).Anzahl;
    		((ExcelReport)SReport).setList(SELECTION_TYPE, getfilterPMObjList());
		} else {
			// no report selected: no practical limit
			maxNumberToSelect = 1000000;
		}

		int minSelection = lstPMObjList.getSelectionModel().getMinSelectionIndex();
		
		// Walks rows from the bottom up, so removing row i never shifts the lower indices that are
		// still to be checked. Each pick is inserted at the same position pos, which keeps the
		// original top-to-bottom order: rows 1 and 3 selected in an empty list give [row3], then
		// [row1,row3]. With a limit of 1, only row 3 is taken.
		int[] SelectedRows = lstPMObjList.getSelectedRows();
		int i = lstPMObjList.getRowCount() - 1;
		int pos = filterPMObjList.size();
		while (i >= 0 && maxNumberToSelect > filterPMObjList.getSize()) {
			if (isSelectedIndex(SelectedRows, i)) {
				PMObject selReportFilterPMObj = PMObjList.remove(i);
				
				// Keeps tableData aligned with PMObjList; the table model itself is rebuilt
				// afterwards by renewTableData.
				delRow(i);
				
				filterPMObjList.insertElementAt(selReportFilterPMObj, pos);
			}
			i--;
		}
		
		renewTableData();
		
		// Reselects the first previously selected index if it still exists, so the row that moved
		// up into that slot becomes selected.
		if (minSelection > -1 && minSelection < PMObjList.size()) {
			lstPMObjList.getSelectionModel().setSelectionInterval(minSelection,minSelection);
		}
		reportchildfram.setParameter();
		setButtonEnabled();
		
	}

	// Removes the given row from tableData
	protected boolean delRow(int row) {
		if (row < 0) return false;
		
		Object temp[][] = tableData;
		tableData = new Object[temp.length-1][tableHeader.length];
		int a = -1;
		
		for(int i = 0; i < temp.length; i++) {
			
			if(i == row) {
				if(i == tableData.length) continue;
				
				i++;
			}
			
			a++;
			
			for(int j = 0; j < tableHeader.length; j++) {
				tableData[a][j] = temp[i][j];
			}
		}
		
		return true;
	}
	
	protected JButton getBtnRemovePMObj() {
		if (btnRemovePMObj == null) {
			btnRemovePMObj = new JButton("删除");
			btnRemovePMObj.setIcon(reportchildfram.getICON_Back());
			btnRemovePMObj.setToolTipText("删除选中的参数");
			btnRemovePMObj.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					removePMObj();
				}
			});
		}
		return btnRemovePMObj;
	}

	protected void removePMObj() {
		int i = 0;
		
		int minSelection = lstStepSelectedData.getSelectionModel().getMinSelectionIndex();

		// i is not advanced after a removal because the next item shifts into slot i. Each removed
		// item goes to the front of PMObjList, so selected [A,B] end up as [B,A,...].
		while (i < filterPMObjList.getSize()) {
			if (lstStepSelectedData.isSelectedIndex(i)) {
				PMObject selReportFilterPMObj = filterPMObjList
						.remove(i);
				
				PMObjList.add(0, selReportFilterPMObj);
			} else {
				i++;
			}
		}
		if (minSelection > -1 && minSelection < filterPMObjList.size()) {
			lstStepSelectedData.getSelectionModel().setSelectionInterval(minSelection,minSelection);
		}
		
		filter_PMObject();
		reportchildfram.setParameter();
		setButtonEnabled();
	}

	protected JButton getBtnRemoveAllPMObj() {
		if (btnRemoveAllPMObj == null) {
			btnRemoveAllPMObj = new JButton("全删");
			btnRemoveAllPMObj.setIcon(reportchildfram.getICON_Back_All());
			btnRemoveAllPMObj.setToolTipText("删除全部已选的参数");
			btnRemoveAllPMObj.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					removeAllPMObj(true);
				}
			});
		}
		return btnRemoveAllPMObj;
	}

	/**
	 * Returns every chosen item to the front of PMObjList in reverse order; refresh_tree false
	 * skips the parent's setParameter call.
	 */
	public void removeAllPMObj(boolean refresh_tree) {
		while (filterPMObjList.size() > 0) {
			PMObject PMObjReportFilter = filterPMObjList.remove(0);
			PMObjList.add(0, PMObjReportFilter);
		}
		filter_PMObject();
		if (refresh_tree!=false)
		reportchildfram.setParameter();
		setButtonEnabled();
	}

	protected JLabel getLblStepRight() {
		if (lblStepRight == null) {
			lblStepRight = new JLabel("已选的" + PMObjName);
			lblStepRight.setFont(new Font("Dialog", Font.PLAIN, 11));
			lblStepRight.setPreferredSize(new Dimension(99, 25));
		}
		return lblStepRight;
	}

	protected JScrollPane getScpStepSelectedData() {
		if (scpStepSelectedData == null) {
			scpStepSelectedData = new JScrollPane();
			scpStepSelectedData.setViewportView(getLstStepSelectedData());
		}
		return scpStepSelectedData;
	}

	protected JList<PMObject> getLstStepSelectedData() {
		if (lstStepSelectedData == null) {
			lstStepSelectedData = new JList<PMObject>();
			lstStepSelectedData.setModel(filterPMObjList);
			lstStepSelectedData.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						removePMObj();
					}
					setButtonEnabled();
				}
			});
		}
		return lstStepSelectedData;
	}

	public DefaultListModel<PMObject> getfilterPMObjList() {
		return filterPMObjList;
	}

	/**
	 * The "only with data" button is enabled only when the parent's WHERE text for this type is
	 * not blank.
	 */
	public void setBtnEnabled(){
		
		String where = reportchildfram.getWHERE(SELECTION_TYPE);
				
				if(where.trim().length() > 0) {
					getBtntrue().setEnabled(true);
				} else {
					getBtntrue().setEnabled(false);
				}
	}
	
	public void showdaten(boolean abh){
		
		String where = reportchildfram.getWHERE(SELECTION_TYPE);
		

				if(where.trim().length() > 0) {
					getBtntrue().setEnabled(true);
				} else {
					getBtntrue().setEnabled(false);
				}
		
		// Repeating an unfiltered load returns early and skips renewTableData, so only the button
		// state changes.
		if (suchenabh == abh && abh == false) return;
		else if(standard_SQL == null || standard_SQL.length() == 0) {
			// With no standard SQL, readAllPMObjs2 runs and suchenabh keeps its old value.
			readAllPMObjs2();
		} else {
			suchenabh = abh;
			 
			// SelectSQL is upper-cased, so the literal "WHERE" lookup below matches an existing
			// clause whatever its case was in standard_SQL.
			SelectSQL = getSelectSQL();
			
			if(abh) {
				where = where.trim();
				// The WHERE text may begin with a comma, which is stripped before it is wrapped as
				// a FROM list. Example: ",T2 where T2.X=T.X" applied to "SELECT * FROM T WHERE
				// A=1" gives "... FROM T  where exists ( select distinct 1 from T2 where T2.X=T.X)
				// and  A=1". Without an existing WHERE, the exists clause is appended.
				if(where.startsWith(",")) {
					where = where.substring(1);
				}
				
				if(where.trim().length() > 0) {
					where = " where exists ( select distinct 1 from " + where + ") ";
					
					if(!PatternCopile("WHERE", SelectSQL)) {
						SelectSQL += where;
					} else {
						where += " and ";
						// replaceFirst treats "WHERE" as a regex and replaces only the first
						// occurrence in the upper-cased text.
						SelectSQL = SelectSQL.replaceFirst("WHERE", where);
					}
				}
				}
			// readAllPMObjs does nothing in this class; SelectSQL is left in the field for it.
			readAllPMObjs();
		}
		 renewTableData();
	}

	protected String getSelectSQL() {
		return this.standard_SQL.toUpperCase();
	}
	
	protected JPanel getPnlNorth() {
		if (pnlNorth == null) {
			pnlNorth = new JPanel();
			pnlNorth.setLayout(new BorderLayout(0, 0));
			pnlNorth.add(getpnlStepsuchen(), BorderLayout.CENTER);
			pnlNorth.add(getPnlricht(), BorderLayout.EAST);
		}
		return pnlNorth;
	}
	
	protected JButton getBtntrue() {
		if (btntrue == null) {
			btntrue = new JButton();
			btntrue.setIcon(reportchildfram.getICON_suchenMitAbh());
			btntrue.setToolTipText("仅显示有数据的参数");
			btntrue.setMargin(new Insets(2, 2, 2, 2));
			btntrue.setMaximumSize(new Dimension(23, 23));
			btntrue.setMinimumSize(new Dimension(23, 23));
			btntrue.setPreferredSize(new Dimension(23, 23));
			btntrue.addActionListener(
				new ActionListener() {
					// Shows a wait cursor during the filtered reload. Any exception is printed and
					// shown in a dialog, and the default cursor is restored on either path.
					public void actionPerformed(ActionEvent evt){
						 try {
						 reportchildfram.setCursor(new Cursor(Cursor.WAIT_CURSOR));
						
						showdaten(true);
						 } catch (Exception ex) {
					            ex.printStackTrace();
					            JOptionPane.showMessageDialog(PM_pln.this, ex.toString(), "", JOptionPane.ERROR_MESSAGE);
					        }
					        reportchildfram.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						setButtonEnabled();
					}
				});	
		}
				
		return btntrue;
	}
	
	/**
	 * Does nothing while the table is disabled. lstStepSelectedData is used without its getter, so
	 * it must already exist, which PMIni ensures. With no report selected, adding is always
	 * allowed. Otherwise it needs a table selection and fewer chosen items than the report's
	 * limit.
	 */
	protected void setButtonEnabled(){
		if(!getLstPMObjList().isEnabled()) { 
			return;
		}
		
		getBtnRemovePMObj().setEnabled(lstStepSelectedData.getSelectionModel().getMinSelectionIndex() > -1);
		getBtnRemoveAllPMObj().setEnabled(filterPMObjList.getSize() > 0);

		
		Object SReport = reportchildfram.getSelectedReport();
		if (SReport == null) {
			getBtnAddPMObj().setEnabled(true);
		} else {
			int maxNumberToSelect = 0;
			if (SReport instanceof JasperYSReport) {
				JasperYSReportSelectionDesc selectionDesc = ((JasperYSReport)SReport).getSelectionDesc(SELECTION_TYPE);
				if(selectionDesc == null) {
					maxNumberToSelect = 0;
				} else {
					maxNumberToSelect = selectionDesc.maxNumberToSelect();
		    	}						
			} else {
				maxNumberToSelect = ((ExcelReport)reportchildfram.getSelectedReport()).getParameter(SELECTION_TYPE).Anzahl;
	    	}
			
			getBtnAddPMObj().setEnabled(lstPMObjList.getSelectedRowCount() > 0 && maxNumberToSelect > filterPMObjList.getSize());
		}
	}
	
	protected JPanel getPnlricht() {
		if (pnlricht == null) {
			pnlricht = new JPanel();
			FlowLayout layout = new FlowLayout(FlowLayout.LEFT, 2, 0);
			pnlricht.setLayout(layout);
			pnlricht.setBorder(BorderFactory.createEmptyBorder(1, 0, 1, 0));
			pnlricht.setPreferredSize(new Dimension(78, 25));
			pnlricht.add(getBtntrue(), null);
			pnlricht.add(getBtnfalse());
			pnlricht.add(getBtnleer());
		}
		return pnlricht;
	}
	protected JButton getBtnfalse() {
		if (btnfalse == null) {
			btnfalse = new JButton();
			btnfalse.setIcon(reportchildfram.getICON_suchenOhneAbh());
			btnfalse.setToolTipText("全部显示");
			btnfalse.setMargin(new Insets(2, 2, 2, 2));
			btnfalse.setMaximumSize(new Dimension(23, 23));
			btnfalse.setMinimumSize(new Dimension(23, 23));
			btnfalse.setPreferredSize(new Dimension(23, 23));
			btnfalse.addActionListener(
					new ActionListener() {
						// Same as the filtered button but reloads with showdaten(false), which
						// skips the reload if the last load was already unfiltered.
						public void actionPerformed(ActionEvent evt){
							 try {
							 reportchildfram.setCursor(new Cursor(Cursor.WAIT_CURSOR));
							
							showdaten(false);
							 } catch (Exception ex) {
						            ex.printStackTrace();
						            JOptionPane.showMessageDialog(PM_pln.this, ex.toString(), "", JOptionPane.ERROR_MESSAGE);
						        }
						        reportchildfram.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
							setButtonEnabled();
						}
					});	
			
		}
		return btnfalse;
	}
	

	
	protected JButton getBtnleer() {
		if (btnleer == null) {
			btnleer = new JButton();
			btnleer.setIcon(reportchildfram.getICON_TextLeer());
			btnleer.setToolTipText("清空过滤框");
			btnleer.setMargin(new Insets(2, 2, 2, 2));
			btnleer.setMaximumSize(new Dimension(23, 23));
			btnleer.setMinimumSize(new Dimension(23, 23));
			btnleer.setPreferredSize(new Dimension(23, 23));
			btnleer.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent evt){
						Textleeren();
					}
				});	
		}	
				
		return btnleer;
	}	
	
	/**
	 * Only calls filter_PMObject, which does nothing in this class.
	 */
	public void Textleeren() {
				filter_PMObject();
	}




}
