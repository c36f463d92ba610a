package com.android.mcafee.notificationRoomStorage;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * NotificationDao's implementation written by hand (Room's processor is not run): each method runs its query of
 * the interface with the values bound as parameters. A query for one row answers null when no row matches.
 */
public final class NotificationDao_Impl implements NotificationDao {
  private final RoomDatabase __db;

  public NotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  private int update(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    bind(_stmt, args);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  private static void bind(SupportSQLiteStatement stmt, Object[] args) {
    for (int i = 0; i < args.length; i++) {
      final Object arg = args[i];
      if (arg == null) stmt.bindNull(i + 1);
      else if (arg instanceof String) stmt.bindString(i + 1, (String) arg);
      else stmt.bindLong(i + 1, ((Number) arg).longValue());
    }
  }

  private Cursor query(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    return __db.query(new SimpleSQLiteQuery(sql, args));
  }

  private static String text(Cursor c, String column) {
    final int i = c.getColumnIndex(column);
    return i < 0 || c.isNull(i) ? null : c.getString(i);
  }

  private static long number(Cursor c, String column) {
    final int i = c.getColumnIndex(column);
    return i < 0 || c.isNull(i) ? 0L : c.getLong(i);
  }

  private static NotificationItem item(Cursor c) {
    final String read = text(c, "read");
    return new NotificationItem(number(c, "primaryKey"), (int) number(c, "id"), text(c, "title"),
        text(c, "sub_title"), text(c, "message"), text(c, "event"), text(c, "uri"), text(c, "category"),
        text(c, "userId"), number(c, "timeStamp"), read == null ? "unseen" : read, text(c, "fileName"),
        text(c, "wifiState"), text(c, "mobile_number"));
  }

  private List<NotificationItem> items(String sql, Object... args) {
    try (Cursor c = query(sql, args)) {
      final List<NotificationItem> result = new ArrayList<>(c.getCount());
      while (c.moveToNext()) result.add(item(c));
      return result;
    }
  }

  private NotificationItem firstItem(String sql, Object... args) {
    final List<NotificationItem> result = items(sql, args);
    return result.isEmpty() ? null : result.get(0);
  }

  private long count(String sql, Object... args) {
    try (Cursor c = query(sql, args)) {
      return c.moveToFirst() ? c.getLong(0) : 0L;
    }
  }

  @Override
  public void insert(NotificationItem item) {
    update("INSERT OR REPLACE INTO `NotificationListTable` (`primaryKey`,`id`,`title`,`sub_title`,`message`,`event`,`uri`,"
            + "`category`,`userId`,`timeStamp`,`read`,`fileName`,`wifiState`,`mobile_number`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)",
        item.getPrimaryKey(), item.getNotification_id(), item.getTitle(), item.getSubTitle(), item.getMessage(),
        item.getEvent(), item.getNavigationUri(), item.getCategory(), item.getUderId(), item.getTimeStamp(), item.getRead(),
        item.getFileName(), item.getWifiNavState(), item.getMobileNumber());
  }

  @Override
  public List<NotificationData> getNotificationListAscending(String readStr, long fourteenDaysAgoTimeStamp) {
    try (Cursor c = query("SELECT primaryKey, timeStamp, id, (SELECT COUNT(read) FROM NotificationListTable where read = ?) AS readCount  FROM NotificationListTable where timeStamp <= ?",
        readStr, fourteenDaysAgoTimeStamp)) {
      final List<NotificationData> result = new ArrayList<>(c.getCount());
      while (c.moveToNext()) {
        result.add(new NotificationData(c.getLong(0), c.getLong(1), c.getInt(2), c.getInt(3)));
      }
      return result;
    }
  }

  @Override
  public NotificationItem getNotification(long primaryKey) {
    return firstItem("SELECT primaryKey, id, title, message, event, uri, category, timeStamp, read, fileName, wifiState, mobile_number  FROM NotificationListTable Where primaryKey = ?", primaryKey);
  }

  @Override
  public List<NotificationItem> getNotificationList() {
    return items("SELECT primaryKey, id, title, sub_title, message, event, uri, category, timeStamp, read, fileName, wifiState  FROM NotificationListTable ORDER BY primaryKey DESC");
  }

  @Override
  public NotificationItem getPrimaryKey(String title, String message) {
    return firstItem("SELECT * FROM NotificationListTable where title = ? and message = ?", title, message);
  }

  @Override
  public NotificationItem getPrimaryKeyOnEvent(String event) {
    return firstItem("SELECT primaryKey, read, timeStamp, id FROM NotificationListTable where event = ?", event);
  }

  @Override
  public List<NotificationItem> getPrimaryKeyOnCategory(String category) {
    return items("SELECT primaryKey, read, timeStamp, id FROM NotificationListTable where category = ?", category);
  }

  @Override
  public int delete(NotificationItem item) {
    return update("DELETE FROM `NotificationListTable` WHERE `primaryKey` = ?", item.getPrimaryKey());
  }

  @Override
  public int deleteNotificationOnKey(long primaryKey) {
    return update("DELETE FROM NotificationListTable where primaryKey = ?", primaryKey);
  }

  @Override
  public void deleteAllRecords() {
    update("DELETE FROM NotificationListTable");
  }

  @Override
  public void updateNotification(long timeStamp, long primaryKey) {
    update("UPDATE NotificationListTable SET timeStamp = ?  where primaryKey = ?", timeStamp, primaryKey);
  }

  @Override
  public void updateNotificationRead(long primaryKey, String read) {
    update("UPDATE NotificationListTable SET read = ? where primaryKey = ?", read, primaryKey);
  }

  @Override
  public void updateNotificationReadState(long primaryKey) {
    update("UPDATE NotificationListTable SET read = 'seen' where primaryKey = ?", primaryKey);
  }

  @Override
  public String selectReadState(int messageId) {
    try (Cursor c = query("SELECT read FROM NotificationListTable where id = ?", messageId)) {
      return c.moveToFirst() && !c.isNull(0) ? c.getString(0) : null;
    }
  }

  @Override
  public int fetchTotalRecords(String read) {
    return (int) count("SELECT COUNT(*) FROM NotificationListTable  where read = ?", read);
  }

  @Override
  public void deleteNotificationOnTimeStamp(Set<Long> deletedSet) {
    final StringBuilder marks = new StringBuilder();
    for (int i = 0; i < deletedSet.size(); i++) marks.append(i == 0 ? "?" : ",?");
    update("DELETE FROM NotificationListTable where timeStamp IN (" + marks + ")", deletedSet.toArray());
  }

  @Override
  public int deleteNotificationOnFileName(String fileName) {
    return update("DELETE FROM NotificationListTable where fileName = ?", fileName);
  }

  @Override
  public int deleteNotificationOnEvent(String eventName) {
    return update("DELETE FROM NotificationListTable where event = ?", eventName);
  }

  @Override
  public int deleteNotificationOnCategory(String category) {
    return update("DELETE FROM NotificationListTable where category = ?", category);
  }

  @Override
  public int deleteNotification(long fourteenDaysAgoTimeStamp) {
    return update("DELETE FROM NotificationListTable where timeStamp <= ?", fourteenDaysAgoTimeStamp);
  }

  @Override
  public int fetchNotificationCountOnCategory(String category) {
    return (int) count("Select count(*) From NotificationListTable where category LIKE '%' || ? || '%'", category);
  }
}
