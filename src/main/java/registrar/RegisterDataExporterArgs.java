/*
 * Arguments of registerDataExporter, read entirely by the inherited ServiceListArgs fields.
 */
package registrar;

public final class RegisterDataExporterArgs extends ServiceListArgs {
}
