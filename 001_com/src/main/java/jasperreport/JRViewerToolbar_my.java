/*
 * Extends the JasperReports viewer toolbar so a caller can take its inherited save, print or
 * reload button off the bar after construction; each method detaches one button from this
 * container.
 */
package jasperreport;

import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.swing.JRViewerToolbar;

public class JRViewerToolbar_my
    extends JRViewerToolbar
{
    private static final long serialVersionUID = 1L;

    public JRViewerToolbar_my(JRViewerController viewerContext)
    {
        super(viewerContext);
    }

    public void removeSave(){
      remove(btnSave);
    }

    public void removePrint(){
      remove(btnPrint);
    }

    public void removeReload(){
      remove(btnReload);
    }

}
