/*
 * Reads and writes the Setting table through an SQLDelight driver; insert notifies listeners on
 * the "Setting" table, so live getAll queries run again.
 */
package de.lorrevik.cashdesk

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver

public class SettingQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns 0 and 1 are read with !!, so a null name or onoff throws, while a null text passes
   * through.
   */
  public fun <T : Any> getAll(mapper: (name: String, onoff: Boolean, text: String?) -> T): Query<T> =
      Query(743595230, arrayOf("Setting"), driver, "Setting.sq", "getAll", "SELECT Setting.name, Setting.onoff, Setting.text FROM Setting") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getBoolean(1)!!,
      cursor.getString(2)
    )
  }

  public fun getAll(): Query<Setting> = getAll { name, onoff, text ->
    Setting(
      name,
      onoff,
      text
    )
  }

  public fun insert(
    name: String,
    onoff: Boolean,
    text: String?,
  ): QueryResult<Long> {
    // If the new row conflicts on a unique column, SQLite replaces the old row instead of failing.
    val result = driver.execute(809170220, """
        |INSERT OR REPLACE INTO Setting(name, onoff, text)
        |VALUES(?,?, ?)
        """.trimMargin(), 3) {
          bindString(0, name)
          bindBoolean(1, onoff)
          bindString(2, text)
        }
    // This runs after execute, so refreshed getAll results include the new row.
    notifyQueries(809170220) { emit ->
      emit("Setting")
    }
    return result
  }
}
