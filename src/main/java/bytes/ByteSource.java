/*
 * Abstract base that keeps the byte array given at construction and makes each subclass supply
 * default bytes.
 */
package bytes;

/**
 * Holds the bytes it is given; each subclass names its default bytes through getDefaultBytes.
 */
public abstract class ByteSource {

    private final byte[] bytes;

    protected ByteSource(byte[] bytes) {
        this.bytes = bytes;
    }

    protected abstract byte[] getDefaultBytes();
}
