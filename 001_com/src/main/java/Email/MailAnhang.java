package Email;

import java.io.File;

/**
 * One attachment of a Mail: the file name shown in the mail, its MIME type and the file itself.
 */
public class MailAnhang {

	private String name;
	private String mime;
	private File file;

	public MailAnhang(String name, String mime, File file) {
		this.name = name;
		this.mime = mime;
		this.file = file;
	}

	public String getName() {
		return name;
	}

	public String getMime() {
		return mime;
	}

	public File getFile() {
		return file;
	}
}
