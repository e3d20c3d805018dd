// Stand-in replacement of ActiveAndroid, written for this project over Android's own SQLite.
package com.activeandroid

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import java.lang.reflect.Field

object ActiveAndroid {
    private const val DATABASE_NAME = "ActiveAndroid.db"

    private var helper: SQLiteOpenHelper? = null

    fun initialize(context: Context) {
        runCatching { helper?.close() }
        // The version is fixed at 1 and both callbacks are empty, unlike ActiveAndroid, which
        // creates model tables on first open and runs migration scripts on upgrade. Here tables
        // appear only through ensureTable.
        val openHelper = object : SQLiteOpenHelper(context.applicationContext ?: context, DATABASE_NAME, null, 1) {
            override fun onCreate(db: SQLiteDatabase) {}

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        openHelper.writableDatabase
        helper = openHelper
    }

    internal val database: SQLiteDatabase
        get() = helper?.writableDatabase ?: throw IllegalStateException("ActiveAndroid.initialize was not called")

    internal fun tableName(type: Class<*>): String =
        type.getAnnotation(Table::class.java)?.name ?: type.simpleName

    internal fun columns(type: Class<*>): List<Pair<String, Field>> {
        val result = mutableListOf<Pair<String, Field>>()
        var current: Class<*>? = type
        while (current != null && current != Model::class.java) {
            current.declaredFields.forEach { field ->
                val column = field.getAnnotation(Column::class.java)
                if (column != null) {
                    field.isAccessible = true
                    result.add(column.name to field)
                }
            }
            current = current.superclass
        }
        return result
    }

    internal fun ensureTable(type: Class<*>): String {
        val table = tableName(type)
        val columns = columns(type).joinToString("") { (name, field) -> ", $name ${sqlType(field.type)}" }
        database.execSQL("CREATE TABLE IF NOT EXISTS $table (Id INTEGER PRIMARY KEY AUTOINCREMENT$columns)")
        return table
    }

    private fun sqlType(type: Class<*>): String = when (type) {
        Int::class.javaPrimitiveType, Int::class.javaObjectType,
        Long::class.javaPrimitiveType, Long::class.javaObjectType -> "INTEGER"
        else -> "TEXT"
    }
}
