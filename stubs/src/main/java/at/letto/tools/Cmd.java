package at.letto.tools;

/** Stand-in for the base library's command helpers. */
public class Cmd {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
