package unnamed;

/**
 * Logging hook whose calls run but write nothing.
 */
public class Trace {

    // Intentionally does nothing.
    public static void log(String message) {
    }
}
