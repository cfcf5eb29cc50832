/*
 * Builds HierarchyTrees on a SQLite test database filled with T_HIERARCHY_NODE rows and checks the
 * tree's contents and its moves. Each row array gives ID, name, parent, valid-from and valid-until
 * in the column order of the insert in database. The first test shows the tree in a frame, drags
 * one node onto another with a Robot, answers the confirmation and checks the tree, PARENT_NODE
 * and the logged NodeMove action. The second builds four trees with different flags over ended,
 * future and outlet nodes and compares the root's children.
 */
package Hierarchy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Datenbank.DatabaseConnect;
import Datenbank.User;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.nio.file.Path;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testsupport.TestDatabase;
import testsupport.Ui;

class HierarchyTreeMoveTest {

	@TempDir
	Path dir;

	@Test
	void draggingANodeOntoAnotherMovesItThereAndInTheDatabase() throws Exception {
		// Root 1000 with children 1100 and 1200, and 1210 below 1200.
		DatabaseConnect db = database(new String[][] { { "1000", "总公司", null, "2020-01-01", null },
				{ "1100", "华北区", "1000", "2020-01-01", null }, { "1200", "华南区", "1000", "2020-01-01", null },
				{ "1210", "深圳分公司", "1200", "2020-01-01", null } });
		// moveNodes is true here, so the drag-and-drop handler is installed; the move is written
		// as this user.
		HierarchyTree hierarchyTree = Ui.onEdt(() -> new HierarchyTree(db, false, false, false, true, new User("admin", "", "admin", "Y")));
		JTree tree = (JTree) hierarchyTree.getViewport().getView();
		JFrame frame = Ui.onEdt(() -> {
			JFrame f = new JFrame();
			f.add(hierarchyTree);
			f.setBounds(0, 0, 400, 300);
			f.setVisible(true);
			// With the root expanded, the rows are 0 for 1000, 1 for 1100 and 2 for 1200;
			// expanding row 2 puts 1210 at row 3, the row dragged below.
			tree.expandRow(2);
			return f;
		});
		Robot robot = new Robot();
		robot.setAutoDelay(40);
		robot.waitForIdle();
		Point from = center(tree, 3), to = center(tree, 1); // 深圳分公司 onto 华北区

		robot.mouseMove(from.x, from.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// Moving in ten steps instead of jumping gives Swing mouse-drag events between press and
		// release.
		for (int i = 1; i <= 10; i++) robot.mouseMove(from.x, from.y + (to.y - from.y) * i / 10);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		// The move shows a confirmation naming both nodes, and option 0 is the answer given; the
		// assertions below expect the move done.
		assertEquals("你确定,<深圳分公司>要移到 <华北区>之下吗？", Ui.answer(0));
		robot.waitForIdle();

		HierarchyNode moved = Ui.onEdt(hierarchyTree::getselectedNode);
		assertEquals("深圳分公司", moved.getName());
		assertEquals("华北区", moved.getParent().toString());
		// The parent change to 1100 is written to the database, and one NodeMove action row is
		// logged.
		assertEquals("1100", db.GetQueryString("select PARENT_NODE from T_HIERARCHY_NODE where ADR_M_ID = '1210'"));
		assertEquals(1, db.GetQueryCount("select count(*) from TT_ACTION_GP where ACTION_CODE = 'NodeMove'"));
		frame.dispose();
	}

	@Test
	void theFlagsChooseEndedFutureAndOutletlessNodes() throws Exception {
		// 1200 ended on 2021-06-30, 1300 begins on 2099-01-01, and 1400 is still valid until
		// 2098-12-31; 1400 gets the only outlet below.
		DatabaseConnect db = database(new String[][] { { "1000", "总公司", null, "2020-01-01", null },
				{ "1100", "华北区", "1000", "2020-01-01", null }, { "1200", "华南区", "1000", "2020-01-01", "2021-06-30" },
				{ "1300", "华东区", "1000", "2099-01-01", null }, { "1400", "华西区", "1000", "2020-01-01", "2098-12-31" } });
		PreparedStatement outlet = db.prepareStatement("insert into T_HIERARCHY_OUTLET (ADR_M_ID, PARENT_NODE) values ('9000001', '1400')");
		db.executeUpdate(outlet);

		// Viewed today, 1200 has ended and 1300 has not begun, so only 1100 and 1400 show. The
		// next two trees add the ended node and the future node one at a time. The last tree keeps
		// only 1400, the one node with an outlet, even with both flags on.
		assertEquals("[华北区, 华西区]", children(new HierarchyTree(db, false, false, false, false, null)));
		assertEquals("[华北区, 华南区, 华西区]", children(new HierarchyTree(db, true, false, false, false, null)));
		assertEquals("[华东区, 华北区, 华西区]", children(new HierarchyTree(db, false, true, false, false, null)));
		assertEquals("[华西区]", children(new HierarchyTree(db, true, true, true, false, null)));
	}

	private DatabaseConnect database(String[][] nodes) throws Exception {
		// Each test gets its own temp directory, so the two tests share no rows.
		DatabaseConnect db = new DatabaseConnect(TestDatabase.create(dir), "", "", "org.sqlite.JDBC");
		sqlServerConvert(db);
		for (String[] node : nodes) {
			PreparedStatement insert = db.prepareStatement(
					"insert into T_HIERARCHY_NODE (ADR_M_ID, NAME_1, PARENT_NODE, VALID_FROM, VALID_UNTIL) values (?, ?, ?, ?, ?)");
			// The root row passes null as PARENT_NODE, which the tree's "PARENT_NODE is null"
			// query picks up as the root.
			for (int i = 0; i < node.length; i++) insert.setString(i + 1, node[i]);
			db.executeUpdate(insert);
		}
		return db;
	}

	private static String children(HierarchyTree hierarchyTree) {
		// The model's root is the node without a parent, so these are the top-level nodes below
		// it.
		TreeNode root = (TreeNode) ((JTree) hierarchyTree.getViewport().getView()).getModel().getRoot();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < root.getChildCount(); i++) names.add(root.getChildAt(i).toString());
		return names.toString();
	}

	private static Point center(JTree tree, int row) throws Exception {
		return Ui.onEdt(() -> {
			Rectangle r = tree.getRowBounds(row);
			Point p = new Point(r.x + r.width / 2, r.y + r.height / 2);
			SwingUtilities.convertPointToScreen(p, tree);
			return p;
		});
	}

	/** HierarchyNode's SQL uses SQL Server's convert(varchar(10), date, 120); SQLite has neither. */
	private static void sqlServerConvert(DatabaseConnect db) throws SQLException {
		// varchar(10) becomes a function that returns its argument, so convert receives 10 as its
		// first argument.
		org.sqlite.Function.create(db.getjdbcConnection(), "varchar", new org.sqlite.Function() {
			protected void xFunc() throws SQLException {
				result(value_int(0));
			}
		});
		org.sqlite.Function.create(db.getjdbcConnection(), "convert", new org.sqlite.Function() {
			protected void xFunc() throws SQLException {
				String value = value_text(1);
				// convert(10, '2020-01-01 00:00:00', 120) keeps the first 10 characters,
				// '2020-01-01'. The style argument is never read, and a null date stays null.
				result(value == null ? null : value.substring(0, Math.min(value_int(0), value.length())));
			}
		});
	}
}
