/*
 * Holds one name, set only in the constructor; TABLE_NAME is a static, non-final table name
 * string.
 */
package app.constants;

public class UpdateRecord {

    public static String TABLE_NAME = "update_records";

    private String name;

    public UpdateRecord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
