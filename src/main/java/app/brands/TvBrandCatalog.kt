/*
 * Keeps three shared, mutable lists of Tile entries in a companion object, so every caller sees
 * the same lists for the life of the process. Only populateDefaults fills anything here: it
 * appends ten brand tiles to primaryBrands, in the order the add calls run. Each call appends all
 * ten again without clearing first, so a second call lists every brand twice.
 */
package app.brands

import app.home.Tile
import com.fentalin.samsung.R

class TvBrandCatalog {
    companion object{
        var primaryBrands = arrayListOf<Tile>()
        /**
         * Starts empty; nothing in this class adds to it or to favoriteBrands.
         */
        var recentBrands = arrayListOf<Tile>()
        var favoriteBrands = arrayListOf<Tile>()
        fun populateDefaults(){
            primaryBrands.add(Tile("Screen Mirroring Samsung TV",R.drawable.app_icon_samsung,"com.example.samsung","Samsung"))
            primaryBrands.add(Tile("Roku Screen Mirroring + Cast",R.drawable.app_icon_roku,"com.example.roku","Roku"))
            primaryBrands.add(Tile("Mirror for Fire TV",R.drawable.app_icon_firetv,"com.example.firetv","FireTV"))
            primaryBrands.add(Tile("Mirror for LG TV",R.drawable.app_icon_lg,"com.example.lg","LG"))
            primaryBrands.add(Tile("Mirror for Chromecast",R.drawable.app_icon_chromecast,"com.example.chromecast","Chromecast"))
            primaryBrands.add(Tile("Mirror for Sony TV",R.drawable.app_icon_sony,"com.example.sony","Sony"))
            primaryBrands.add(Tile("Mirror for Panasonic TV",R.drawable.app_icon_panasonic,"com.example.panasonic","Panasonic"))
            primaryBrands.add(Tile("Mirror for Philips TV",R.drawable.app_icon_phillips,"com.example.philips","Phillips"))
            primaryBrands.add(Tile("Mirror for TCL TV",R.drawable.app_icon_tcl,"com.example.tcl","TCL"))
            primaryBrands.add(Tile("Mirror for Hisense TV",R.drawable.app_icon_hisense,"com.example.hisense","Hisense"))


        }

    }

}
