package Email;

import java.util.List;

/**
 * One mail for MailSender: sender, recipient, subject, HTML text and the attached files.
 * The callers set no copy recipients, so CC and BCC stay empty.
 */
public class Mail {

	private String sender;
	private String to;
	private String subject;
	private String text;
	private List<MailAnhang> anhaenge;

	public Mail(String sender, String to, String subject, String text) {
		this.sender = sender;
		this.to = to;
		this.subject = subject;
		this.text = text;
	}

	public String getSender() {
		return sender;
	}

	public String getTo() {
		return to;
	}

	public String getCc() {
		return null;
	}

	public String getBcc() {
		return null;
	}

	public String getSubject() {
		return subject;
	}

	public String getText() {
		return text;
	}

	public List<MailAnhang> getAnhaenge() {
		return anhaenge;
	}

	public void setAnhaenge(List<MailAnhang> anhaenge) {
		this.anhaenge = anhaenge;
	}
}
