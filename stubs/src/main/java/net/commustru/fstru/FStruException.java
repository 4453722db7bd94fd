// Stand-in for the outside codec library net.commustru (ASN.1 BER); own code.
package net.commustru.fstru;

/**
 * Failure to encode or decode. Once a cause is kept in oCauseExp, getMessage gives the cause's
 * message instead of this one.
 */
public class FStruException extends Exception {
    private static final long serialVersionUID = 1L;

    protected Exception oCauseExp;

    public FStruException(String message) {
        super(message);
    }

    @Override
    public String getMessage() {
        return oCauseExp == null ? super.getMessage() : oCauseExp.getMessage();
    }
}
