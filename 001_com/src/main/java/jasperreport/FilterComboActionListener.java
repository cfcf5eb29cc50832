/*
 * Reacts to a combo box's action by enabling the component after it in focus order only when the
 * selected filter criterion needs a value. It also copies the criterion's text into the combo's
 * tooltip.
 */
package jasperreport;

import FilterField.FilterCriterion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

public class FilterComboActionListener
    implements ActionListener
{


    public void actionPerformed(ActionEvent e) {
        if ( e.getSource() instanceof JComboBox )
        {
            JComboBox actCombobox = (JComboBox)e.getSource();
            FilterCriterion actFilter = (FilterCriterion) actCombobox.getSelectedItem();
            // The item after the combo in focus order is taken to be the criterion's value input;
            // without one, only the tooltip changes.
            if ( actCombobox.getNextFocusableComponent() != null )
                actCombobox.getNextFocusableComponent().setEnabled(actFilter.needsValue());
            // Div. Infos des Filters als Tooltip des Combos
            actCombobox.setToolTipText(actFilter.toString());
        }
    }
}
