/*
 * Panel for the welcome page. showdaten writes a small HTML file, Help/Willcommen.htm, under the
 * working directory and loads it into a read-only text pane inside a scroll pane. showMenuBar
 * clears the main frame's toolbar and print menu. MainFrame2 calls showMenuBar and then showdaten
 * on each welcome click, so the file is rewritten every time.
 */
package ObneRia;

import Datenbank.DatabaseConnect;

import java.awt.BorderLayout;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class WelcomeEditor extends JPanel {

	private static final long serialVersionUID = 1L;
	private JTextPane TextPane = null;
	private URL url = null;
	private JScrollPane tScrollPane = null;
	private MainFrame2 mainforme = null;

	public WelcomeEditor(DatabaseConnect databaseConnect, MainFrame2 mainforme) {
		super();
		this.mainforme = mainforme;
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setSize(300, 200);
		this.setLayout(new BorderLayout());
		this.add(getTScrollPane(), java.awt.BorderLayout.CENTER);
	}

	private URL geturl(String filename) {
		try {
			// Built from the working directory plus the relative name; if it cannot be built, the
			// previous url value is returned, which is null on a first call.
			url = new URL("file:///" + System.getProperty("user.dir") + filename);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * 显示数据
	 */
	public void showdaten() {
		String filename = "/Help/Willcommen.htm";
		try {

			// The existing file is overwritten; if it cannot be opened, the error is printed and
			// the page load below still runs.
			PrintStream out = new PrintStream(new FileOutputStream(System.getProperty("user.dir")
					+ filename));
			out.println("<html>");
			out.println("<head>");
			out.println("<title>Willkommen</title>");
			out.println("</head>");
			out.println("<body>");

			int h = 0;

			// h tracks the heading level, starting at 0 so the first heading is h1.
			h = WillkommenOuttext(out, h);
			out.println("<p>");
			 
			out.println("<ul>");

			// 明细 内容

			out.println("</ul>");
			out.println("</p>");
			out.println("</body>");
			out.println("</html>");
 
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even when writing failed, so whatever file is already present gets shown.
		setPage(geturl(filename));
	}

	private int WillkommenOuttext(PrintStream out, int h) {
		h++;
		out.println("<h" + h + ">欢迎</h" + h + ">");
		out.println("<p>");
		// The relative src resolves against the page's own folder, Help.
		out.println("<img  src='Willcommen-Dteien/Background.gif' alt=''> ");
		out.println("</p>");

		out.println("欢迎进入饮数软件!");
		return h;
	}

	/**
	 * This method initializes TextPane
	 * 
	 * @return javax.swing.JTextPane
	 */
	private JTextPane getTextPane() {
		if (TextPane == null) {
			TextPane = new JTextPane();
			TextPane.setEditable(false);
		}
		return TextPane;
	}

	private void setPage(URL url) {
		try {
			// An IOException is printed and the pane keeps its previous content.
			getTextPane().setPage(url);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method initializes tScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getTScrollPane() {
		if (tScrollPane == null) {
			tScrollPane = new JScrollPane();
			tScrollPane.setViewportView(getTextPane());
		}
		return tScrollPane;
	}

	/**
	 * 清空工具栏和打印菜单
	 */
	public void showMenuBar() {
		mainforme.getToolBar().removeAll();
		// The print menu is first taken off the menu bar and then emptied.
		mainforme.getjMenuBar1().remove(mainforme.getjMenuPrint());
		mainforme.getjMenuPrint().removeAll();
		mainforme.getjMenuBar1().updateUI();
		mainforme.setDetailTitle("");
	}

}
