/*
 * Parses an int id by skipping its two leading characters, e.g. "ab42" gives 42.
 */
package app.parse;

public class IdParser extends Parser {

    public static int parseId(String xosId) {
        return Integer.parseInt(xosId.substring(2));
    }


}
