/*
 * Component interface exposing the DefaultActionProvider that each LogicHelper calls when it
 * starts.
 */
package com.obsavo.android.dagger;

public interface BaseApplicationController {
    DefaultActionProvider getDefaultActions();
}
