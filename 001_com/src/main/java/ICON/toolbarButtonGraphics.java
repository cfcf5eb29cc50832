/*
 * Holds resource paths of toolbar button GIF images as public string constants, taken from the
 * general and navigation folders under toolbarButtonGraphics.
 */
package ICON;

public class toolbarButtonGraphics {

	/**
	 * Each value is a relative path with no leading slash. These are compile-time constants, so
	 * Java inlines them into the code that uses them, and that code must be recompiled if a path
	 * changes.
	 */
	public static final String REPORT_ICON_NAME = "toolbarButtonGraphics/general/Report16.gif",
			Prev_ICON_NAME = "toolbarButtonGraphics/general/Prev16.gif",
			Next_ICON_NAME = "toolbarButtonGraphics/general/PNext16.gif",
			Find_ICON_NAME = "toolbarButtonGraphics/general/Find16.gif",
			Down_ICON_Name = "toolbarButtonGraphics/navigation/Down16.gif",
			Up_ICON_Name = "toolbarButtonGraphics/navigation/Up16.gif",
			Upall_ICON_Name = "toolbarButtonGraphics/general/UpAll16.gif",
			Forward_ICON_NAME = "toolbarButtonGraphics/navigation/Forward16.gif",
			Back_ICON_NAME = "toolbarButtonGraphics/navigation/Back16.gif",
			Back_All_ICON_NAME = "toolbarButtonGraphics/general/BackAll16.gif",
			Export_ICON_NAME = "toolbarButtonGraphics/general/Export16.gif",
			YsHm_Icon_NAME = "toolbarButtonGraphics/general/YsHmIcon.gif",
			Article_Icon_NAME = "toolbarButtonGraphics/general/BrowseArticle16.gif",
			Remove_Icon_NAME = "toolbarButtonGraphics/general/Remove16.gif",
			 Preferences_Icon_NAME ="toolbarButtonGraphics/general/Preferences16.gif",
					 Login_Icon_Name="toolbarButtonGraphics/general/Login16.gif",
					 Save_Icon_Name="toolbarButtonGraphics/general/Save16.gif",
					 Open_Icon_Name="toolbarButtonGraphics/general/Open16.gif"
			;

}
