/*
 * Mirrors a report directory as a tree: a directory node recursively builds a child for each file
 * and keeps only the valid ones. A file ending in .jasper becomes a report node and one ending in
 * .xml becomes an Excel node, while some directory names are skipped. The report or Excel object
 * is created lazily in toString, which also sets the display name. isValid calls toString, so
 * checking a child before it is added already loads its report. Known folder names are shown as
 * fixed Chinese labels, and a node without a parent shows the root label.
 */
package jasperreport;

import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

import tools.ProgramModules;

public class ReportTreeNode extends DefaultMutableTreeNode {
	private static final long serialVersionUID = 1L;

	/**
	 * These directories are always skipped; the hierarchy folder is skipped only while its module
	 * is inactive.
	 */
	private static final String REPORTDIR_FENSTER = "08Window";
    private static final String REPORTDIR_Hierarchie = "02H_Tree";
	private static final String REPORTDIR_SVN = ".svn";

	private static final String rootName = "报表";
	
	private String sNodePath = "";
	private boolean bIsReportNode = false;
	private boolean bIsExcelNode = false;
	private boolean bIsValid = true;
	private JasperYSReport reportOfNode = null;
	private ExcelReport excelofNode = null;
	private String nodeName = "";    
	/**
	 * Default icon, replaced for report and Excel files.
	 */
	private ImageIcon objectImage = new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/Open16.gif"));	
	private ImageIcon ReportImage = new ImageIcon(this.getClass().getResource("/treeIcons/Report.png"));	
	private ImageIcon ExcelImage = new ImageIcon(this.getClass().getResource("/treeIcons/excel.gif"));	
	private abstractReportMain reportmainfram = null;

	public ReportTreeNode(File nodeFile,abstractReportMain reportmainfram) {
		this.reportmainfram = reportmainfram;
		if(nodeFile.isDirectory()) {
			if(nodeFile.getName().equalsIgnoreCase(REPORTDIR_FENSTER) || nodeFile.getName().equalsIgnoreCase(REPORTDIR_SVN)) {
				bIsValid = false;
			}else if (nodeFile.getName().equalsIgnoreCase(REPORTDIR_Hierarchie) && !ProgramModules.isModulActivated("Hierarchie")) {
				bIsValid = false;
			}else {
				bIsValid = true;        		
				bIsReportNode = false;
				nodeName = nodeFile.getName();
				addChilds(nodeFile);
			}	    	
		}
		else if(nodeFile.isFile() && nodeFile.getPath().toUpperCase().endsWith(".JASPER")) {
			// A report file is valid only if report info can be read; its node name stays empty
			// until toString loads the title.
			bIsValid = JasperReportInfo.getReportInfo(nodeFile.getPath()) != null;
			bIsReportNode = bIsValid;
			sNodePath = nodeFile.getPath();
			reportOfNode = null;
			objectImage = new ImageIcon(this.getClass().getResource("/toolbarButtonGraphics/general/Report16.gif"));
		}
		else if(nodeFile.isFile() && nodeFile.getPath().toUpperCase().endsWith(".XML")) {
			bIsValid = true;
			bIsReportNode = false;
			bIsExcelNode = true;
			sNodePath = nodeFile.getPath();
			reportOfNode = null;
			objectImage = new ImageIcon(this.getClass().getResource("/treeIcons/Excel.png"));
		}
		else {
			bIsValid = false;
			bIsReportNode = false;
			// Marked invalid, so a parent's addChilds drops it.
			nodeName = nodeFile.getName() + " (fehlerhaft)";
		}
		
	}	

    /**
     * listFiles gives null on an I/O error or a non-directory, and then no children are added;
     * child order follows listFiles.
     */
    private void addChilds(File parentFile) {
    	File[] childFiles = parentFile.listFiles();
    	if(childFiles == null) return;
    	ReportTreeNode childTreeNode = null;
    	for(int i=0;i<childFiles.length;i++) {
    		childTreeNode = new ReportTreeNode(childFiles[i],reportmainfram);
    		if(childTreeNode.isValid()) {
    			add(childTreeNode);    	        	
    		}
    	}    	
    }
    
    public ImageIcon getIcon() {
    	return objectImage;
    }
    
	public ImageIcon getFocusIcon() {
		if(bIsReportNode) return ReportImage;
		if(bIsExcelNode ) return ExcelImage;
		return objectImage;
	}
    
    public JasperYSReport getJasperYSReport() {
    	return reportOfNode;
    }

    public ExcelReport getExcelReprot() {
    	return excelofNode;
    }
    
    /**
     * Calls toString for its side effect of loading the report or Excel object and setting
     * nodeName; an empty name after that makes the node invalid.
     */
    public boolean isValid() { 
        if(bIsValid) {
            toString();
            if(nodeName == null || nodeName.length()==0) {
            	bIsValid = false;
            }        	        	
        }
        return bIsValid;	
    }
    
    public boolean isReportNode() {
    	return bIsReportNode;
    }
    
	public boolean IsExcelNode() {
		return bIsExcelNode;
	}

    public String toString() {
        // Runs once per node because reportOfNode is set here; the report's own validity overrides
        // bIsValid.
        if(isReportNode() && bIsValid && reportOfNode == null) {
            reportOfNode = new JasperYSReport(sNodePath,reportmainfram);
            bIsValid = reportOfNode.isValid();
            nodeName = reportOfNode.getTitle();
        }
		// Unlike the report branch, this leaves bIsValid unchanged, so an Excel node stays valid
		// as long as its title is non-empty.
		if(IsExcelNode() && bIsValid && excelofNode == null) {
			excelofNode = new ExcelReport(sNodePath,reportmainfram);
			nodeName = excelofNode.getTitle();
		}
        // Holds for any unattached node, including the child being checked in addChilds, which is
        // why loading happens above this line.
        if(parent == null ) return rootName;
    	
    	// Names are compared ignoring case; any name not listed is shown unchanged.
    	if (nodeName.equalsIgnoreCase("01SLSRPT")) {
			return "销售数据";
    	}else if (nodeName.equalsIgnoreCase("01Rechnung")) {
    		return "发票数据";
    	}else if (nodeName.equalsIgnoreCase("02H_Tree")) {
    		return "企业树";
    	}else if (nodeName.equalsIgnoreCase("03Doubles")) {
    		return "重复通知";
    	}else if (nodeName.equalsIgnoreCase("04Second")) {
    		return "二次数据";
    	}else if (nodeName.equalsIgnoreCase("03Dateilieferung")) {
    		return "文件接收";
    	}else if (nodeName.equalsIgnoreCase("05Adressen")) {
    		return "地址信息";
    	}else if (nodeName.equalsIgnoreCase("06Other")) {
    		return "其它报表";
    	}else if (nodeName.equalsIgnoreCase("07Incomplete")) {
    		return "未完善数据";
    	}else {
    		return nodeName;
    	}
    }    
}
