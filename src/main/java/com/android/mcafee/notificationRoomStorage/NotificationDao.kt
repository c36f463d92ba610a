/*
 * Room data-access interface over NotificationListTable, where each row is one stored notification
 * with a primaryKey, message id, event, category, file name, timestamp and a read flag held as the
 * string "unseen" or "seen". Callers insert or replace rows, read them whole or as partial
 * projections, flip the read flag, and prune rows by key, timestamp set, file name, event,
 * category or an age cutoff. Counting queries let callers get unread totals without loading rows.
 */
package com.android.mcafee.notificationRoomStorage

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface NotificationDao {
    /**
     * REPLACE means that inserting a row whose primary key already exists deletes the old row and
     * writes the new one instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(notificationItem: NotificationItem)

    /**
     * The readCount subquery counts matching rows across the whole table, not only the old ones,
     * and repeats that total on every returned row; for example, with 3 unseen rows of which one
     * is older than the cutoff, the query returns 1 row with readCount 3.
     */
    @Query("SELECT primaryKey, timeStamp, id, (SELECT COUNT(read) FROM NotificationListTable where read = :readStr) AS readCount  FROM NotificationListTable where timeStamp <= :fourteenDaysAgoTimeStamp")
    fun getNotificationListAscending(readStr: String = "unseen", fourteenDaysAgoTimeStamp: Long):  List<NotificationData>

    @Query("SELECT primaryKey, id, title, message, event, uri, category, timeStamp, read, fileName, wifiState, mobile_number  FROM NotificationListTable Where primaryKey = :primaryKey")
    fun getNotification(primaryKey: Long): NotificationItem

    @Query("SELECT primaryKey, id, title, sub_title, message, event, uri, category, timeStamp, read, fileName, wifiState  FROM NotificationListTable ORDER BY primaryKey DESC")
    fun getNotificationList():  List<NotificationItem>

    /**
     * If several rows share the same title and message, only the first row returned is mapped.
     */
    @Query("SELECT * FROM NotificationListTable where title = :title and message = :message")
    fun getPrimaryKey(title: String, message:String): NotificationItem

    @Query("SELECT primaryKey, read, timeStamp, id FROM NotificationListTable where event = :event")
    fun getPrimaryKeyOnEvent(event:String): NotificationItem

    @Query("SELECT primaryKey, read, timeStamp, id FROM NotificationListTable where category = :category")
    fun getPrimaryKeyOnCategory(category:String): List<NotificationItem>

    @Delete
    fun delete(notificationItem: NotificationItem): Int

    @Query("DELETE FROM NotificationListTable where primaryKey = :primaryKey")
    fun deleteNotificationOnKey(primaryKey: Long): Int

    @Query("DELETE FROM NotificationListTable")
    fun deleteAllRecords()

    @Query("UPDATE NotificationListTable SET timeStamp = :timeStamp  where primaryKey = :primaryKey")
    fun updateNotification(timeStamp: Long, primaryKey: Long)

    /**
     * The read value defaults to "unseen", so calling this with only a key marks the row unread
     * again; updateNotificationReadState is the fixed "seen" counterpart.
     */
    @Query("UPDATE NotificationListTable SET read = :read where primaryKey = :primaryKey")
    fun updateNotificationRead(primaryKey: Long, read: String = "unseen")

    @Query("UPDATE NotificationListTable SET read = 'seen' where primaryKey = :primaryKey")
    fun updateNotificationReadState(primaryKey: Long)

    /**
     * Matches on the message id column, not on primaryKey.
     */
    @Query("SELECT read FROM NotificationListTable where id = :messageId")
    fun selectReadState(messageId: Int): String

    @Query("SELECT COUNT(*) FROM NotificationListTable  where read = :read")
    fun fetchTotalRecords(read: String = "unseen"): Int

    /**
     * Every row whose timeStamp is in the set is deleted, including several rows that share one
     * timestamp.
     */
    @Query("DELETE FROM NotificationListTable where timeStamp IN (:deletedSet)")
    fun deleteNotificationOnTimeStamp(deletedSet: Set<Long>)

    @Query("DELETE FROM NotificationListTable where fileName = :fileName")
    fun deleteNotificationOnFileName(fileName: String): Int

    @Query("DELETE FROM NotificationListTable where event = :eventName")
    fun deleteNotificationOnEvent(eventName: String): Int

    @Query("DELETE FROM NotificationListTable where category = :category")
    fun deleteNotificationOnCategory(category: String): Int

    /**
     * Uses the same cutoff rule as getNotificationListAscending, so the rows listed there are the
     * rows removed here.
     */
    @Query("DELETE FROM NotificationListTable where timeStamp <= :fourteenDaysAgoTimeStamp")
    fun deleteNotification(fourteenDaysAgoTimeStamp: Long): Int

    /**
     * Substring match: category "SCAN" also counts rows whose category is, for example,
     * "DEVICE_SCAN", and SQLite LIKE ignores ASCII case.
     */
    @Query("Select count(*) From NotificationListTable where category LIKE '%' || :category || '%'")
    fun fetchNotificationCountOnCategory(category: String): Int

}
