/*
 * Checks ZipUtil by reading its output with other code: java.util.zip for the plain archive, the
 * winzipaes decrypter for the password-protected one, and ZipUtil.unzipStream for zipStream's
 * output. TEXT holds non-ASCII characters as UTF-8 bytes, and the tests compare raw bytes.
 */
package ZIP;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.idyl.winzipaes.AesZipFileDecrypter;
import de.idyl.winzipaes.impl.AESDecrypterBC;
import de.idyl.winzipaes.impl.ExtZipEntry;

/** Named apart from ZIP.ZipUtilTest, a class of the main sources. */
class ZipUtilFilesTest {

	static final byte[] TEXT = "库存 Bestand 42\n".getBytes(java.nio.charset.StandardCharsets.UTF_8);

	@Test
	void fileIsZippedWithAndWithoutPassword(@TempDir Path dir) throws Exception {
		Path src = Files.write(dir.resolve("lager.csv"), TEXT);
		ZipUtil.zipFile(src.toString(), dir.resolve("plain.zip").toString(), "lager.csv");
		try (ZipFile zip = new ZipFile(dir.resolve("plain.zip").toFile())) {
			assertArrayEquals(TEXT, zip.getInputStream(zip.getEntry("lager.csv")).readAllBytes());
		}

		// Even with an empty name argument, the entry is called lager.csv, the source file's name,
		// as asserted below.
		ZipUtil.zipFileWithPassword(src.toString(), dir.resolve("secret.zip").toString(), "", "geheim");
		AesZipFileDecrypter zip = new AesZipFileDecrypter(dir.resolve("secret.zip").toFile(), new AESDecrypterBC());
		ExtZipEntry entry = zip.getEntryList().get(0);
		assertEquals("lager.csv", entry.getName());
		File out = dir.resolve("out.csv").toFile();
		// Extraction with a wrong password must throw; the right one then yields the original
		// bytes.
		assertThrows(Exception.class, () -> zip.extractEntry(entry, out, "falsch"));
		zip.extractEntry(entry, out, "geheim");
		assertArrayEquals(TEXT, Files.readAllBytes(out.toPath()));
		zip.close();
	}

	@Test
	void streamIsZippedAndUnzippedToTheSameBytes() throws Exception {
		byte[] big = new byte[200000];
		// Values run from 0 to 250, for example i = 9 gives 279 % 251 = 28; values above 127 are
		// stored as negative bytes.
		for (int i = 0; i < big.length; i++) big[i] = (byte) (i * 31 % 251);
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		ZipUtil.zipStream(new ByteArrayInputStream(big), zipped, "daten.bin");

		ByteArrayOutputStream unzipped = new ByteArrayOutputStream();
		// The callback gets each entry's name and returns the stream its bytes go to; the returned
		// count is the number of entries.
		long entries = ZipUtil.unzipStream(new ByteArrayInputStream(zipped.toByteArray()),
				(String name) -> { assertEquals("daten.bin", name); return (OutputStream) unzipped; });
		assertEquals(1, entries);
		assertArrayEquals(big, unzipped.toByteArray());
	}
}
