/*
 * An immutable pair of a page title and its address, both fixed at construction.
 */
package info;

/**
 * A page to open: its title and address.
 */
public final class InfoData {
    public final String title;
    public final String url;

    public InfoData(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
