/*
 * Scrollable text pane panel with a small 100x100 preferred size. Its text is set at construction
 * or later through setText.
 */
package universal;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;

public class Info_pln extends JPanel {

	private static final long serialVersionUID = 1L;
	private JScrollPane scrollPane = null;
	private JTextPane textPane = null;
	
	public Info_pln(){
		super();
		setLayout(new BorderLayout(0, 0));
		setPreferredSize(new Dimension(100, 100));
		add(getscrollPane() , BorderLayout.CENTER);

	}
	
	public Info_pln(String Text){
		// Chaining to this() builds the pane before the text is set.
		this();
		this.setText(Text);
	}
	private JScrollPane getscrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setViewportView(gettextPane());
		}
		return scrollPane;
	}
	private JTextPane gettextPane() {
		if (textPane == null) {
			textPane = new JTextPane();
			// The pane takes the checkbox background colour from the current look and feel.
			textPane.setBackground(UIManager.getColor("CheckBox.background"));
		}
		return textPane;
	}

	public void setText(String text) {
		gettextPane().setText(text);
	}

}
