/*
 * Arguments of registerService, read entirely by the inherited service and id list fields.
 */
package registrar;

public final class RegisterServiceArgs extends ServiceListArgs {
}
