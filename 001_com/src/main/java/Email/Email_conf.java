/*
 * Holds SMTP settings and sends one mail at a time from the configured user to the support
 * address. Each send_mail call builds a Mail, queues it on a lazily created MailSender, then polls
 * once a second until the sender's success or failure count leaves zero. It then stops that sender
 * and drops the reference, so the next call builds a fresh sender with its own background thread.
 */
package Email;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class Email_conf {
	private String      smtpHost;
	private String      smtpBenutzer;
	private String      smtpPasswort;
	private String      support;
	private String        Port;
	
	private MailSender  mailSender;
	
	public Email_conf(String smtpHost,String smtpBenutzer, String smtpPasswort, String support,String Port){
		this.smtpHost = smtpHost;
		this.smtpBenutzer = smtpBenutzer;
		this.smtpPasswort = smtpPasswort;
		this.support  = support;
		this.Port     =Port;
	}
	/**
	 * Fills fields by position, so missing trailing entries stay null, and Port stays "25" unless
	 * a fifth element exists. Example: {"host","user"} sets host and user, leaves password and
	 * support null, and uses port "25".
	 */
	public Email_conf(String smtp[]){
		Port="25";
		if(smtp.length > 0) this.smtpHost     = smtp[0];
		if(smtp.length > 1) this.smtpBenutzer = smtp[1];
		if(smtp.length > 2) this.smtpPasswort = smtp[2];
	     
	    if(smtp.length > 3) this.support      = smtp[3];
	 
	    if(smtp.length > 4) this.Port         = smtp[4];
	}
	
	public MailSender getmailSender(){
		if (mailSender==null){
			mailSender = new MailSender(getsmtpHost(),getsmtpBenutzer(),getsmtpPasswort(),getPort());
		}
		return mailSender;
	}


	public void send_mail(String subject,String text,File file){

		Mail m = new Mail(smtpBenutzer,support,subject,text);	

		List<MailAnhang> anhang = new LinkedList<MailAnhang>();	

		// The attachment is always labelled application/pdf, whatever the file holds; file must be
		// non-null because getName is called on it.
		anhang.add(new MailAnhang(file.getName(),"application/pdf",file));
		m.setAnhaenge(anhang);
		getmailSender().sendMail(m);
		// The sender is new for this call, so the first change of either count belongs to this
		// mail.
		while (getmailSender().getcounter()==0 && getmailSender().getfailed()==0){
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
						
		}
		
		getmailSender().mailerstop();
		// Clearing the field makes getmailSender construct a new sender, and start a new thread,
		// on the next send.
		mailSender = null;

	
	}

	
	public void send_mail(String subject,String text){

		Mail m = new Mail(smtpBenutzer,support,subject,text);		
		getmailSender().sendMail(m);
		
		while (getmailSender().getcounter()==0 && getmailSender().getfailed()==0){
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}
		
		getmailSender().mailerstop();
		mailSender = null;

	
	}
	


	public String getsmtpHost() {
		return smtpHost;
	}
	
	public String getsmtpBenutzer() {
		return smtpBenutzer;
	}

	public String getsmtpPasswort() {
		return smtpPasswort;
	}
	
	public String getsupport() {
		return support;
	}
	

	public String getPort() {
		return Port;
	}
	
	

}
