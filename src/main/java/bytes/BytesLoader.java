/*
 * Stateless helper with one static method that encodes a string as UTF-8 and returns a new array
 * on each call.
 */
package bytes;

import java.nio.charset.StandardCharsets;

/**
 * Stands where the hidden strings would become bytes. It decodes nothing: it only gives the
 * UTF-8 bytes of the string it is handed.
 */
public final class BytesLoader {

    public static byte[] load(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
