/*
 * A Swing panel that shows the description memo of one selected QZ_objct in a scrollable editor.
 * showdaten stores the selected object and loads its text through doCancel. Every key event caps
 * the text, writes it back into the object's new description and then asks the owning frame to
 * refresh its buttons. With no object selected, the editor is emptied and made read-only.
 */
package VELDEVO;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class QZMEMO_pln extends JPanel {
	private static final long serialVersionUID = 1L;
	private  QZ_objctMain      myFrame    = null  ;
	private  JScrollPane 	   scrollPane = null; 
	private  JEditorPane 	   editorPane = null; 
	private  QZ_objct          sel_obj = null;
	/**
	 * Create the panel.
	 */
	public QZMEMO_pln(QZ_objctMain mFrame ) {
		// The frame is required: setButtonEnabled calls it on every key event.
		myFrame = mFrame;
		setLayout(new BorderLayout(0, 0));
		add(getScrollPane(), BorderLayout.CENTER);
	}
	
	/**
	 * @wbp.parser.entryPoint
	 */
	public void setEditable(boolean Editable  ) {
		getEditorPane().setEditable( Editable); 
	}
	
	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setViewportView(getEditorPane());
		}
		return scrollPane;
	}
	/**
	 * Created lazily, once. The listener runs the same sync on press, type and release, so one
	 * keystroke triggers it several times.
	 */
	private JEditorPane getEditorPane() {
		if (editorPane == null) {
			editorPane = new JEditorPane();
			editorPane.addKeyListener(new KeyListener() {
		          public void keyPressed(KeyEvent arg0) {
		        	  setButtonEnabled(); 
		          }
		          public void keyReleased(KeyEvent arg0) {
		        	  setButtonEnabled(); 
		          }
		          public void keyTyped(KeyEvent arg0) {
		        	  setButtonEnabled(); 
		          }
		        });

		}
		return editorPane;
	}
	
	public void showdaten( QZ_objct Sel_obj ) {
		sel_obj = Sel_obj;
		doCancel(  ) ;
	}

	/**
	 * Reloads the editor from the object's new description, not the old one. A null selection
	 * clears the editor and locks it.
	 */
	public void doCancel() {
		if (sel_obj  != null )  {
			getEditorPane().setText(sel_obj.getDESCRIPTION_NEW());
			getEditorPane().setEditable( true ); 
		}else {
			getEditorPane().setText("" ); 
			getEditorPane().setEditable( false ); 
		}
	}

	public String getDESCRIPTION() {
		return getEditorPane().getText(); 
	}
	
	public void setButtonEnabled() { 
		
		// Caps the memo at 4000 characters by cutting the tail. Text of exactly 4000 characters is
		// left as it is.
		if ( getEditorPane(). getText().length() > 4000) {
			getEditorPane().setText(getEditorPane(). getText().substring(0, 4000)); 	
		}
		// Storing the text lets the object's isChanged compare it with its old description.
		if ( sel_obj != null ) {
			sel_obj.setDESCRIPTION_NEW( getDESCRIPTION() );  
		}
		
		myFrame.setButtonEnabled()   ;  
		
	}
	
}
