/*
 * Builds a filter bar of three side-by-side criterion/value pairs plus a search button, and turns
 * what the user entered into an SQL WHERE clause. The constructor creates a BrowserSQLGenerator
 * from the settings, lays out the components and then fills each combo box from the same settings.
 * getWhereStatement empties the generator, adds one statement for each pair that has text or whose
 * criterion needs no value, and asks the generator for the clause. Picking a criterion enables or
 * disables its text field, and Enter in a text field clicks the search button.
 */
package XML;

import FilterField.FilterCriterion;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import tools.logging.OrbLogger;

public class pnlTop_Filter extends JPanel {
	private static final long serialVersionUID = 1L;

	private JPanel pnlSearch = null;
	private JButton btnSearch = null;

	private JPanel pnlCriterions = null;
	private JPanel pnlFilter1 = null;
	private JPanel pnlFilter2 = null;
	private JPanel pnlFilter3 = null;
	private JComboBox cmbFilter1 = null;
	private JTextField txtFilterText1 = null;
	private JComboBox cmbFilter2 = null;
	private JTextField txtFilterText2 = null;
	private JComboBox cmbFilter3 = null;
	private JTextField txtFilterText3 = null;

	/**
	 * Holds the filter statements between calls; every getWhereStatement variant empties it before
	 * adding new ones.
	 */
	private BrowserSQLGenerator artlistSQLGenerator = null;
    // when set, every key press in a filter field triggers the search
    private boolean immersuchen =false;
    
	public pnlTop_Filter(BrowserSettingsReader settingsReader) {
		super();
		artlistSQLGenerator = new BrowserSQLGenerator(settingsReader);
		initialize();
		//fill Comboboxes from Properties
		settingsReader.fillCriterionComboBox(getcmbFilter1(), 1);
		settingsReader.fillCriterionComboBox(getcmbFilter2(), 2);
		settingsReader.fillCriterionComboBox(getcmbFilter3(), 3);
		// The generator takes its first case-sensitivity setting from the settings;
		// setUseCaseSensitiveFilter can change it later.
		artlistSQLGenerator.setUseCaseSensitiveFilter(settingsReader.useCaseSensitiveFilter());
	}
	
	/**
	 * This method initializes this
	 * @return void
	 * 
	 */
	private void initialize() {
		// A titled dark-grey line border with 5 px extra space above and 10 px below the content;
		// the search button sits at the east edge and the criteria take the rest.
		setBorder(BorderFactory.createCompoundBorder(new TitledBorder(BorderFactory.createLineBorder(Color.darkGray,1),"Filterkriterien"),BorderFactory.createEmptyBorder(5,0,10,0)));
		BorderLayout bdlTop = new BorderLayout();
		this.setLayout(bdlTop);
		this.add(getpnlSearch(), BorderLayout.EAST);
		this.add(getpnlCriterions(), java.awt.BorderLayout.CENTER);
	}

	/**
	 * This method initializes pnlSearch	
	 * @return JPanel	
	 */
	private JPanel getpnlSearch() {
		if (pnlSearch == null) {
			pnlSearch = new JPanel();
			FlowLayout fwlSearch = new FlowLayout();
			fwlSearch.setVgap(0);
			pnlSearch.setLayout(fwlSearch);
			// BorderLayout.EAST uses the preferred width, so the 120 px panel keeps the 100 px
			// button at full size while the center area takes the remaining width.
			pnlSearch.setPreferredSize(new Dimension(120, 21));
			pnlSearch.add(getbtnSearch(), null);
		}
		return pnlSearch;
	}

	/**
	 * This method initializes btnSearch	
	 * @return JButton	
	 */
	 public JButton getbtnSearch() {
		if (btnSearch == null) {
			btnSearch = new JButton("Filtern");
			// The icon is looked up through the system class loader, so Find16.gif has to be on
			// the application class path.
			ImageIcon ICON_ = new ImageIcon(ClassLoader.getSystemResource("toolbarButtonGraphics/general/Find16.gif"));
			btnSearch.setIcon(ICON_);
			btnSearch.setMaximumSize(new Dimension(100,21));
			btnSearch.setMinimumSize(new Dimension(100,21));
			btnSearch.setPreferredSize(new Dimension(100,21));
			btnSearch.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
			btnSearch.setMargin(new Insets(2, 10, 2, 10));
			btnSearch.setEnabled(true);
			btnSearch.setToolTipText("Filterung entsprechend der eingegebenen Kriterien starten");
			btnSearch.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
				}
			});
		}
		return btnSearch;
	}
	 
	/**
	 * This method initializes pnlCriterions	
	 * @return JPanel	
	 */
	private JPanel getpnlCriterions() {
		if (pnlCriterions == null) {
			pnlCriterions = new JPanel();
			// A default GridLayout puts all three filter pairs in one row of equal-width cells, 20
			// px apart.
			GridLayout gdlCriterions = new GridLayout();
			gdlCriterions.setHgap(20);
			pnlCriterions.setLayout(gdlCriterions);
			pnlCriterions.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
			pnlCriterions.add(getpnlFilter1(), null);
			pnlCriterions.add(getpnlFilter2(), null);
			pnlCriterions.add(getpnlFilter3(), null);
		}
		return pnlCriterions;
	}

	/**
	 * This method initializes pnlFilter1	
	 * @return JPanel	
	 */
	private JPanel getpnlFilter1() {
		if (pnlFilter1 == null) {
			pnlFilter1 = new JPanel();
			GridLayout gdlFilter1 = new GridLayout();
			pnlFilter1.setLayout(gdlFilter1);
			// The gap is set after setLayout but still applies, because the panel holds this same
			// layout object and reads the gap when laying out.
			gdlFilter1.setHgap(5);
			pnlFilter1.add(getcmbFilter1(), null);
			pnlFilter1.add(gettxtFilterText1(), null);
			
		}
		return pnlFilter1;
	}

	/**
	 * This method initializes cmbFilter1	
	 * @return JComboBox	
	 */
	 private JComboBox getcmbFilter1() {
		if (cmbFilter1 == null) {
			cmbFilter1 = new JComboBox();
			// The text field is stored as the combo's next focusable component;
			// FilterComboActionListener reads it back to enable or disable the paired field.
			cmbFilter1.setNextFocusableComponent(gettxtFilterText1());
			cmbFilter1.setMaximumRowCount(12);
			cmbFilter1.addActionListener(new FilterComboActionListener());
		}
		return cmbFilter1;
	}

	/**
	 * This method initializes txtFilterText1	
	 * @return JTextField	
	 */
	private JTextField gettxtFilterText1() {
		if (txtFilterText1 == null) {
			txtFilterText1 = new JTextField();
			txtFilterText1.addKeyListener(new java.awt.event.KeyListener() {
				public void keyTyped(java.awt.event.KeyEvent e) {    
				}
				public void keyReleased(java.awt.event.KeyEvent e) {    
				}
				public void keyPressed(java.awt.event.KeyEvent e) {    
					// A key char of '\n' is the Enter key; when immersuchen is set, any key press
					// clicks the search button. keyPressed runs before the typed character reaches
					// the field, so such a search sees the text without that last key.
					if ((e.getKeyChar() == '\n')||immersuchen)getbtnSearch().doClick();
				}
			});
		}
		return txtFilterText1;
	}

	/**
	 * This method initializes pnlFilter2	
	 * @return JPanel	
	 */
	private JPanel getpnlFilter2() {
		if (pnlFilter2 == null) {
			pnlFilter2 = new JPanel();
			GridLayout gdlFilter2 = new GridLayout();
			pnlFilter2.setLayout(gdlFilter2);
			gdlFilter2.setHgap(5);
			pnlFilter2.add(getcmbFilter2(), null);
			pnlFilter2.add(gettxtFilterText2(), null);
			
		}
		return pnlFilter2;
	}

	/**
	 * This method initializes cmbFilter2	
	 * @return JComboBox	
	 */
	 private JComboBox getcmbFilter2() {
		if (cmbFilter2 == null) {
			cmbFilter2 = new JComboBox();
			cmbFilter2.setNextFocusableComponent(gettxtFilterText2());
			cmbFilter2.setMaximumRowCount(12);
			cmbFilter2.addActionListener(new FilterComboActionListener());			
		}
		return cmbFilter2;
	}

	/**
	 * This method initializes txtFilterText2	
	 * @return JTextField	
	 */
	private JTextField gettxtFilterText2() {
		if (txtFilterText2 == null) {
			txtFilterText2 = new JTextField();
			txtFilterText2.addKeyListener(new java.awt.event.KeyListener() {
				public void keyTyped(java.awt.event.KeyEvent e) {    
				}
				public void keyReleased(java.awt.event.KeyEvent e) {    
				}
				public void keyPressed(java.awt.event.KeyEvent e) {    
					if ((e.getKeyChar() == '\n')||immersuchen)getbtnSearch().doClick();
				}
			});
		}
		return txtFilterText2;
	}

	/**
	 * This method initializes pnlFilter3	
	 * @return JPanel	
	 */
	private JPanel getpnlFilter3() {
		if (pnlFilter3 == null) {
			pnlFilter3 = new JPanel();
			GridLayout gdlFilter3 = new GridLayout();
			pnlFilter3.setLayout(gdlFilter3);
			gdlFilter3.setHgap(5);
			pnlFilter3.add(getcmbFilter3(), null);
			pnlFilter3.add(gettxtFilterText3(), null);
		}
		return pnlFilter3;
	}

	/**
	 * This method initializes cmbFilter3	
	 * @return JComboBox	
	 */
	private JComboBox getcmbFilter3() {
		if (cmbFilter3 == null) {
			cmbFilter3 = new JComboBox();
			cmbFilter3.setNextFocusableComponent(gettxtFilterText3());
			cmbFilter3.setMaximumRowCount(12);
			cmbFilter3.addActionListener(new FilterComboActionListener());			
		}
		return cmbFilter3;
	}

	/**
	 * This method initializes txtFilterText3	
	 * @return JTextField	
	 */
	private JTextField gettxtFilterText3() {
		if (txtFilterText3 == null) {
			txtFilterText3 = new JTextField();
			txtFilterText3.addKeyListener(new java.awt.event.KeyListener() {
				public void keyTyped(java.awt.event.KeyEvent e) {    
				}
				public void keyReleased(java.awt.event.KeyEvent e) {    
				}
				public void keyPressed(java.awt.event.KeyEvent e) {    
					if ((e.getKeyChar() == '\n')||immersuchen)getbtnSearch().doClick();
				}
			});
		}
		return txtFilterText3;
	}

	/**
	 * Shared by all three combos: on each selection it enables the paired text field only when the
	 * chosen criterion needs a value, and shows the criterion's text as the tooltip. Every item is
	 * cast to FilterCriterion, so the combos may hold only that type.
	 */
	private class FilterComboActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() instanceof JComboBox){
				JComboBox actCombobox = (JComboBox)e.getSource();
				FilterCriterion actFilter = (FilterCriterion)actCombobox.getSelectedItem();
				if (actCombobox.getNextFocusableComponent()!=null)actCombobox.getNextFocusableComponent().setEnabled(actFilter.needsValue());
				actCombobox.setToolTipText(actFilter.toString());
			}
		}
	}

	/**
	 * Adds the pair when the trimmed text is non-empty, or when the criterion needs no value, in
	 * which case an empty string is passed. Example: text "  " trims to "", so a criterion that
	 * needs a value adds nothing, while a no-value criterion still adds its statement.
	 */
	private void evalFilterField(JComboBox cmbFilterCriterion, JTextField txtFilterText){
		String filterText = txtFilterText.getText().trim();
		if ((filterText.length()>0)||(!((FilterCriterion)cmbFilterCriterion.getSelectedItem()).needsValue())){
			artlistSQLGenerator.addFilterStatement((FilterCriterion)cmbFilterCriterion.getSelectedItem(), filterText);
		}
	}

	/**
	 * Empties only the three text fields and puts focus in the first; the chosen criteria and the
	 * generator's statements stay as they are.
	 */
	public void clearFilterAction(){
		OrbLogger.logDebug("Step-In", "clearFilterAction.actionPerformed");
		gettxtFilterText1().setText("");
		gettxtFilterText2().setText("");
		gettxtFilterText3().setText("");
		gettxtFilterText1().requestFocus();
	}
	
	public void setUseCaseSensitiveFilter(boolean State){
		artlistSQLGenerator.setUseCaseSensitiveFilter(State);
	}
	
	/**
	 * Removing the old statements first keeps repeated calls from piling up clauses; the pairs are
	 * then added in slot order 1, 2, 3.
	 */
	public String getWhereStatement(){
		artlistSQLGenerator.removeFilterStatements();
		evalFilterField(getcmbFilter1(), gettxtFilterText1());
		evalFilterField(getcmbFilter2(), gettxtFilterText2());
		evalFilterField(getcmbFilter3(), gettxtFilterText3());
		return artlistSQLGenerator.getWhereStatement();
	}
	
	/**
	 * Same as getWhereStatement, except that the preset criterion is added first, with its id as
	 * the filter text, ahead of the three user pairs.
	 */
	public String getWhereStatement(PresetFilterCriterion aFilterCriterion){
		artlistSQLGenerator.removeFilterStatements();
		evalFilterField(aFilterCriterion, aFilterCriterion.getId());
		evalFilterField(getcmbFilter1(), gettxtFilterText1());
		evalFilterField(getcmbFilter2(), gettxtFilterText2());
		evalFilterField(getcmbFilter3(), gettxtFilterText3());
		return artlistSQLGenerator.getWhereStatement();
	}
	
	/**
	 * Adds the criterion when the given text is non-empty or when the criterion needs no value;
	 * unlike the combo variant it does not trim the text.
	 */
	private void evalFilterField(FilterCriterion aFilterCriterion, String filterText){
		if (((aFilterCriterion != null)&&(filterText.length()>0))||(!aFilterCriterion.needsValue())){
			artlistSQLGenerator.addFilterStatement(aFilterCriterion, filterText);
		}
	}
	
	/**
	 * Neither clears nor re-reads the three filter fields; it only asks the generator for its
	 * clause without the standard condition.
	 */
	public String getWhereStatementWithoutStdCondition(){
		return artlistSQLGenerator.getWhereStatementWithoutStdCondition();
	}
}
