/*
 * Stores IPersistenceItem objects as JSON rows in a content provider, with one table per class
 * named after its simple class name and each row holding an "id" and a serialized "value". Reads
 * query the provider and rebuild items from the "value" column through the shared ItemHelper, and
 * writes serialize items and insert them. Whole-list operations either build
 * ContentProviderOperation lists for a single applyBatch call or issue a delete followed by a
 * bulkInsert. Provider and parsing failures are rethrown as DAL exceptions:
 * IllegalArgumentException as DALInvalidUriException, JSONException as
 * DALDataInconsistencyException, and RemoteException or OperationApplicationException as
 * DALBatchOperationException.
 */
package com.zenrivio.core.dal;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.zenrivio.core.context.item.IPersistenceItem;
import com.zenrivio.core.dal.exception.DALBatchOperationException;
import com.zenrivio.core.dal.exception.DALDataInconsistencyException;
import com.zenrivio.core.dal.exception.DALException;
import com.zenrivio.core.dal.exception.DALInvalidArgumentsException;
import com.zenrivio.core.dal.exception.DALInvalidUriException;
import com.zenrivio.core.dal.exception.ErrorMessages;
import com.zenrivio.core.items.ItemHelper;
import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.provider.JSONDataContract;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * T bounds the items this layer serializes, but one instance can serve several item classes, since
 * each call picks its table from a Class argument or from the item's runtime class.
 */
public class DataAccessLayer<T extends IPersistenceItem>
		implements IDataAccessLayer<T> {

	/**
	 * Every read and write goes through this context's ContentResolver.
	 */
	public Context mContext;
	/**
	 * Shared by every method: serializerWithTransient produces the JSON stored in the "value"
	 * column, and deserializerWithTransient rebuilds items from it.
	 */
	public ItemHelper<T> mItemHelper;
	public static final String TAG = "DataAccessLayer";

	public DataAccessLayer(Context appContext) {
		this.mContext = appContext;
		mItemHelper = new ItemHelper<T>();
	}

	/**
	 * Loads one item by class and id, and returns null rather than throwing when the provider
	 * yields no cursor or no rows.
	 */
	@Override
	public T getItem(java.lang.String id, Class cls)
			throws com.zenrivio.core.dal.exception.DALException {
		
		// A null class, a null id or an empty id fails with DALInvalidArgumentsException before
		// any provider call is made.
		if ( cls == null || id == null || id.equals(""))
        {
            throw new DALInvalidArgumentsException(ErrorMessages.INVALID_ARGS);
        }
        Uri uri = JSONDataContract.JsonStructure.buildUri(cls.getSimpleName(), id);
        T item = null;
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(uri, JSONDataContract.JsonStructure.PROJECTION, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                // Only the first row is read, and any further matching rows are ignored.
                cursor.moveToFirst();
                // getColumnIndex returns -1 if "value" is not among the queried columns, so
                // PROJECTION must include it.
                String jsonData = (cursor.getString(cursor.getColumnIndex("value")));
                item = mItemHelper.deserializerWithTransient(jsonData, cls);
            }
        }catch (IllegalArgumentException e){
            LogWrapper.d(TAG, e.getMessage());
            throw new DALInvalidUriException(e.getMessage());

        }catch ( JSONException e){
            LogWrapper.e(TAG, e.getMessage());
            throw new DALDataInconsistencyException(e.getMessage());
        }finally{
            if ( cursor != null){
                cursor.close();
            }
        }

        return item;
    }
	
	@Override
	public void save(T item) throws DALException {
		// A null item is rejected, and the row is written to the table named after the item's
		// runtime class, not its declared type.
		if (item == null) {
			throw new DALInvalidArgumentsException(ErrorMessages.INVALID_ARGS);
		}
		String jsonString = mItemHelper.serializerWithTransient(item);
		ContentValues values = new ContentValues();
		// Every insert path in this class writes these same two keys.
		values.put("id", item.getPersistenceId());
		values.put("value", jsonString);
		Uri uri = JSONDataContract.JsonStructure
				.buildUri(item.getClass().getSimpleName());
		try {
			// Only IllegalArgumentException is translated, and the URI that insert returns is not
			// used.
			mContext.getContentResolver().insert(uri, values);
		}catch (IllegalArgumentException e){
		  	LogWrapper.d(TAG, e.getMessage());
		  	throw new DALInvalidUriException(e.getMessage());
		  }
	}

	@Override
	public void remove(T item) throws DALException {

		// A null item or an empty persistence id is rejected before the delete URI is built.
		if (item == null || item.getPersistenceId().equals("")) {
			throw new DALInvalidArgumentsException(ErrorMessages.INVALID_ARGS);
		}
		Uri uri = JSONDataContract.JsonStructure.buildUri(item.getClass()
				.getSimpleName(),
				item.getPersistenceId());
		try{
			mContext.getContentResolver().delete(uri, null, null);
		}catch (IllegalArgumentException e){
			LogWrapper.d(TAG, e.getMessage());
			throw new DALInvalidUriException(e.getMessage());
		}
	}
	
	/**
	 * Deletes each listed item by id in one applyBatch call; a null list is rejected, while an
	 * empty list returns without contacting the provider.
	 */
	@Override
	public void remove(List<T> items) throws DALException {

		if (items == null) {
			throw new DALInvalidArgumentsException(ErrorMessages.INVALID_ARGS);
		}
		if ( items.size() > 0) {
			
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
			try {
				// Each item uses its own runtime class for the table, so a mixed list deletes from
				// several tables in the same batch; for example, two items of one class and one of
				// another give three delete operations over two tables.
				for ( T item : items) {
					Uri uri = JSONDataContract.JsonStructure.buildUri(
							item.getClass().getSimpleName(), 
							item.getPersistenceId());
					ops.add(ContentProviderOperation.newDelete(uri).build());
				}
				mContext.getContentResolver().applyBatch(
						JSONDataContract.CONTENT_AUTHORITY, 
						ops);
			}catch(IllegalArgumentException e){

				LogWrapper.d(TAG, e.getMessage());
				throw new DALInvalidUriException(e.getMessage());

			}catch(RemoteException e){
				LogWrapper.d(TAG, e.getMessage());
				throw new DALBatchOperationException(e.getMessage());

			}catch(OperationApplicationException e){

				LogWrapper.d(TAG, e.getMessage());
				throw new DALBatchOperationException(e.getMessage());
			}
		}
	}

	/**
	 * Returns the class-level URI with no id, the same form the insert and whole-table operations
	 * in this class use.
	 */
	@Override
	public Uri getUri(Class cls) throws DALException {

		if (cls == null) {
			throw new DALInvalidArgumentsException(ErrorMessages.INVALID_ARGS);
		}
		return JSONDataContract.JsonStructure.buildUri(cls.getSimpleName());
	}

	/**
	 * Replaces the whole cls table with objects in a single batch. The delete of the class-level
	 * URI is added first so that the inserts after it are not wiped. With three objects the batch
	 * holds four operations; with an empty list it holds only the delete, which clears the table.
	 */
	@Override
	public void removeAndAddItems(List<T> objects, Class cls) throws DALException {
		if ((null == cls) || (null == objects)) {
			throw new DALInvalidArgumentsException(ErrorMessages.INVALID_ARGS);
		}
		ArrayList<ContentProviderOperation> cpo = new ArrayList<ContentProviderOperation>();
		Uri uri = JSONDataContract.JsonStructure.buildUri(cls.getSimpleName());
		cpo.add(ContentProviderOperation.newDelete(uri).build());
		try {
			// Every item goes into the cls table regardless of its own runtime class, unlike
			// remove(List).
			for (T item : objects) {
				String id = item.getPersistenceId();
				String jsonString = mItemHelper.serializerWithTransient(item);
				cpo.add(ContentProviderOperation
						.newInsert(uri)
						.withValue("id", id)
						.withValue(
								"value",
								jsonString).build());
			} 
			mContext.getContentResolver().applyBatch(
					JSONDataContract.CONTENT_AUTHORITY, 
					cpo);
		}catch(IllegalArgumentException e){

			LogWrapper.d(TAG, e.getMessage());
			throw new DALInvalidUriException(e.getMessage());

		}catch(RemoteException e){
			LogWrapper.d(TAG, e.getMessage());
			throw new DALBatchOperationException(e.getMessage());

		}catch(OperationApplicationException e){

			LogWrapper.d(TAG, e.getMessage());
			throw new DALBatchOperationException(e.getMessage());
		}
	}

	/**
	 * Does the same replacement as removeAndAddItems, but in two separate provider calls, a delete
	 * and then a bulkInsert, rather than one batch. Any exception, including one from
	 * serialization or an unknown URI, becomes DALBatchOperationException.
	 */
	@Override
	public void removeAndBulkInsertItems(List<T> data, Class cls) throws DALException {

		if ((null == cls) || (null == data)) {
			throw new DALInvalidArgumentsException(ErrorMessages.INVALID_ARGS);
		}
		Uri uri = JSONDataContract.JsonStructure.buildUri(cls.getSimpleName());
		try {
			mContext.getContentResolver().delete(uri, null, null);
			int dataSize = data.size();
			// The array has exactly one slot per item, and slot i is filled from item i; an empty
			// list sends a zero-length array after the delete.
			ContentValues[] dataArr = new ContentValues[dataSize];
			for (int i = 0; i < dataSize; i++) {
				T item = data.get(i);
				String id = item.getPersistenceId();
				String jsonString = mItemHelper.serializerWithTransient(item);
				ContentValues values = new ContentValues();
				values.put("id", id);
				values.put("value", jsonString);
				dataArr[i] = values;
			}
			mContext.getContentResolver().bulkInsert(uri, dataArr);
		}catch(Exception e){
			LogWrapper.d(TAG, e.getMessage());
			throw new DALBatchOperationException(e.getMessage());
		}
	}

	/**
	 * Deletes cached rows in the item's class table whose timestamp column is at or before
	 * timeStamp; the item is used only for its class name.
	 */
	@Override
	public void remove(T item , long timeStamp){
        LogWrapper.d(TAG, "Removing cached data older than " + new Date(timeStamp));
        ContentResolver cr = mContext.getContentResolver();
        String tableName = item.getClass().getSimpleName();
        Uri uri = JSONDataContract.BASE_CONTENT_URI.buildUpon().appendPath(tableName).build();
        try{
            // The bound is concatenated into the selection, so timeStamp 1000 gives "timestamp <=
            // 1000" and rows stamped exactly 1000 are removed too; the Date in the log above reads
            // the same value as epoch milliseconds.
            int count = cr.delete(uri,"timestamp <= " + timeStamp,null);
            LogWrapper.d(TAG, "Number of cached records removed: " + count);
        }catch(Exception e){
        }
    }

	/**
	 * A limit above zero is sent as a "limit" query parameter, so 5 gives ?limit=5; zero or a
	 * negative limit sends no parameter, which is how getItems(Class) asks for every row.
	 */
	@Override
	public List<T> getItems(Class<T> cls,int limit) throws DALException {
		if (cls == null) {
			throw new DALInvalidArgumentsException(ErrorMessages.INVALID_ARGS);
		}

		List<T> itemList = new ArrayList<>();
		ContentResolver cr = mContext.getContentResolver();

		Uri uri = JSONDataContract.JsonStructure.buildUri(cls.getSimpleName());
        if(limit > 0) {
            uri = uri.buildUpon().appendQueryParameter("limit", "" + limit).build();
        }

		Cursor cursor = null;

		try{
			cursor = cr.query(uri,
					JSONDataContract.JsonStructure.PROJECTION, null, null, null);

			if (cursor != null) {
				// On an empty cursor moveToFirst fails and isAfterLast is already true, so the
				// loop body never runs.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String jsonData = (cursor.getString(cursor
							.getColumnIndex("value")));
					T item = mItemHelper.deserializerWithTransient(jsonData, cls);
					itemList.add(item);
					cursor.moveToNext();
				}
			}
		}catch ( JSONException e){
			throw new DALDataInconsistencyException(e.getMessage());
		}catch (IllegalArgumentException e){
			throw new DALInvalidUriException(e.getMessage());
		}finally{
			if ( cursor != null){
				cursor.close();
			}
		}

		// Returns an empty list, not null, when the provider gives no cursor or no rows.
		return itemList;
	}

    @Override
    public List<T> getItems(Class cls) throws DALException {
        return getItems(cls,0);
    }
}
