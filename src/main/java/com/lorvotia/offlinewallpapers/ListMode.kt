/*
 * Enumerates three list modes, each paired with a drawable resource id.
 */
package com.lorvotia.offlinewallpapers

enum class ListMode (val icon: Int) {
    New(R.drawable.najnowsze_off),
    Best(R.drawable.najlepsze_off),
    Favourites(R.drawable.mojeulubione_off)
}
