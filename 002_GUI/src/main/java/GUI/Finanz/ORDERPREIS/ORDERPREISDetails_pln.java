/*
 * A Swing panel that shows the order detail rows on the payables screen, built on an
 * ORDERPREISDetails("") template, and keeps a delete button owned by the caller in step with the
 * table selection.
 */
package GUI.Finanz.ORDERPREIS;

import VELDEVO.QZ_objctDetails_pln;

import java.awt.BorderLayout;

import javax.swing.JButton;

public class ORDERPREISDetails_pln extends QZ_objctDetails_pln
{
    private static final long serialVersionUID = 1L;
    private JButton btnloeschen_D = null;

    public ORDERPREISDetails_pln(ORDERPREISMain mainFrame, JButton btnloeschen_D)
    {
        this.mainFrame = mainFrame;

        this.btnloeschen_D = btnloeschen_D;

        qz_objctDetails = new ORDERPREISDetails("");
        setLayout(new BorderLayout(0,0) );
        add(getobjctDetail_Center_pnl(), BorderLayout.CENTER);
        setVisible(true);
    }

    public void new_Row()
    {

    }

    @Override
    public void setButtonEnabled()
    {
        // A null button leaves nothing to update; otherwise the button is enabled only while the
        // selection index points at an existing row.
        if ( btnloeschen_D != null)
        {
            int row = getTable().getSelectedRow();
            if ( row >= 0 && row < getTable().getRowCount() )
            {
                btnloeschen_D.setEnabled(true);
            }
            else
            {
                btnloeschen_D.setEnabled(false);
            }
        }
    }

}
