/*
 * Class with no fields, methods or constructors of its own.
 */
package app.constants;

public class UpdateRecordTable {
}
