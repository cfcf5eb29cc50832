/*
 * Swing panel that shows one image centred at a zoom given in whole percent. Every zoom change
 * clears the cached scaled copy and calls setViewersitz, which sets the panel's preferred size to
 * the scaled image size so a surrounding scroll pane can follow. paintComponent then draws the
 * cached copy in the middle. The mouse wheel steps the zoom by about 5 percent either way.
 */
package tools;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class ImagePanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private Image image;
	int percent = 100;
	private boolean imageScaled = false;
	private Image scaledImage = null;
	private int scaleHints = Image.SCALE_FAST;

	
	public ImagePanel() {
		super();
		// Only single wheel notches count; a rotation of 2 or more in one event is ignored.
		addMouseWheelListener(new MouseWheelListener() {			
			@Override
			public void mouseWheelMoved(MouseWheelEvent e) {
				int dir = e.getWheelRotation();
				if (dir == 1) verkleinern();
				if (dir == -1) vergroessern();
			}
		});	
	}
	
	public ImagePanel(String imgPath) {		
		this(new ImageIcon(imgPath).getImage());
	}

	public ImagePanel(Image img) {		
		this();
		setImage(img);
	}

	/**
	 * The factor is truncated, so below 20 percent the 5 percent step rounds away and the zoom
	 * rises by 1 instead; 10 gives 10.5, truncated to 10, so the result is 11.
	 */
	public void vergroessern() {		
		int new_p = (int) (percent * 1.05);				
		if (percent == new_p) percent = percent + 1; else
			percent = new_p;		
		imageScaled = false;
		setViewersitz();
	}
	
	/**
	 * 100 becomes 95, while 1 gives 0.95, truncated to 0, which the floor lifts back to 1, so the
	 * zoom never reaches 0.
	 */
	public void verkleinern() {		
		int new_p = (int) (percent * 0.95);
		if (percent == new_p) percent = percent - 1; else
			percent = new_p;
		if (percent == 0) percent = 1;		
		imageScaled = false;		
		setViewersitz();				
	}

	/**
	 * Integer division: a width of 200 on a 400 pixel image gives 50 percent.
	 */
	public void setImageWidth(int width) {
		percent = (width * 100) / image.getWidth(null);
		imageScaled = false;
		setViewersitz();
	}

	public void setImageHeight(int height) {
		percent = (height * 100) / image.getHeight(null);
		imageScaled = false;
		setViewersitz();
	}

	public void setImageOriginal() {
		percent = 100;
		imageScaled = false;				
		setViewersitz();			
	}

	private Image getScaledImage() {					
		if (imageScaled == false) 
		{			
			scaledImage = image;			
			// Between 96 and 104 percent the original image is used unscaled.
			if (image != null && (percent <= 95 || percent >= 105))
			{								
				scaledImage = image.getScaledInstance((image.getWidth(null) * percent) / 100, (image.getHeight(null) * percent) / 100,scaleHints);
			}
			imageScaled = true;
		}
		return scaledImage;							
	}

	public void setImage(Image img) {
		image = img;
		percent = 100;			
		imageScaled = false;	
		setViewersitz();
	}
	

	public void setImage(int width, int height, Image img) {		
		image = img;			
		
		// Skalierung so waehlen, dass das Bild in width x height passt
		int percent_width = (width * 100) / img.getWidth(null);
		int percent_height = (height * 100) / img.getHeight(null);
		percent = Math.min(percent_width,percent_height);
		imageScaled = false;								
		setViewersitz();
	}
	
	public void setImage(int width, int height, Image img,int hints) {
		 scaleHints = hints;
		 setImage(width,height,img);
	}

	private void setViewersitz() {
		
		if (getScaledImage() != null)
		{			
			int w = getScaledImage().getWidth(this); 
			int h = getScaledImage().getHeight(this);
			Dimension size = new Dimension(w,h);
			this.setPreferredSize(size);				
		}
		this.setLayout(null);			
	}

	@Override
	public void paintComponent(Graphics view) {						
		super.paintComponent(view);	
		Graphics2D g2 = (Graphics2D) view;       
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC );		
		int panelwidth = this.getWidth();
		int panelheigth = this.getHeight();
		if (getScaledImage() != null)	
		{
			int imagewidth = getScaledImage().getWidth(null);
			int imageheight = getScaledImage().getHeight(null);
			// A panel smaller than the image gives negative offsets, which crop the image evenly
			// on both sides.
			g2.drawImage(getScaledImage(), (panelwidth-imagewidth)/2, (panelheigth-imageheight)/2, null);			
		}					
	}			
}
