/*
 * Holds shared colors and Swing borders as public static fields, so panels across the program
 * reuse the same instances, plus a factory for matte borders of any size.
 */
package com.util;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.MatteBorder;

/** Content-Panes mit gebr. Hintergrundfarbe
 *
 * */

public class Borders { 
 	public static Color defaultBackground = new Color(210, 210, 210);

 	public static Color defaultColor = new Color(220, 220, 220);

 	public static Color RedColor = new Color(220, 0, 0);

	public static Color clearColor = new Color(230, 230, 230);
 	
 	public static Border emptyBorder = new EmptyBorder(0, 0, 0, 0);

	public static Border emptyBorderDefault = new EmptyBorder(4, 4, 4, 4);
	
 	public static Border etchedBorder = new EtchedBorder();

 	public static Border raisedBorderDefault = BorderFactory.createRaisedBevelBorder();

 	/**
 	 * Static fields initialise in textual order, so defaultColor must stay declared above the
 	 * matte borders that read it.
 	 */
 	public static Border matteBorderDefault = new MatteBorder(8, 8, 8, 8, defaultColor);

 	/**
 	 * Same as matteBorderDefault but with no top edge.
 	 */
 	public static Border matteBorderDefaultAdd = new MatteBorder(0, 8, 8, 8, defaultColor);

public static Border getMatteBorder(int top, int left, int bottom, int right, Color color) {
	return new MatteBorder(top, left, bottom, right, color);
	
}

}
