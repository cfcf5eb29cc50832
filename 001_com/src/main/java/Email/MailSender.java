/*
 * Delivers Mail objects over SMTP with JavaMail through a queue that a background thread drains.
 * The constructor builds an authenticating session with STARTTLS enabled and starts the Mailer
 * thread at once. sendMail only appends to the queue, and the thread takes mails in order, builds
 * and sends each one in mainSenden, and raises counter on success or failed on any failure.
 * Callers follow progress through getcounter and getfailed and end the thread with mailerstop. The
 * queue is shared under its own monitor, while the counts and the stop flag are volatile so the
 * calling thread sees updates.
 */
package Email;

import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

public class MailSender {

	private Session	session;
	private Transport transport;
	/**
	 * Shared instance with fixed settings, created on the first getInstance call; creating it also
	 * starts its sender thread.
	 */
	private static MailSender INSTANCE = null;
	private volatile int counter =0;
	private volatile int failed =0;
	
	public static  MailSender getInstance(){

		if(INSTANCE == null) {
			INSTANCE = new MailSender("smtp.live.com","sender@mail.example","YOUR_PASSWORD", "25");
		}
		
		return INSTANCE;
	}

	
	private Thread mailer=null;

	/**
	 * Checked only at the top of the loop, so after mailerstop the thread finishes the mail it is
	 * sending, or wakes from its 6 s sleep, before it exits; mails still queued then are not sent.
	 */
	private volatile boolean mailer_stop=false;
	private LinkedList<Mail> mailQueue ;
	
	

	public MailSender(String smtpHost,String smtpBenutzer, String smtpPasswort, String Port){
		counter = 0;
		mailQueue = new LinkedList<Mail>();
		
		
		Properties props = new Properties();
		props.put( "mail.transport.protocol", "smtp" );
		props.put( "mail.smtp.auth", "true" );
		props.put( "mail.smtp.port", Port);

		props.put( "mail.debug", "false" );
		props.put("mail.smtp.starttls.enable","true"); 
		props.put("mail.smtp.EnableSSL.enable","true"); 
		
		props.put( "mail.smtp.host", smtpHost );
		props.put( "mail.smtp.user", smtpBenutzer );
		props.put( "mail.password", smtpPasswort );

		Authenticator auth = new MailSender.SMTPAuthenticator(
				smtpBenutzer, smtpPasswort );
		session = Session.getInstance( props, auth );
		 
		mailer = new Mailer();
		mailer.start();
	}
 
	// Background thread that sends queued mails until stopped
	private class Mailer extends Thread{


		public Mailer(){
	
	}
		/**
		 * The mail is removed under the queue lock but sent outside it, so sendMail callers are
		 * not blocked during SMTP traffic.
		 */
		public void run(){
			while (!mailer_stop){
				if (queueLeer()){
					try {
						sleep(6000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}else{
					Mail m;
					synchronized (mailQueue) {
						m=mailQueue.removeFirst();
					}
					
					if (mainSenden(m)){
						// Only this thread writes counter and failed, so each increment has a
						// single writer.
						counter = counter + 1;
					}else{
						failed = failed + 1;
					}
				}
			}
			
		
		}
	}
	
	

	private boolean queueLeer(){
		synchronized (mailQueue) {
			return mailQueue.isEmpty();
		}
	}

	/**
	 * Obtains one Transport for the session's default protocol, smtp, and reuses it for every
	 * mail; on failure it logs and returns null, and the next call tries again.
	 */
	private Transport gettransport(){
		if (transport == null){
			try {
				transport=session.getTransport();
			} catch (Exception e) {
				System.out.println("Fehler beim initialisieren der Klasse : " + e);
				e.printStackTrace();
			}
			
		}
		return transport;
		
	}

		
	
	/**
	 * Only enqueues; true means the mail was queued, and the delivery result shows up later in the
	 * counts.
	 */
	public boolean sendMail( Mail m ) {
		try{
			synchronized (mailQueue) {
				mailQueue.add(m);
			}
			return true;
		}catch(Exception e){
			return false;
		}
    
   }
	
	public void mailerstop() {
		mailer_stop = true;
}


	public int getcounter() {
	return counter;
}

	public int getfailed() {
	return failed;
}
	
	
 /**
  * Works in two phases: any error while building the message, such as a bad address or an
  * unreadable attachment, returns false before connecting. Then it connects, sends to every
  * recipient, and closes in finally, so each mail uses its own connection.
  */
 private boolean mainSenden(Mail m){
	    MimeMultipart content = new MimeMultipart("alternativ");
		MimeMessage msg = null;
		try{
			InternetAddress addressFrom =new InternetAddress(m.getSender());
			InternetAddress addressTo = new InternetAddress(m.getTo());
			
			msg =new MimeMessage(session);
			msg.setFrom(addressFrom);
			msg.addRecipient(Message.RecipientType.TO, addressTo);
		
			// CC and BCC are added only when longer than three characters, so null, empty or very
			// short values are ignored; each is parsed as one address.
			if( m.getCc() != null && m.getCc().length() > 3 ) {
				msg.addRecipient(Message.RecipientType.CC, new InternetAddress( m.getCc() ) );
			}
		 
			if( m.getBcc() != null && m.getBcc().length() > 3 ) {
				msg.addRecipient(Message.RecipientType.BCC, new InternetAddress( m.getBcc() ) );
			}
			msg.setSubject(m.getSubject());
				
			// The HTML body is always the first part, and attachments follow in list order.
			MimeBodyPart text = new MimeBodyPart();
			text.setContent(m.getText(), "text/html");
			content.addBodyPart(text);
			
			 List<MailAnhang> dateien = m.getAnhaenge();
			 if( dateien != null ) {
				 Iterator<MailAnhang> it = dateien.iterator();

				 while( it.hasNext() ) {
					 MailAnhang mailAnhang = it.next();

					 BodyPart anhang = new MimeBodyPart();
					 anhang.setFileName(mailAnhang.getName());
						
					 // The whole file is read into a ByteArrayDataSource with the attachment's
					 // MIME type, and the stream is closed in finally even if reading fails.
					 InputStream is =(new FileDataSource(mailAnhang.getFile())).getInputStream();
					 
					 DataSource dh;
					 try {
						 dh = new ByteArrayDataSource(is,mailAnhang.getMime());
					 } finally {
						 is.close();
					 }
										 
					 anhang.setDataHandler(new DataHandler( dh ) );
					 content.addBodyPart(anhang);
				 }

			 }
			 msg.setContent(content);
			 msg.saveChanges();
			 
		}catch(Exception e1){
			e1.printStackTrace();
			return false;
		}
	 
		 try{
			 gettransport().connect();
			 try {
				 gettransport().sendMessage(msg, msg.getAllRecipients());
			 } finally {
				 gettransport().close();
			 }
			 return true;
			 
		 }
		 catch( MessagingException me ) {
			 System.out.println("Fehler beim Versenden der Mail : " + me);
			 me.printStackTrace();
			 return false;
		 }

		 }
	






/**
 * Hands the configured user and password to the session whenever the server asks for
 * authentication.
 */
private static class SMTPAuthenticator extends javax.mail.Authenticator {
  private String pwd;
  private String username;
  
  public SMTPAuthenticator( String username, String pwd ) {
    this.username = username;
    this.pwd = pwd;
  }
  
  public PasswordAuthentication getPasswordAuthentication( ) {
    return new PasswordAuthentication(username,pwd);
  }
}
	
	
}
