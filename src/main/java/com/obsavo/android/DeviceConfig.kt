/*
 * Plain holder of two strings: a language and a unique app id.
 */
package com.obsavo.android

class DeviceConfig(val language: String, val uniqueAppId: String)
