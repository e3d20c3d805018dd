// Stand-in replacement of ActiveAndroid, written for this project over Android's own SQLite.
package com.activeandroid.annotation

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Column(val name: String)
