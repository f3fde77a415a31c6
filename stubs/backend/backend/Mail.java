// Stand-in for the app's backend, written for tests and local runs: one message that the server
// "sent" by SMS or mail. Tests read them from BackendServer.outbox().
package backend;

/**
 * @param to      the phone number or email address it went to
 * @param about   the name the sender asked with (username, email or phone)
 * @param code    the verification code, or null for a link
 * @param link    the confirmation link, or null for a code
 */
public record Mail(String to, String about, String text, String code, String link) {
}
