/*
 * A plain mutable holder for a label, icon resource, subtitle and link.
 */
package app.home

class Tile(var label: String, var iconRes: Int, var subtitle: String, var link: String) {


}
