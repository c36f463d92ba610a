package com.android.mcafee.notificationRoomStorage

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One notification kept for the in-app notification list; "read" is "seen" or "unseen". */
@Entity(tableName = "NotificationListTable")
data class NotificationItem(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "primaryKey") var primaryKey: Long = 0L,
    @ColumnInfo(name = "id") var notification_id: Int = 0,
    @ColumnInfo(name = "title") var title: String? = null,
    @ColumnInfo(name = "sub_title") var subTitle: String? = null,
    @ColumnInfo(name = "message") var message: String? = null,
    @ColumnInfo(name = "event") var event: String? = null,
    @ColumnInfo(name = "uri") var navigationUri: String? = null,
    @ColumnInfo(name = "category") var category: String? = null,
    @ColumnInfo(name = "userId") var uderId: String? = null,
    @ColumnInfo(name = "timeStamp") var timeStamp: Long = 0L,
    @ColumnInfo(name = "read") var read: String = "unseen",
    @ColumnInfo(name = "fileName") var fileName: String? = null,
    @ColumnInfo(name = "wifiState") var wifiNavState: String? = null,
    @ColumnInfo(name = "mobile_number") var mobileNumber: String? = null
) : Parcelable {
    /** The Wi-Fi state column under its column name. */
    val wifiState: String? get() = wifiNavState

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(primaryKey); dest.writeInt(notification_id)
        listOf(title, subTitle, message, event, navigationUri, category, uderId).forEach(dest::writeString)
        dest.writeLong(timeStamp); dest.writeString(read)
        listOf(fileName, wifiNavState, mobileNumber).forEach(dest::writeString)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NotificationItem> {
        override fun createFromParcel(p: Parcel) = NotificationItem(
            p.readLong(), p.readInt(), p.readString(), p.readString(), p.readString(), p.readString(),
            p.readString(), p.readString(), p.readString(), p.readLong(), p.readString() ?: "unseen",
            p.readString(), p.readString(), p.readString()
        )

        override fun newArray(size: Int): Array<NotificationItem?> = arrayOfNulls(size)
    }
}
