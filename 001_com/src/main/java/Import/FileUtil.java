/*
 * Builds and checks file paths for the automatic import and archive directories and renames files
 * with retries. All directory paths come from GdtGlobal static fields, so GdtGlobal.init must run
 * first; before that they are ".". Paths are joined with a backslash.
 */
package Import;

import com.util.MsgChannel;
import com.util.TcFiles;

import java.io.File;

public class FileUtil {
    
    /**
     * Makes sure the target's directory exists, then tries the rename up to 10 times, 500 ms
     * apart, calling System.gc between tries. It throws after the tenth failure. A missing source
     * is only logged and returns without error.
     */
    public static void renameFile(String srcFile, String tgtFile, MsgChannel msg) throws Exception {
        
        File sourceFile = new File(srcFile);
        File destFile = new File(tgtFile);
        String subMessage = new StringBuilder().append("rename '").append(srcFile).append(" to '").append(tgtFile).append("'").toString();

        TcFiles.asureDirOfFile(tgtFile, msg);
        
        if(fileExists(srcFile)) {

            int renameCounter = 0;

            // A counter of -1 marks success and ends the loop; 10 marks that all tries failed.
            while (renameCounter < 10 && renameCounter >= 0) {
    
                if(sourceFile.renameTo(destFile)) {
                    renameCounter = -1;
                }
                else {
                    renameCounter ++;
                    msg.write(new StringBuilder().append("Try ").append(String.valueOf(renameCounter)).append(": unable to ").append(subMessage).toString());
                    Thread.sleep(500);
                    System.gc();
                }
            }
            
            if(renameCounter > -1) {
                throw new Exception(new StringBuilder().append("unable to ").append(subMessage).toString());
            }
            
            msg.write(subMessage);
            
        }
        else {
            msg.write(new StringBuilder().append("renaming of file ").append(srcFile).append(" -> ").append(tgtFile).append(" skipped (missing)").toString());
        }
    }
    
    
    public static String autoRegisteredDir() {
        return new StringBuilder().append(GdtGlobal.srvAutoInDir).append("\\erfasst").toString();
    }
    public static String autoRegisteredSkipDir() {
        return new StringBuilder().append(GdtGlobal.srvAutoInDir).append("\\skip").toString();
    }
    /**
     * For tlnId "7", action 42 and "a.txt" this gives "T7_A42_a.txt", the pattern getArchFilepath
     * searches for.
     */
    public static String autoRegisteredFilename(String tlnId, long action, String filename) {
        return new StringBuilder().append("T").append(tlnId).append("_A").append(action).append("_").append(filename).toString();
    }
    public static String autoRegisteredFilepath(String tlnId, long action, String filename) {
        return new StringBuilder().append(autoRegisteredDir()).append("\\").append(autoRegisteredFilename(tlnId, action, filename)).toString();
    }
    /**
     * Returns the first archive file whose name contains "_A<action>_", or null when none matches
     * or the directory cannot be listed. The trailing underscore keeps action 4 from matching
     * "_A42_". With several matches, the result depends on the order File.list returns.
     */
    public static String getArchFilepath(String fileAction) {
        
        String existingFilepath = null;
        File archDir = new File(GdtGlobal.srvArchDir);
        String[] archFiles = archDir.list();
        
        if(archFiles != null) {
    
            String archFilepathMask = new StringBuilder().append("_A").append(fileAction).append("_").toString();
    
            for (int i = 0; i < archFiles.length; i++) {
    
                String filename = archFiles[i];
    
                if(filename.indexOf(archFilepathMask) >= 0) {
    
                    existingFilepath = new StringBuilder().append(GdtGlobal.srvArchDir).append("\\").append(filename).toString();
                    break;
    
                }
            }
        }
    
        return existingFilepath;
    }
    /**
     * Keeps only the file name and places it in the skip directory.
     */
    public static String getSkipFilepath(String archFilepath) {
        
        String filename = new File(archFilepath).getName();
        return new StringBuilder().append(autoRegisteredSkipDir()).append("\\").append(filename).toString();
    }
    
    public static boolean fileExists(String filepath) {
        File file = new File(filepath);
        return file.exists();
    }

}
