// Stand-in replacement of ActiveAndroid, written for this project over Android's own SQLite.
package com.activeandroid.query

import android.database.Cursor
import com.activeandroid.ActiveAndroid
import com.activeandroid.Model
import com.activeandroid.readModel

class Select {
    fun from(type: Class<out Model>): From = From(type)
}

class From(private val type: Class<out Model>) {
    private val clauses = mutableListOf<String>()
    private val arguments = mutableListOf<String>()

    fun where(clause: String, vararg args: Any?): From {
        clauses.add("($clause)")
        args.forEach { arguments.add(it?.toString() ?: "") }
        return this
    }

    fun exists(): Boolean = query("SELECT 1", " LIMIT 1").use { it.moveToFirst() }

    /**
     * This and execute() both sort by Id; ActiveAndroid's own From adds no ORDER BY unless orderBy
     * is called, which leaves the row order to SQLite.
     */
    fun <T : Model> executeSingle(): T? = read<T>(" ORDER BY Id LIMIT 1").firstOrNull()

    fun <T : Model> execute(): List<T> = read(" ORDER BY Id")

    @Suppress("UNCHECKED_CAST")
    private fun <T : Model> read(tail: String): List<T> = query("SELECT *", tail).use { cursor ->
        val result = mutableListOf<T>()
        while (cursor.moveToNext()) {
            result.add(readModel(type, cursor) as T)
        }
        result
    }

    private fun query(head: String, tail: String): Cursor {
        val table = ActiveAndroid.ensureTable(type)
        val where = if (clauses.isEmpty()) "" else " WHERE " + clauses.joinToString(" AND ")
        return ActiveAndroid.database.rawQuery("$head FROM $table$where$tail", arguments.toTypedArray())
    }
}
