/*
 * Static helpers that show modal message and yes/no dialogs through JOptionPane, all parented to
 * the shared static window. The shorter Message and Ask overloads fill in defaults and pass down
 * to the most general one. The shared static state is window, pane and descArray: Ask writes its
 * button labels into descArray, and the final answer is judged against that same array.
 */
package com.util;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

//=============================================================================
/**
*  alternative for jOptionPane with fewer button and a title
*/
//=============================================================================
public class TcDialog
{
   /**
    * Parent component for every dialog shown here; while it stays null, JOptionPane falls back to
    * its default frame.
    */
   public static Component window = null;
   public static JOptionPane pane = null;

   /**
    * Button labels for the next question; the general Ask returns true only when the chosen value
    * equals descArray[0], whatever options array it was given.
    */
   public static Object[] descArray = {"Ja", "Nein"};
	private JDialog dialogWait = new JDialog();



  //-------------------------------------------------------------- Message :---
   /**
   *  Message()
   */
  public static void Message (String message)
  {
    Message ("", message, JOptionPane.INFORMATION_MESSAGE);
  }

  //--------------------------------------------------- Message :---
  /**
  *  Message()
  */
 public static void Message (String title, String message)
 {
   Message (title, message, JOptionPane.INFORMATION_MESSAGE);
 }

 //--------------------------------------------------- Message :---
 /**
 *  Message()
 */
public static void Message (String title, String message, int optionType)
{
  // Only an empty title is replaced; a null title passes through, because "".equals(null) is
  // false.
  if ("".equals(title)) {title = "Message";}
  JOptionPane.showMessageDialog(window, message, title, optionType);
}


  //------------------------------------------------------- Ask :---
  /**
  *  Ask()
  */
 public static boolean Ask (String question)
 {
   return Ask ("",question,"","");
 }

 //------------------------------------------------------- Ask :---
 /**
 *  Ask()
 */
public static boolean Ask (String title, String question)
{
  return Ask (title,question,"","");
}


 //------------------------------------------------------- Ask :---
 /**
 *  Ask()
 */
public static boolean Ask (String title, String message, String question)
{
  return Ask (title,message + "\n" + question,"","");
}


 //------------------------------------------------------- Ask :---
 /**
 *  Ask()
 */
public static boolean Ask (String title, String message, String question, String yesDesc, String noDesc)
{
  return Ask (title,message + "\n" + question,yesDesc,noDesc);
}


 //------------------------------------------------------- Ask :---
 /**
 *  Ask()
 */
public static boolean Ask (String title, String question, String yesDescr, String noDescr   )
{
  if ("".equals(title)) {title = "Frage";}
 

  // Empty labels fall back to the defaults, so Ask("", q) shows a dialog titled "Frage" with the
  // buttons "Ja" and "Nein".
  descArray[0] = "".equals(yesDescr) ? "Ja" : yesDescr;
  descArray[1] = "".equals(noDescr) ? "Nein" : noDescr;
  return Ask(title,question,JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,descArray,descArray[0]);
}


  /**
  *  Ask()
  */
 public static boolean Ask (String title, String question, int optionType, int messageType, Object[] options, Object initialValue )
 {
    boolean ret = false;
    
    MsgChannel msg = null;
    
    try 
    {
      msg = new MsgChannel();
    } 
    catch (Exception ex) 
    {
      Msg.exception(ex,title,99);
    }

    int result = -1;

    try {
      LookAndFeel laf = UIManager.getLookAndFeel();

      // The Windows look and feel is in force only while the pane is constructed, so the pane gets
      // its delegates from it; the previous look and feel is then restored for all later
      // components.
      UIManager.setLookAndFeel( "com.sun.java.swing.plaf.windows.WindowsLookAndFeel" );
      pane = new JOptionPane(question,messageType,optionType,null,options,initialValue);
      UIManager.setLookAndFeel( laf );
    } catch (Exception ex) { msg.exception(ex,"Unable to change LookAndFeel.");}
    JDialog dialog = pane.createDialog(window, title);
    // show blocks until the user answers or closes the modal dialog; dispose then frees its
    // window.
    dialog.show();
    dialog.dispose();

    Object selectedValue = pane.getValue();
    // A null selection, or a choice of the second label, yields false; anything else that is not
    // the first label also stays false.
    if(selectedValue == null || selectedValue.equals(descArray[1]))ret = false;
    if(selectedValue != null && selectedValue.equals(descArray[0]))ret = true;
    return ret;
  }




}
