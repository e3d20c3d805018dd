/*
 * Lists the states a button can show, pairing each with a background drawable and a text color
 * resource. InProgress reuses Error's background, and only Inactive uses a different text color.
 */
package com.lorvotia.expanded_button

/**
 * styleId is private and is not read here; its values match the numbers getButtonStyle maps.
 */
enum class ButtonStyle(private val styleId: Int, val styleRes: Int, val textColorId: Int) {
    None(-1, R.drawable.button_text_normal, R.color.standard_button_text_color),
    Normal(0, R.drawable.button_text_normal, R.color.standard_button_text_color),
    Active(1, R.drawable.button_text_active, R.color.standard_button_text_color),
    Error(2,R.drawable.button_text_error, R.color.standard_button_text_color),
    Success(3,R.drawable.button_text_success, R.color.standard_button_text_color),
    Inactive(4, R.drawable.button_text_inactive, R.color.standard_button_inactive_text_color),
    InProgress(5, R.drawable.button_text_error, R.color.standard_button_text_color)

}
