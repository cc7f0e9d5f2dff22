package mobi.ixtevan.mpqr;

/**
 * Thrown when the QR is unreadable
 */
public class UnreadableQRException extends Exception {

    public UnreadableQRException() {
        super("The QR is unreadable");
    }
}
