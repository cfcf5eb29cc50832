package component;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Outlook-style bar: one button per section, stacked top to bottom. The chosen section's
 * panel is shown below its button, the buttons of the sections after it sit at the bottom.
 */
public class JOutlookBar extends JPanel {
	private static final long serialVersionUID = 1L;

	private JPanel topPanel = new JPanel(new GridLayout(0, 1));
	private JPanel bottomPanel = new JPanel(new GridLayout(0, 1));
	private List<JButton> buttons = new ArrayList<JButton>();
	private List<Component> components = new ArrayList<Component>();
	private int horizontalAlignment = JButton.CENTER;
	private int visibleBar = -1;

	public JOutlookBar() {
		setLayout(new BorderLayout());
		add(topPanel, BorderLayout.NORTH);
		add(bottomPanel, BorderLayout.SOUTH);
	}

	/** Alignment of the section buttons' text and icon, a SwingConstants value. */
	public void setHorizontalAlignment(int alignment) {
		horizontalAlignment = alignment;
		for (JButton button : buttons) {
			button.setHorizontalAlignment(alignment);
		}
	}

	public void addBar(String name, Component component) {
		addBar(name, null, component);
	}

	public void addBar(String name, Icon icon, Component component) {
		final int index = buttons.size();
		JButton button = new JButton(name, icon);
		button.setHorizontalAlignment(horizontalAlignment);
		button.addActionListener(e -> setVisibleBar(index));
		buttons.add(button);
		components.add(component);
		setVisibleBar(visibleBar < 0 ? 0 : visibleBar);
	}

	/** Shows the section with this index (0 = the first added); an unknown index is ignored. */
	public void setVisibleBar(int index) {
		if (index < 0 || index >= buttons.size()) {
			return;
		}
		if (visibleBar >= 0 && visibleBar < components.size()) {
			remove(components.get(visibleBar));
		}
		visibleBar = index;
		topPanel.removeAll();
		bottomPanel.removeAll();
		for (int i = 0; i < buttons.size(); i++) {
			(i <= index ? topPanel : bottomPanel).add(buttons.get(i));
		}
		add(components.get(index), BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	public int getVisibleBar() {
		return visibleBar;
	}
}
