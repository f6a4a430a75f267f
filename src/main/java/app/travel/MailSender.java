/*
 * Sends one email over SMTP through JavaMail, and this object also serves as the session's
 * Authenticator. The constructor registers MIME handlers and stores the login. Callers set sender,
 * recipients, subject and body through setters and then call send. send checks that the required
 * fields are filled, builds a MimeMessage with a single body part and hands it to Transport.
 * Server and port come from the travelace.smtp setting, read once per instance.
 */
package app.travel;

import javax.activation.CommandMap;
import javax.activation.MailcapCommandMap;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailSender extends Authenticator 
{
	/**
	 * The SMTP server, as "host:port", is named by the setting (system property) travelace.smtp;
	 * without it mail goes to smtp.gmail.com:465 over TLS. A server the setting names is spoken
	 * to in plain SMTP, as the local one in stubs/ speaks.
	 */
	static final String SMTP_SETTING = "travelace.smtp";
	private final String server = System.getProperty(SMTP_SETTING);
	/**
	 * The setting is split at its last colon, so "localhost:2525" gives host "localhost" and port
	 * "2525". A value with no colon makes lastIndexOf return -1, and substring(0, -1) then throws
	 * while the object is being built.
	 */
	private final String 	host = server == null ? "smtp.gmail.com" : server.substring(0, server.lastIndexOf(':'));
    private final String port = server == null ? "465" : server.substring(server.lastIndexOf(':') + 1);
    /**
     * Without the setting, the SSL socket factory uses the same port as SMTP, 465.
     */
    private final String socketPort = port;
    private String username = "", password = "";
    private String fromAddress="", replyToAddress="";
    private String	subject = "", body = "";
    private String[]	toAddresses, ccAddresses;
    
    private final boolean debug = false;
    private final boolean auth = true;
    
    private final Multipart multipart = new MimeMultipart();

    /**
     * On every construction, adds handlers for html, xml, plain text, multipart and rfc822 to the
     * process-wide default CommandMap. The change outlives this instance.
     */
    public MailSender(String user, String pass)
    {
    	MailcapCommandMap dch = (MailcapCommandMap)CommandMap.getDefaultCommandMap();
        dch.addMailcap("text/html;; x-java-content-handler="+ "com.sun.mail.handlers.text_html");
        dch.addMailcap("text/xml;; x-java-content-handler="+ "com.sun.mail.handlers.text_xml");
        dch.addMailcap("text/plain;; x-java-content-handler="+ "com.sun.mail.handlers.text_plain");
        dch.addMailcap("multipart/*;; x-java-content-handler="+ "com.sun.mail.handlers.multipart_mixed");
        dch.addMailcap("message/rfc822;; x-java-content-handler="+ "com.sun.mail.handlers.message_rfc822");
        CommandMap.setDefaultCommandMap(dch);
        
    	username = user;
        password = pass;
    }

    /**
     * JavaMail calls this when mail.smtp.auth is true, which it always is here, because send
     * passes this object to Session.getInstance.
     */
    @Override
    protected PasswordAuthentication getPasswordAuthentication()
    {
    	return new PasswordAuthentication(username, password);
    }

    private Properties buildSessionProperties() 
    {
    	final Properties props = new Properties();
        props.put("mail.smtp.host", host);

        if (debug) 
        	props.put("mail.debug", "true");

        if (auth) 
        	props.put("mail.smtp.auth", "true");

        props.put("mail.smtp.port", port);
        // With an explicit server the properties stop here, so the connection is plain SMTP. Only
        // the default path adds the SSL factory, turns off plain fallback and checks the server
        // identity.
        if (server != null)
        	return props;
        props.put("mail.smtp.socketFactory.port", socketPort);
        props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
        props.put("mail.smtp.socketFactory.fallback", "false");
        props.put("mail.smtp.ssl.checkserveridentity", "true");

        return props;
    }

    public boolean send(boolean html) throws MessagingException 
    {
        final Properties props = buildSessionProperties();

        // Returns false without connecting unless username, password, sender, subject and body are
        // all non-empty and at least one recipient is set. setRecipients must be called first,
        // because a null toAddresses throws NullPointerException once the login is present.
        if(!username.isEmpty() && !password.isEmpty() && toAddresses.length>0 && !fromAddress.isEmpty() && !subject.isEmpty() && !body.isEmpty()) 
        {
	        Session session = Session.getInstance(props, this);
	        MimeMessage msg = new MimeMessage(session);
	
	        msg.setFrom(new InternetAddress(fromAddress));
	        
	        if(!replyToAddress.isEmpty()) msg.setReplyTo(new InternetAddress[]{new InternetAddress(replyToAddress)});
	
	        // add the recipients
	        InternetAddress[] addressTo = new InternetAddress[toAddresses.length];
	        for (int i = 0; i < toAddresses.length; i++) 
	        {
	            // A malformed address throws AddressException, a MessagingException, out of send
	            // instead of returning false.
	            addressTo[i] = new InternetAddress(toAddresses[i]);
	        }
	        msg.setRecipients(Message.RecipientType.TO, addressTo);
	
	        // add any CC recipients
	        if (ccAddresses != null && ccAddresses.length > 0) 
	        {
	            InternetAddress[] addressCC = new InternetAddress[ccAddresses.length];
	
	            for (int i = 0; i < ccAddresses.length; i++) 
	            {
	                addressCC[i] = new InternetAddress(ccAddresses[i]);
	            }
	            msg.setRecipients(Message.RecipientType.CC, addressCC);
	        }
	
	        msg.setSubject(subject);
	        msg.setSentDate(new Date());

	        // When html is true the body goes out as UTF-8 HTML; when false, setText sends it as
	        // plain text.
	        MimeBodyPart messageBodyPart = new MimeBodyPart();
	        
	        // to set the content of the body of the mail
	        if(html)
	        	messageBodyPart.setContent(body, "text/html; charset=utf-8");
	        else
	        	messageBodyPart.setText(body);
	
	        // multipart is a field shared across calls. Parts from earlier sends are removed
	        // first, so each send carries only its own body.
	        while (multipart.getCount() > 0)
	        	multipart.removeBodyPart(0);
	        multipart.addBodyPart(messageBodyPart);

	        msg.setContent(multipart);
	
	        // Transport.send connects, delivers and closes using the session's properties and
	        // authenticator. Failures surface as MessagingException, so true follows only a send
	        // that raised nothing.
	        Transport.send(msg);
	        return true;
        } 
        
        return false;
    }
    
    /**
     * The setters only store values. send reads them all at call time, so they can be set in any
     * order and reused across sends.
     */
    public void setBody(String b)
    {
    	body = b;
    }
    
    public void setFrom(String s)
    {
    	fromAddress = s;
    }
    
    public void setReplyTo(String s)
    {
    	replyToAddress = s;
    }
    
    public void setSubject(String s)
    {
    	subject = s;
    }
    
    public void setRecipients(String recips[])
    {
    	toAddresses = recips;
    }

}
