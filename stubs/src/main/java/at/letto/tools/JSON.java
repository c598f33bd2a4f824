package at.letto.tools;

import com.fasterxml.jackson.databind.ObjectMapper;

/** Stand-in for the base library's JSON helper, on Jackson. */
public class JSON {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /** null where the object cannot be written */
    public static String objToJson(Object o) {
        try { return MAPPER.writeValueAsString(o); } catch (Exception e) { return null; }
    }
}
