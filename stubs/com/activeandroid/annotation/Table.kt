// Stand-in replacement of ActiveAndroid, written for this project over Android's own SQLite.
package com.activeandroid.annotation

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Table(val name: String)
