/*
 * Checked exception whose only content is the message string passed to its constructor.
 */
package recover.deleted.all.files.photo.video.appcompany.Global;

public class Base64DecoderException extends Exception {

    private static final long serialVersionUID = 1L;

    public Base64DecoderException(String s) {
        super(s);
    }
}
