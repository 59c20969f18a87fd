package strings;

/**
 * The code's hidden strings. Their plain text is not in the tree, so each key stands for an opaque
 * name of its own: the key's hex digits after "s". The same key always gives the same name, so a
 * value written under one key and read under it again meets itself. Nothing here decodes text.
 */
public final class StringDecryptor {
    private StringDecryptor() {
    }

    public static String decrypt(long key) {
        return "s" + Long.toHexString(key);
    }

    public static String getString(long key) {
        return decrypt(key);
    }
}
