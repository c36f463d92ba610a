package com.zenrivio.core.dal;

import android.net.Uri;

import com.zenrivio.core.context.item.IPersistenceItem;
import com.zenrivio.core.dal.exception.DALException;

import java.util.List;

/**
 * Stores and reads persistence items, one table per item class.
 */
public interface IDataAccessLayer<T extends IPersistenceItem> {

	T getItem(String id, Class cls) throws DALException;

	void save(T item) throws DALException;

	void remove(T item) throws DALException;

	void remove(List<T> items) throws DALException;

	void remove(T item, long timeStamp);

	Uri getUri(Class cls) throws DALException;

	void removeAndAddItems(List<T> objects, Class cls) throws DALException;

	void removeAndBulkInsertItems(List<T> data, Class cls) throws DALException;

	List<T> getItems(Class<T> cls, int limit) throws DALException;

	List<T> getItems(Class cls) throws DALException;
}
