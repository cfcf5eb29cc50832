/*
 * Packs files, directory trees or a single stream into ZIP archives, optionally AES-encrypted
 * through the winzipaes encrypter, and unpacks ZIP streams entry by entry. Directory packing
 * recurses through compressDir or the private zipFileWithPassword, building each entry name from
 * the chain of parent directory names. Unpacking hands every entry to a caller-supplied callback:
 * UnzippedEntryFromInputStream reads the entry from the zip stream itself, while
 * UnzippedEntryInOutputStream returns a target stream that unzipStream fills. UnzippedEntryToFile
 * writes entries under a filename prefix and rejects names that resolve outside its base
 * directory, and UnzippedEntryToString keeps up to lenMax bytes of each entry as text.
 */
package ZIP;

import de.idyl.winzipaes.AesZipFileEncrypter;
import de.idyl.winzipaes.impl.AESEncrypterBC;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {  
	/**
	 * Erzeugt eine ZIP-Datei aus der Quelldatei, sofern diese auf der Platte existiert.
	 * 
	 * @param sourceFileName - Vollständiger Quelldatei Pfad in Dateisystem
	 * @param zipFileName - Pfad der zu erzeugenden ZIP-Datei
	 * @param destName - Name des Eintrags in der ZIP-Datei
	 * @throws IOException
	 */
	public static void  zipFile( String sourceFileName, String zipFileName, String destName ) throws IOException {
		File f = new File( sourceFileName);
		// A missing source file makes the method return without creating a zip and without
		// throwing.
		if (f.exists()) {
			final InputStream isForZip = new FileInputStream( sourceFileName );
			final OutputStream fosZipped;
			try {
				fosZipped = new FileOutputStream( zipFileName );
			} catch (IOException e) {
				// The input opened above is closed before rethrowing; once both streams exist,
				// zipStream takes ownership and closes them.
				isForZip.close();
				throw e;
			}
			zipStream(isForZip, fosZipped, destName);
		}
	}
	
	/**
	 * Komprimiert eine Datei und verwendet dabei das Passwort
	 * @param sourceFilePath
	 * @param zipFilename
	 * @param path
	 * @param password
	 */
	public static void zipFileWithPassword (String sourceFilePath, String zipFilename, String path, String password) {
		// A null target defaults to the source name plus ".zip" in the same directory, e.g.
		// /data/report.txt gives /data/report.txt.zip.
		if (zipFilename == null) {
			File tempFile = new File(sourceFilePath);
			zipFilename = tempFile.getAbsoluteFile().getParent()+File.separator+tempFile.getName()+".zip";
		}
		// The archive is written to tempencrypted.zip in the source's parent directory, and the
		// target is deleted and replaced by renaming only after zip.close() has run.
		String tempZipFileName = new File(sourceFilePath).getAbsoluteFile().getParent()+File.separator+ "tempencrypted.zip";
		try {
			AESEncrypterBC encrypter = new AESEncrypterBC();
			encrypter.init(password, 0);
			AesZipFileEncrypter zip = new AesZipFileEncrypter(tempZipFileName, encrypter);
			try {
				zipFileWithPassword(sourceFilePath, zip, path, password);
			} finally {
				zip.close();
			}
			new File(zipFilename).delete();
			new File(tempZipFileName).renameTo(new File(zipFilename));
		} catch (Exception e) {
			e.printStackTrace();
			// Checked and unchecked failures alike reach the caller wrapped in a RuntimeException.
			throw new RuntimeException(e);
		}
	}
	/**
	 *  Führt Komprimierung einer Datei durch die auch zuvor verschlüsselt wurde
	 * @param directory
	 * @param zip
	 * @param path
	 * @param password
	 * @throws Exception
	 */
	private static void zipFileWithPassword (String directory, AesZipFileEncrypter zip, String path, String password) throws Exception{
		// A non-blank prefix gets a trailing separator so that the prefix and the name join as
		// directory and file.
		if(path != null && path.trim().length() > 0 && !path.endsWith(File.separator)) {
			path +=File.separator;;
		}
		File zipDir = new File(directory);
		// Anything that is not a regular file is listed and recursed with its own name appended to
		// the prefix, e.g. docs containing a.txt yields entry docs/a.txt; empty directories
		// produce no entry.
		if(!zipDir.isFile()){
			String[] dirList = zipDir.list();
			for (int i = 0; i<dirList.length; i++){
				File f = new File(zipDir, dirList[i]);
					zipFileWithPassword(f.getPath(), zip,path+ zipDir.getName()+File.separator,password);
				} 
			return;
		} 
		// The password is handed to the encrypter again for each added file.
		zip.add(zipDir,path+zipDir.getName(),password);
	}

	/**
	 * Führt Komprimierung durch
	 * @param directory
	 * @param zos
	 * @param path
	 * @throws IOException
	 */
	private static void compressDir(String directory, ZipOutputStream zos, String path) throws IOException {
		if(path != null && path.trim().length() > 0 && !path.endsWith(File.separator)) {
			path +=File.separator;;
		}
		File zipDir = new File(directory);
		byte[] readBuffer = new byte[2156];
		int bytesIn = 0;
		if(!zipDir.isFile()){
			String[] dirList = zipDir.list();
			for (int i = 0; i<dirList.length; i++){
				File f = new File(zipDir, dirList[i]);
					compressDir(f.getPath(), zos,path+ zipDir.getName()+File.separator);
				} 
			return;
		} 
		FileInputStream fis = new FileInputStream(zipDir);
		try {
			// The entry name is the prefix plus the file name, so compressDir("a/b.txt", zos, "")
			// gives entry "b.txt".
			ZipEntry anEntry = new ZipEntry(path+zipDir.getName());
			zos.putNextEntry(anEntry);
			bytesIn = fis.read(readBuffer);
			while(bytesIn != -1) {
				zos.write(readBuffer, 0, bytesIn);
				bytesIn = fis.read(readBuffer);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException(e);
		} finally{
			// The file is closed even if copying fails; the open entry itself is closed by the
			// next putNextEntry or by zos.close().
			fis.close();
		}
	}

	/**
	 * Erstellt eine ZIP-Datei aus einem Verzeichnis oder einer Datei
	 * @param dirName
	 * @param zipFileName
	 */
	public static void  zipFile( String dirName, String zipFileName) {
		if (zipFileName == null) {
			File tempFile = new File(dirName);
			zipFileName = tempFile.getAbsoluteFile().getParent()+File.separator+tempFile.getName()+".zip";
		}
		try {
			ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFileName));
			try {
				compressDir(dirName,zos,""); 
			} finally {
				// Closing in finally finishes the archive's end record even when compression of
				// some file throws.
				zos.close();
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			throw new RuntimeException(npe);
		}catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (IOException ie) {
			ie.printStackTrace();
			throw new RuntimeException(ie);
		}
	}

	/**
	 *  ziped den inputStream in den outputStream.
	 *  Schließt nach Vollständigem operiern die beiden Streams.
	 * 
	 * @param instreamForZip - zu komprimierender Eingang
	 * @param outstreamZipped - Ergebnisstrem mit komprimierten Bytecode-Inhalt
	 * @param destName - Name des Eintrags in der ZIP-Datei
	 * @throws IOException
	 */
	public static void zipStream(
			InputStream  instreamForZip,
			OutputStream outstreamZipped,
			String destName) throws IOException {
		try {
			byte[] buf = new byte[65536];
			int len;
			ZipOutputStream zout  = new ZipOutputStream(
					new BufferedOutputStream(outstreamZipped));
			try {
				zout.putNextEntry(new ZipEntry( destName ));
				// The copy stops as soon as read returns 0 or -1.
				while ( (len = instreamForZip.read(buf)) > 0) {
					zout.write(buf, 0, len);
				}
			} finally {
				// Every close step is attempted even after a failure, and only the first exception
				// is rethrown once all have run.
				IOException ex = null;
				try { zout.closeEntry(); } catch (IOException e) { ex = e; }
				try { zout.finish();     } catch (IOException e) { if (ex == null) ex = e; }
				try { zout.flush();      } catch (IOException e) { if (ex == null) ex = e; }
				try { zout.close();      } catch (IOException e) { if (ex == null) ex = e; }
				try { outstreamZipped.close();} catch (IOException e) { if (ex == null) ex = e; }
				if(ex != null)
					throw(ex);
			}	
		} finally {
			// The source stream is closed in the outer finally whether zipping succeeded or not.
			instreamForZip.close();
		}
	}

	/**
	 * Funktion um von einem Stream den Inhalt in einen zweiten Stream zu speichern
	 * @param instreamZipped
	 * @param verarbeitung
	 * @return
	 * @throws IOException
	 */
	public static long unzipStream(
			InputStream instreamZipped,
			UnzippedEntryFromInputStream verarbeitung
			) throws IOException {
		long anzahlEntries = 0;
		BufferedInputStream in = new BufferedInputStream(instreamZipped);
		// The empty close also means a callback that closes the stream it was given cannot end the
		// loop early.
		ZipInputStream zin = new ZipInputStream(in) {
			@Override
			public void close() throws IOException {  }// tragt bei close nicht den instreamZipped mit (dies wird unten selbst ausgeführt)
		};
		try {
			ZipEntry zipEntry;
			while( (zipEntry = zin.getNextEntry()) != null) {
				verarbeitung.verarbeiteUnzippedEntry(zipEntry.getName(), zin);
				// closeEntry skips whatever the callback left unread, so the next getNextEntry
				// starts at the following entry.
				zin.closeEntry();
				anzahlEntries++;
			}
			return anzahlEntries;
		} finally {
			// The zin.close() call is the no-op override; errors here are swallowed, while the
			// final close may still throw.
			try{ zin.close(); } catch (Exception e) {}
			try{  in.close(); } catch (Exception e) {}
			instreamZipped.close();
		}
	}
	/**
	 * Funktion um von einem Stream den Inhalt in einen zweiten Stream zu speichern
	 * @param instreamZipped
	 * @param verarbeitung
	 * @return
	 * @throws IOException
	 */
	public static long unzipStream(
			InputStream instreamZipped,
			UnzippedEntryInOutputStream verarbeitung
			) throws IOException {
		long anzahlEntries = 0;
		ZipInputStream zin = new ZipInputStream( new BufferedInputStream(instreamZipped));
		try {
			ZipEntry zipEntry;
			while( (zipEntry = zin.getNextEntry()) != null) {
				BufferedOutputStream os = 
						new BufferedOutputStream(
								verarbeitung.verarbeiteUnzippedEntry(zipEntry.getName()));
				try {
					int size;
					byte[] buffer = new byte[65536];
					while ((size = zin.read(buffer, 0, buffer.length)) > 0) {
						os.write(buffer, 0, size);
					}
				} finally {
					IOException ex = null;
					try { os.flush(); } catch (IOException e) { ex = e; }
					try { os.close(); } catch (IOException e) { if (ex == null) ex = e; }
					if (ex != null) {
						throw(ex);
					}
				}
				// The returned count includes directory entries as well as files.
				zin.closeEntry();
				anzahlEntries++;
			}
			return anzahlEntries;
		} finally {
			zin.close();
			instreamZipped.close();
		}
	}

	public static interface UnzippedEntryFromInputStream {
		void verarbeiteUnzippedEntry(String entryName, InputStream unzippedEntryInstream) throws IOException;
	}
		
	public static interface UnzippedEntryInOutputStream {
		OutputStream verarbeiteUnzippedEntry(String entryName) throws IOException;
	}

	public static class UnzippedEntryToFile implements UnzippedEntryInOutputStream {
		public String filenamePrefix = "unzipped.";
		public List<String> filenames = new ArrayList<String>();
		public OutputStream verarbeiteUnzippedEntry(String entryName) throws IOException {
			String filename = filenamePrefix + entryName;
			// The check runs before anything is created: with prefix target/unzipped., the entry
			// ../x resolves outside target and is rejected.
			if (!liegtImZielverzeichnis(filename)) {
				throw new IOException("Ungültiger Eintragsname: " + entryName);
			}
			// A trailing slash marks a directory, which is created, and a throwaway in-memory
			// stream gives the copy loop somewhere to write.
			if (entryName.endsWith("/")) {
				new File(filename).mkdirs();
				return new ByteArrayOutputStream();
			}
			// Only file entries are recorded in filenames.
			filenames.add(filename);
			new File(filename).getAbsoluteFile().getParentFile().mkdirs();
			return new FileOutputStream(filename);
		}

		private boolean liegtImZielverzeichnis(String filename) throws IOException {
			File base;
			// The base is the prefix itself when it is empty or ends in a separator, otherwise its
			// parent, so target/unzipped. gives target; an empty prefix canonicalises to the
			// working directory.
			if (filenamePrefix.length() == 0 || filenamePrefix.endsWith("/") || filenamePrefix.endsWith(File.separator)) {
				base = new File(filenamePrefix);
			} else {
				base = new File(filenamePrefix).getAbsoluteFile().getParentFile();
			}
			String basePath = base.getCanonicalPath();
			// The trailing separator stops a sibling such as target2 from passing a prefix match
			// on target.
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return new File(filename).getCanonicalPath().startsWith(basePath);
		}
	}
	
	public static class UnzippedEntryToString implements UnzippedEntryFromInputStream {
		public int lenMax = 2048; 
		public String encoding = "UTF-8";
		public List<String> strings = new ArrayList<String>();
		public void verarbeiteUnzippedEntry(String entryName, InputStream unzippedEntryInstream) throws IOException {
			byte[] buffer = new byte[lenMax];
			int len = 0;
			int n;
			// Reads repeat because one read may return fewer bytes than asked, so up to lenMax
			// bytes (2048 by default) are gathered and anything beyond that is dropped.
			while (len < lenMax && (n = unzippedEntryInstream.read(buffer, len, lenMax - len)) > 0) {
				len += n;
			}
			// leerer Eintrag liefert -1
			strings.add(new String(buffer, 0, Math.max(len, 0), encoding));
		}
	}

}
