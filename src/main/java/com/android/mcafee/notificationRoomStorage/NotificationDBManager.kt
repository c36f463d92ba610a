package com.android.mcafee.notificationRoomStorage

import android.content.Context

/** The in-app notification list's storage; every call reads or writes the database, off the main thread. */
class NotificationDBManager(context: Context) {
    private val dao: NotificationDao by lazy { NotificationDataBase.getInstance(context).notificationDao() }

    fun insert(notificationItem: NotificationItem) = dao.insert(notificationItem)

    /** The stored notification with this title and message, or null. */
    fun getPrimaryKey(title: String, message: String): NotificationItem? = dao.getPrimaryKey(title, message)

    fun getPrimaryKeyOnCategory(category: String): List<NotificationItem> = dao.getPrimaryKeyOnCategory(category)

    fun getNotificationList(): List<NotificationItem> = dao.getNotificationList()

    fun deleteNotificationOnKey(primaryKey: Long): Int = dao.deleteNotificationOnKey(primaryKey)

    fun deleteNotificationOnCategory(category: String): Int = dao.deleteNotificationOnCategory(category)

    fun deleteNotificationOnFileName(fileName: String): Int = dao.deleteNotificationOnFileName(fileName)

    fun deleteAllRecords() = dao.deleteAllRecords()

    /** How many stored notifications were not seen yet. */
    fun fetchTotalRecords(): Int = dao.fetchTotalRecords()

    fun updateNotificationReadState(primaryKey: Long) = dao.updateNotificationReadState(primaryKey)
}
