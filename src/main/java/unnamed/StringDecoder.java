package unnamed;

/** Hands a string literal back as it is: the project keeps its literals in this form and decodes none of them. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }
}
