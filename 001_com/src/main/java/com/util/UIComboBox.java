/*
 * Combo box that shows its items in bold on a light grey background, with a popup of up to length
 * rows.
 */
package com.util;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JComboBox;

public class UIComboBox extends JComboBox {

    // --- Constructors -------------------------------------------------------

    public UIComboBox() {
        init();
    }

    public UIComboBox(Vector vector) {
        super(vector);
        // The field initialiser runs before this body, so length is 16 here: 5 items give 16 rows,
        // 20 give 20, and 50 are capped at 32.
        length = Math.min(32, Math.max(vector.size(), length));
        init();
    }

    public UIComboBox(Object[] object) {
        super(object);
        length = Math.min(32, Math.max(object.length, length));
        init();
    }

    // --- Methods ------------------------------------------------------------

    private int length = 16;

    private void init() {
        setFont(new Font(getFont().getFontName(), Font.BOLD, getFont().getSize()));
        setBackground(new Color(230, 230, 230));

        setMaximumRowCount(length);
    }

    // --- Variables ----------------------------------------------------------

    public int lastSelected = 0;
}
