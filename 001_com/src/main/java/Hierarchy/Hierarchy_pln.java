package Hierarchy;

import javax.swing.JPanel;

/**
 * The panel that works with a HierarchyTree: the tree calls mouseClicked with the click count
 * after each mouse click on it. Subclasses override mouseClicked.
 */
public class Hierarchy_pln extends JPanel
{
  private static final long serialVersionUID = 1L;

  public Hierarchy_pln()
  {
    super();
  }

  public void mouseClicked(int count)
  {
  }
}
