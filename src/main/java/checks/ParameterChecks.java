package checks;

public final class ParameterChecks {
    // Throws NullPointerException naming the parameter when value is null.
    public static void requireParameter(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }
}
