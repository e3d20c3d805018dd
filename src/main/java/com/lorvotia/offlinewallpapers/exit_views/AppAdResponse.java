/*
 * Gson fills these two public fields from the JSON keys "adres" and "img".
 */
package com.lorvotia.offlinewallpapers.exit_views;

import com.google.gson.annotations.SerializedName;

public class AppAdResponse {
    @SerializedName("adres")
    public String mLink;

    @SerializedName("img")
    public String mImageURL;
}
