/*
 * Shows an exception in a modal dialog, first as a small box with an error icon and the given
 * description. Pressing "mehr..." enlarges it to half the screen and reveals the stack trace
 * together with a save button and a print button. The constructor fills the texts and then calls
 * create, which builds the layout and starts a timer that scrolls the trace back to its top. show
 * fixes the final size once, and close or Escape hides and disposes the dialog.
 */
package com.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

//=============================================================================
/**
*  TcExcMenu,
*  simple ExcDialog
*/
//=============================================================================
public class TcExcMenu extends JDialog 

{
   private TcExcMenu me;
   
   
   public TcExcMenu (String excDesc, Exception exc)
   {
      // Kept for the "mehr..." listener, which resizes and redisplays the dialog through it.
      me=this;
      
      lbl_error.setText ("");
      lbl_error.setIcon (TcImages.IMG_ERROR);
      lbl_error.setBorder (new EmptyBorder (0,0,0,12));
      
      txa_desc.append (excDesc);
      txa_text.setBorder (new EmptyBorder(4, 8, 4, 8));      
      
      // printStackTrace writes the whole trace, including causes, into the StringWriter, so the
      // text area receives it as one string.
      StringWriter sout = new StringWriter ();
      exc.printStackTrace (new PrintWriter(sout));
      txa_text.append (sout.toString() );
      
      
      // The field initializers, including the timers declared further down, have all run before
      // this body, so create finds every component and timer already built.
      create ();
   }
   
   /**
    * font is read only inside create, which runs from the constructor, so assigning it after
    * construction leaves the font of txa_text unchanged.
    */
   public Font font = null; 

   private JPanel contentPane;
   
   
   /**
    * The indentation of these fields mirrors how the panels nest: north holds the icon, the
    * description and the menu; center holds the trace; south holds the buttons.
    */
   private JPanel pnl_main   = new JPanel (new BorderLayout ());
   
   private JPanel pnl_north  = new JPanel (new BorderLayout());
      private JPanel pnl_error  = new JPanel (new BorderLayout());
         private JLabel lbl_error  = new JLabel ();
      
      private JTextArea txa_desc    = new JTextArea ();         
      
      private JPanel pnl_menu   = new JPanel (new FlowLayout());
         private JButton btn_more   = new JButton ("mehr...");
         private JButton btn_file  = new JButton ();
         private JButton btn_print = new JButton ();
         
   private JPanel pnl_center   = new JPanel (new BorderLayout());
      public JTextArea txa_text = new JTextArea ();         
      private JTextArea txa_print = new JTextArea ();
      private JScrollPane scp_text    = new JScrollPane (txa_text); 
   
   private JPanel pnl_south  = new JPanel (new FlowLayout());
      private JButton btn_close = new JButton ("Weiter");         
      
   private Borders borders = new Borders ();
           
   //-------------------------------------------------------------- create :---
   private void create ()
   {
      // Starts polling every 100 ms until the trace view has been scrolled back to the top.
      timer.start ();
      
      this.setTitle ("");      
      
      contentPane = (JPanel)this.getContentPane ();
      contentPane.setLayout (new BorderLayout ());      
      contentPane.add (pnl_main);
      // The dialog starts collapsed: the trace and the save and print buttons stay hidden until
      // "mehr..." is pressed.
      pnl_center.setVisible (false);
      btn_file.setVisible (false);
      btn_print.setVisible (false);
      
      // Escape closes the dialog; this listener is attached to the close button, the trace area
      // and the save and print buttons.
      keyListener = new KeyListener ()
      {
         public void keyReleased (KeyEvent e)
         {
         }
         public void keyTyped (KeyEvent e)
         {
         }
         public void keyPressed (KeyEvent e)
         {
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
               close ();
            }
         }
      };
      
      txa_desc.setLineWrap (true);
      txa_desc.setWrapStyleWord (true);
      txa_desc.setEditable (false);
      // Giving the read-only description the panel background makes it look like a label rather
      // than an input field.
      txa_desc.setBackground (pnl_north.getBackground ());
                  
      pnl_main.add (pnl_north, BorderLayout.NORTH);
      pnl_north.setBorder (new EmptyBorder (10,10,10,10) );
      pnl_north.add (pnl_error, BorderLayout.WEST);
         pnl_error.add (lbl_error, BorderLayout.NORTH);
      pnl_north.add (txa_desc,  BorderLayout.CENTER);
      pnl_north.add (pnl_menu,   BorderLayout.EAST);
      pnl_menu.add (btn_file);
      pnl_menu.add (btn_print);
      btn_more.addActionListener 
      (
         new ActionListener ()
         {
            public void actionPerformed (ActionEvent e)
            {
               // Sizes the dialog to half the screen and centers it; on a 1920x1080 screen that
               // gives 960x540 placed at (480, 270).
               Dimension screenSize = Toolkit.getDefaultToolkit ().getScreenSize ();
               me.setSize (new Dimension (screenSize.width*1/2, screenSize.height*1/2));
               Dimension frameSize = me.getSize ();
               me.setLocation ((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
               pnl_center.setVisible (true);
               btn_file.setVisible (true);
               btn_print.setVisible (true);
               btn_more.setVisible (false);
               // The dialog is hidden and shown again so that it appears with the new size and the
               // newly visible panels.
               me.setVisible (false);
               me.setVisible (true);
               me.contentPane = (JPanel)me.getContentPane ();
               me.repaint ();
            }
         }
      );
      
      btn_file.setIcon (TcImages.IMG_N_DISC);
      btn_file.setBorderPainted (false);
      btn_file.setOpaque (false);
      btn_file.setCursor (Cursor.getPredefinedCursor (Cursor.HAND_CURSOR));
      btn_file.setPreferredSize (new Dimension (30,30));
      btn_file.addActionListener 
      (
         new ActionListener ()
         {
            public void actionPerformed (ActionEvent e)
            {
               outfile ();
            }
         }
      );

      btn_print.setIcon (TcImages.IMG_N_PRINT);
      btn_print.setBorderPainted (false);
      btn_print.setOpaque (false);
      btn_print.setCursor (Cursor.getPredefinedCursor (Cursor.HAND_CURSOR));
      btn_print.setPreferredSize (new Dimension (30,30));
      btn_print.addActionListener 
      (
         new ActionListener ()
         {
            public void actionPerformed (ActionEvent e)
            {
               doPrint ();
            }
         }
      );
      
      pnl_main.add (pnl_center, BorderLayout.CENTER);
         pnl_center.add (scp_text, BorderLayout.CENTER);
         // txa_print sits above the scroll pane but stays hidden, and doPrint shows it only for a
         // short time.
         pnl_center.add (txa_print, BorderLayout.NORTH);
            txa_print.setVisible (false);
         pnl_center.setBorder (borders.matteBorderDefault);
      
         txa_text.setEditable (false); 
         txa_text.setBackground (new Color (240,240,240));
         if (font != null)
         {
            txa_text.setFont (font);
         }
         
      pnl_main.add (pnl_south, BorderLayout.SOUTH);
      pnl_south.add (btn_close, BorderLayout.SOUTH);
      pnl_south.add (btn_more);
      btn_close.addActionListener 
      (
         new ActionListener ()
         {
            public void actionPerformed (ActionEvent e)
            {
               close ();
            }
         }
      );
      
      btn_close.addKeyListener (keyListener);
      txa_text.addKeyListener (keyListener);
      btn_file.addKeyListener (keyListener);
      btn_print.addKeyListener (keyListener);
      
      // Modal with a provisional 300x200 centered size; show later recalculates the height from
      // the laid-out panels.
      this.setModal (true);
      Dimension screenSize = Toolkit.getDefaultToolkit ().getScreenSize ();
      this.setSize (new Dimension (300, 200));
      Dimension frameSize = this.getSize ();
      this.setLocation ((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
      
   }
   private KeyListener keyListener;
         
   //----------------------------------------------------- close :---
   public void close ()
   {
      // Shared by the close button and the Escape key.
      this.setVisible (false);
      this.dispose ();
   }
  
  //------------------------------------------------------- outfile :---
  private JFileChooser chooser = new JFileChooser ();
  
  private void outfile ()
  {
     // The chooser is a field, so the save dialog opens again in the directory chosen last time.
     chooser.setDialogType (JFileChooser.SAVE_DIALOG );
     chooser.setDialogTitle ("W\u00e4hlen Sie die Output-Datei aus:");
     int retval = chooser.showDialog (new JFrame (), null);
     if (retval == JFileChooser.APPROVE_OPTION) 
     {
        File theFile = chooser.getSelectedFile ();
        if (theFile != null)
        {
           try
           {
              FileWriter out = new FileWriter (theFile);
              // The full trace text is written; any failure while opening or writing is passed to
              // Msg.exception with the title "Error".
              out.write (txa_text.getText ());
              out.close ();
           }
           catch (Exception ex)
           {
              Msg.exception (ex, "Error");
           }
           
        }     
     }     
  }
  
  //------------------------------------------------------- timer :---
   private Timer timer = new Timer (100,
      new ActionListener ()
      {
         public void actionPerformed (ActionEvent e)
         {
            // Keeps polling while the scroll bar is at the top; the first time it is found further
            // down, the timer stops and resets it to 0, so the trace is shown from its first line.
            if (scp_text.getVerticalScrollBar ().getValue () > 0)
            {
               timer.stop ();
               scp_text.getVerticalScrollBar ().setValue (0);
            }
         }
      }
      );
  
  //---------------------------------------------------- doPrint :---
  private void doPrint ()
  {
     // The text is appended to txa_print on each call, and txa_print then replaces the scroll
     // pane.
     txa_print.append (txa_text.getText ());
     scp_text.setVisible (false);
     txa_print.setVisible (true);    
     // Font and preferred size are shrunk to two thirds with integer division; for example a 12 pt
     // font becomes 8 pt, and a 600x300 area becomes 400x200.
     int print_font_size = txa_text.getFont().getSize() * 2 / 3;
     Font font_print = new Font (txa_text.getFont().getFontName(), Font.PLAIN, print_font_size);
     txa_print.setFont (font_print); 
     txa_print.setOpaque (false); 
     txa_print.setPreferredSize (new Dimension (txa_text.getWidth() * 2 / 3, txa_text.getHeight() * 2 / 3));
     
     //------------------------------------
     // kurz warten und dann wieder rückgängig
     //------------------------------------
     timer_print.start ();     
  }
  
  private Timer timer_print = new Timer (100, 
     new ActionListener ()
     {
        public void actionPerformed (ActionEvent e)
        {
           // Fires once, 100 ms after doPrint, then hides the reduced copy and shows the
           // scrollable trace again.
           timer_print.stop ();
           scp_text.setVisible (true);
           txa_print.setVisible (false);    
        }
     }   
     );
   
   //------------------------------------------------------------ show :---
   boolean hasShown = false;
   
   public void show ()
   {
      // The sizing runs only on the first show; later calls just redisplay the dialog.
      if (! hasShown)
      {
         hasShown = true;
         // addNotify and validate lay out the panels so their heights are real. The height becomes
         // max(200, 24 + north + center + south); with 190, 0 and 40 that gives 254, with a width
         // of 300.
         this.addNotify ();
         this.validate ();
         Dimension screenSize = Toolkit.getDefaultToolkit ().getScreenSize ();
         this.setSize (new Dimension (300, Math.max (200, 24 +pnl_north.getHeight ()+ pnl_center.getHeight ()+ pnl_south.getHeight ())));
         Dimension frameSize = this.getSize ();
         this.setLocation ((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
      }
      super.show ();
   }
   
  //------------------------------------------------- createRootPane :---
  protected JRootPane createRootPane() {
    ActionListener actionListener = new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {        
        // close the dialog
        TcExcMenu.this.setVisible( false );
        TcExcMenu.this.dispose();
      }
    };
    // The dialog uses the plain root pane returned here; closing by Escape comes only from the key
    // listener installed in create.
    return new JRootPane();
  }  

}
