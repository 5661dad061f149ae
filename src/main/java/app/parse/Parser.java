package app.parse;

/**
 * Base of the id parsers; IdParser adds its static parseId.
 */
public class Parser {
}
