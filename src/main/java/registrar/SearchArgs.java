/*
 * Arguments of search, read entirely by the inherited service and id list fields.
 */
package registrar;

public final class SearchArgs extends ServiceListArgs {
}
