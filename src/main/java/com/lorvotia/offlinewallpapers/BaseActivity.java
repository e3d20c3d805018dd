/*
 * Abstract activity base over BaseLogicActivity whose onCreate only passes the saved state up.
 */
package com.lorvotia.offlinewallpapers;

import android.os.Bundle;

import com.obsavo.android.activities.BaseLogicActivity;

public abstract class BaseActivity extends BaseLogicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
