package universal;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class DesktopBackground extends JLabel {
	private static final long serialVersionUID = 1L;
	protected ImageIcon backgroundImage;
    protected int x;
    protected int y;
 
    /**
     * A flag indicating whether the background image is tiled over the
     * whole parent. If {@code false}, the image is painted once at the
     * center of the parent.
     */
    private boolean doTileImage;
 
    /**
     * Convenience constructor for when the image should be positioned
     * in the middle of the parent and not tiled.
     * @param backgroundPath Path to image resource to load.
     */
    public DesktopBackground( String backgroundPath )
    {
        this(backgroundPath, false);
    }
 
    /**
     * Constructor to initialize internal variables. 
     * @param backgroundPath Path to image resource to load.
     * @param tileImage If true, tiles the background image instead of centering it.
     */
    public DesktopBackground(String backgroundPath, boolean tileImage) {
        doTileImage = tileImage;
        // The path is looked up as a resource from the root of the system class path, not from the
        // file system.
        backgroundImage = new ImageIcon(ClassLoader.getSystemResource(backgroundPath));
        x = backgroundImage.getIconWidth();
        y = backgroundImage.getIconHeight();
    }
 
    /**
     * Processes rendering duties for this component.
     * @param g The graphics context to render.
     */
    @Override
    public void paintComponent(Graphics g)
    {
        // Size is taken from the parent, so a parent must be set before painting.
        int w = this.getParent().getWidth();
        int h = this.getParent().getHeight();
 
        if (doTileImage)
        {
            // Each bound is one tile past the parent so the right and bottom edges are always
            // covered. For example, w=250 and x=100 paints at 0, 100, 200 and 300.
            for (int i = 0; i < h+y; i += y)
                for (int j = 0; j < w+x; j += x)
                    backgroundImage.paintIcon(this, g, j, i);
        }
        else
        {
            //centers image in the parent
            backgroundImage.paintIcon(this, g, (w-x) / 2, (h-y) / 2);
        }
    }
 
    /**
     * @return The current size of this component.
     */
    @Override
    public Dimension getPreferredSize()
    {
        // The preferred size is the size last set, so layouts keep the bounds given by showIt.
        return new Dimension(super.getSize());
    }
 
    /**
     * @return The preferred size returned by this component.
     */
    @Override
    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }
 
    /**
     * Sets large fixed bounds so the background covers the parent.
     */
    public void showIt() {
        // The bounds are far larger than any expected parent so the label covers it. Painting
        // still uses the parent's size.
        this.setBounds(0, 0, 5000, 5000);
    }
}
