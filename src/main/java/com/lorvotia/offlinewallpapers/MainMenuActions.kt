/*
 * One-method interface; implementers decide what hideMainMenu does.
 */
package com.lorvotia.offlinewallpapers

interface MainMenuActions {
    fun hideMainMenu()
}
