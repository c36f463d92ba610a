package com.zenrivio.core.storage;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * Reads and writes the rows of applications_data.
 */
@Dao
public interface ApplicationsDetailsDao {

    @Insert
    void addToList(List<ApplicationsDetailsData> applicationsDetailsData);

    @Query("DELETE FROM applications_data")
    void clearTable();

    @Query("SELECT * FROM applications_data WHERE package_name IN(:packageName) ")
    ApplicationsDetailsData getAppDetails(String packageName);

    @Query("SELECT * FROM applications_data WHERE status IN(:status) ")
    List<ApplicationsDetailsData> getAppsCountBasedOnStatus(String status);

    @Query("SELECT * FROM applications_data")
    List<ApplicationsDetailsData> getLiveAppsDetails();
}
