/*
 * Sends an HTML mail through MailSender to a local SMTP test server and checks what that server
 * stored. Each test starts a fresh server on a free loopback port and points the SMTP setting at
 * it. Afterwards the setting is cleared and the server stopped, so no test sees another's
 * messages.
 */
package app.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.subethamail.wiser.Wiser;
import org.subethamail.wiser.WiserMessage;

import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.util.List;

import javax.mail.internet.MimeMessage;

/**
 * The share notification mail goes to the SMTP server the setting travelace.smtp names: here the
 * local server (SubEthaSMTP's Wiser) on loopback, which keeps what it receives.
 */
@RunWith(RobolectricTestRunner.class)
public class MailSenderTest {

    private Wiser server;

    @Before
    public void startServer() throws Exception {
        int port;
        // Binding to port 0 makes the system pick a free port. The socket is closed at once so the
        // mail server can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = new Wiser(port);
        server.setHostname("127.0.0.1");
        // Binding only to the loopback address keeps the server off external interfaces.
        server.getServer().setBindAddress(java.net.InetAddress.getLoopbackAddress());
        server.start();
        // The setting takes the host and the port joined by a colon.
        System.setProperty(MailSender.SMTP_SETTING, "127.0.0.1:" + port);
    }

    @After
    public void stopServer() {
        System.clearProperty(MailSender.SMTP_SETTING);
        server.stop();
    }

    private static MailSender sender(String password) {
        // The constructor takes the account and the password; the tests vary only the password.
        MailSender sender = new MailSender("noreply@mailer.example", password);
        sender.setFrom("noreply@mailer.example (TravelAce App)");
        sender.setSubject("Ann has shared a trip plan with you");
        sender.setBody("Your travel mate <b>Ann</b> would like to share a trip itinerary with you.");
        sender.setRecipients(new String[]{"bob@example.org", "carol@example.org"});
        return sender;
    }

    @Test
    public void htmlMailReachesEveryRecipient() throws Exception {
        assertTrue(sender("app-code").send(true));

        List<WiserMessage> messages = server.getMessages();
        // Two recipients give two stored messages, one per envelope receiver, in the order given.
        assertEquals(2, messages.size());
        assertEquals("bob@example.org", messages.get(0).getEnvelopeReceiver());
        assertEquals("carol@example.org", messages.get(1).getEnvelopeReceiver());
        MimeMessage message = messages.get(0).getMimeMessage();
        assertEquals("Ann has shared a trip plan with you", message.getSubject());
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        // The raw MIME source is scanned because the content type and the HTML body appear there,
        // not in the parsed subject.
        message.writeTo(raw);
        assertTrue(raw.toString("UTF-8").contains("text/html"));
        assertTrue(raw.toString("UTF-8").contains("<b>Ann</b>"));
    }

    @Test
    public void nothingIsSentWithoutCredentials() throws Exception {
        // An empty password makes send return false, and no message reaches the server.
        assertFalse(sender("").send(true));
        assertTrue(server.getMessages().isEmpty());
    }
}
