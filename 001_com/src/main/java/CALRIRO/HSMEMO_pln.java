/*
 * Memo panel that shows and edits the description of the selected HS_objct in one editor pane.
 * showdaten stores the object, and doCancel loads the object's DESCRIPTION_NEW into the editor, or
 * clears the editor and makes it read-only when no object is selected. Every key event calls
 * setButtonEnabled, which caps the text, writes it back into the object and tells the owning
 * HSFrame to update its buttons. The constructor builds the scroll pane, and that also creates the
 * editor lazily.
 */
package CALRIRO;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class HSMEMO_pln extends JPanel {
	private static final long serialVersionUID = 1L;
	private HSFrame myFrame = null;
	
    private JScrollPane scrollPane = null;
    private JEditorPane editorPane = null;
    private HS_objct sel_obj = null;

	/**
	 * Create the panel.
	 */
	public HSMEMO_pln(HSFrame myFrame) {
		this.myFrame = myFrame;
	
		this.setLayout(new BorderLayout(0, 0));
		this.add(getScrollPane(), BorderLayout.CENTER);
		
	}
	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setViewportView(getEditorPane());
		    }
		    return scrollPane;
		    }
	private JEditorPane getEditorPane() {
		if (editorPane == null) {
			editorPane = new JEditorPane();
			// All three key callbacks run the same update, so one keystroke can trigger it several
			// times.
			editorPane.addKeyListener(new KeyListener() {
				public void keyPressed(KeyEvent e) {
					setButtonEnabled();
				}

				public void keyReleased(KeyEvent e) {
					setButtonEnabled();
				}

				public void keyTyped(KeyEvent e) {
					setButtonEnabled();
				}
			});	
		    }
		    return editorPane;
	}
	
	public void showdaten(HS_objct Sel_obj) {
		this.sel_obj = Sel_obj;
		doCancel();
		
	}
	public void doCancel() {
		
		// A null selection leaves the editor empty and read-only, so nothing can be typed that has
		// no object to store it.
		if (sel_obj != null) {
			getEditorPane().setText(sel_obj.getDESCRIPTION_NEW());
			getEditorPane().setEditable(true);
		}
		else {
			getEditorPane().setText("");
			getEditorPane().setEditable(false);
		}
	}
	public String getDESCRIPTION() {
		return getEditorPane().getText();
	}
	 /**
	  * Runs on every key event. Text of more than 4000 characters is cut to its first 4000, so
	  * pasting 4500 leaves 4000, before being stored in the selected object.
	  */
	 public void setButtonEnabled() {
		 if(getEditorPane().getText().length() > 4000 )
		 {
			 getEditorPane().setText(getEditorPane().getText().substring(0,4000));
		 }
		 // With no selected object the text is not stored, but the frame is still notified.
		 if(sel_obj != null)
			 sel_obj.setDESCRIPTION_NEW(getDESCRIPTION());
		 myFrame.setButtonEnabled();
		
	 }
}
