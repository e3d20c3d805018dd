/*
 * Value holder for fetched settings; the ad display option and break seconds feed the ad
 * providers.
 */
package com.lorvotia.offlinewallpapers.app_settings

data class AppSettings(
    val adres_wejdz: String,
    val ads_full_ilosc: Int,
    val ads_full_lista_preload_milisekund: Int,
    val ads_full_opcja_pokaz: String,
    val ads_full_opcja_przerwa_sekund: Int,
    val mktime: String,
)
