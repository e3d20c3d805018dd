// Stand-in replacement of ActiveAndroid, written for this project over Android's own SQLite.
package com.activeandroid

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

abstract class Model {
    var id: Long? = null
        internal set

    fun save(): Long {
        val table = ActiveAndroid.ensureTable(javaClass)
        val values = ContentValues()
        id?.let { values.put("Id", it) }
        ActiveAndroid.columns(javaClass).forEach { (name, field) ->
            when (val value = field.get(this)) {
                null -> values.putNull(name)
                is Int -> values.put(name, value)
                is Long -> values.put(name, value)
                else -> values.put(name, value.toString())
            }
        }
        // With an id set, CONFLICT_REPLACE replaces the whole row, whereas ActiveAndroid updates
        // the existing row in place.
        val rowId = ActiveAndroid.database.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE)
        if (rowId != -1L) {
            id = rowId
        }
        return rowId
    }

    fun delete() {
        val current = id ?: return
        val table = ActiveAndroid.ensureTable(javaClass)
        ActiveAndroid.database.delete(table, "Id = ?", arrayOf(current.toString()))
        id = null
    }
}

internal fun readModel(type: Class<out Model>, cursor: Cursor): Model {
    val constructor = type.getDeclaredConstructor()
    constructor.isAccessible = true
    val model = constructor.newInstance()
    model.id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"))
    ActiveAndroid.columns(type).forEach { (name, field) ->
        val index = cursor.getColumnIndex(name)
        if (index < 0 || cursor.isNull(index)) {
            if (!field.type.isPrimitive) field.set(model, null)
            return@forEach
        }
        val value: Any = when (field.type) {
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> cursor.getInt(index)
            Long::class.javaPrimitiveType, Long::class.javaObjectType -> cursor.getLong(index)
            else -> cursor.getString(index)
        }
        field.set(model, value)
    }
    return model
}
