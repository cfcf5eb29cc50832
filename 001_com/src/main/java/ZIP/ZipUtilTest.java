/*
 * Exercises ZipUtil end to end. It zips a short UTF-8 text in memory, writes the same text to
 * target/MeineDatei.txt, and zips that file into target/MeineDatei.txt.zip. The archive is then
 * unpacked twice, once into strings and once into files. Finally the unpacked file is opened and
 * closed without its content being compared.
 */
package ZIP;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class ZipUtilTest {
	public void testZipUtil() throws IOException {
		String targetPath            = "target/";
		String origFilename          = "MeineDatei.txt";
		String zipFilename           = origFilename + ".zip";
		String unzippedFilenamePrefix = "unzipped.";
		String meinText              = "BlaBlupp "+'\u6f29'+'\ue3ea'+'\u20ac';
		String encoding              = "UTF-8";
		
		InputStream    isForZip   = new ByteArrayInputStream(meinText.getBytes(encoding));
		ByteArrayOutputStream bosZipped = new ByteArrayOutputStream();

		ZipUtil.zipStream( isForZip, bosZipped, origFilename);
		new File(targetPath).mkdir();

		BufferedWriter out = new BufferedWriter(
				new OutputStreamWriter(new FileOutputStream(targetPath+origFilename), encoding));
		try {
			out.write(meinText);
		} finally {
			out.close();
		}

		isForZip   = new FileInputStream(targetPath+origFilename);
		OutputStream fosZipped = new FileOutputStream(targetPath+zipFilename);
		// zipStream closes both file streams itself, so no finally is needed here.
		ZipUtil.zipStream( isForZip, fosZipped, origFilename);
		File fZipped = new File(targetPath+zipFilename);
		
		ZipUtil.UnzippedEntryToString entryToString = new ZipUtil.UnzippedEntryToString();
		long anzahlEntries = ZipUtil.unzipStream( 
				new FileInputStream(fZipped), 
				entryToString );
		
		ZipUtil.UnzippedEntryToFile entryToFile = new ZipUtil.UnzippedEntryToFile();
		// This prefix makes target the base directory, so entry MeineDatei.txt is written to
		// target/unzipped.MeineDatei.txt, the path opened below.
		entryToFile.filenamePrefix = targetPath + unzippedFilenamePrefix;
		anzahlEntries = ZipUtil.unzipStream( 
				new FileInputStream(targetPath+zipFilename), 
				entryToFile );
		
		BufferedReader in = new BufferedReader(
				new InputStreamReader(new FileInputStream(targetPath+unzippedFilenamePrefix+origFilename), encoding));
		in.close();	
	}
	

}
